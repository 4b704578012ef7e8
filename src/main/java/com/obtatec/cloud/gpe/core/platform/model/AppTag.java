/*
 * Mutable record of one tag of a package with its numeric state. Database.removeTags deletes a
 * package's tags by this state, and saveTags replaces the state of a tag already stored.
 */
package com.obtatec.cloud.gpe.core.platform.model;

/**
 * One tag of a package, with its state (1, 2 add pending, 4, 5 remove pending).
 */
public class AppTag {
    private String packageName;
    private String name;
    private int state;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "AppTag: packagename = " + packageName + ", tag = " + name + ", state = " + state;
    }
}
