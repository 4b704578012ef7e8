/*
 * Mutable record of one pushed operation, kept in the Database until its result is sent. It holds
 * the operation's identity (action id, package, rid, type), its timing, its state and step, the
 * error reported, and a string map of extra data sent with the result. DownloadMonitor creates one
 * per push with a random action id, state 1 and the body under data1.
 */
package com.obtatec.cloud.gpe.core.platform.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A pushed operation and the progress of its result, stored until the result has been sent.
 */
public class OperationData {
    private String actionId;
    private String packageName;
    private int actionType;
    private String rid;
    /**
     * The time the operation was received; DownloadMonitor sets it from the platform clock.
     */
    private long respond;
    private long prompt;
    /**
     * The value that Database.findOperations filters on; DownloadMonitor uses 1 for received.
     */
    private int state;
    private int step;
    private int errorCode;
    private String errorMsg;
    private boolean needNotify;
    /**
     * A HashMap, so each key holds one value: putData with an existing key replaces it, and
     * getData returns null for a missing key.
     */
    private final Map<String, String> extras = new HashMap<String, String>();

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public long getRespond() {
        return respond;
    }

    public void setRespond(long respond) {
        this.respond = respond;
    }

    public long getPrompt() {
        return prompt;
    }

    public void setPrompt(long prompt) {
        this.prompt = prompt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public String getData(String key) {
        return extras.get(key);
    }

    public void putData(String key, String value) {
        extras.put(key, value);
    }

    /**
     * The data values by key, sent along with the result.
     */
    public Map<String, String> getExtras() {
        // Returns the map itself, not a copy, so changes made through it change this operation.
        return extras;
    }

    @Override
    public String toString() {
        // The extras and the rid are left out of the log text.
        return "OperationData: actionId = " + actionId + ", packagename = " + packageName + ", type = "
                + actionType + ", state = " + state + ", step = " + step + ", error = " + errorCode;
    }
}
