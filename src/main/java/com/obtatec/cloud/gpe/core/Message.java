/*
 * Mutable holder for one incoming push message: its type, pid, rid, package name and body, each
 * null until set.
 */
package com.obtatec.cloud.gpe.core;

public class Message {

    private MessageType type;
    private String pid;
    private String rid;
    private String packageName;
    private String body;

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public void setPackageName(String pkg) {
        this.packageName = pkg;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the body appears in full, because MessageDispatcher
        // logs each message through this method.
        return "Message: type = " + type + ", pid = " + pid + ", rid = " + rid + ", packagename = "
                + packageName + ", body = " + body;
    }
}
