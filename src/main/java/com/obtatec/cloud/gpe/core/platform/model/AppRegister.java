/*
 * Mutable record of one package's registration, holding its rid and a numeric state. No setter
 * checks the state, so any int is kept.
 */
package com.obtatec.cloud.gpe.core.platform.model;

/**
 * The registration of one package: its rid and its state (1, 2 register pending, 3 registered,
 * 4, 5 unregister pending).
 */
public class AppRegister {
    private String packageName;
    private String rid;
    private int state;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Writes the rid in full into the log text.
        return "AppRegister: packagename = " + packageName + ", rid = " + rid + ", state = " + state;
    }
}
