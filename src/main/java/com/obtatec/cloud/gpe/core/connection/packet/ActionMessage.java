/*
 * Builds the gpe:action request that carries one operation's result, and reads the action id back
 * from the answer.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

import java.util.Map;

/**
 * The result of a pushed operation, sent back to the server; the answer names its action id.
 */
public class ActionMessage extends Component {

    private String actionId;
    private int actionType;
    private long respond;
    private Map<String, String> extras;
    private int errorCode;
    private String errorMsg;

    @Override
    public String getName() {
        return "action";
    }

    @Override
    public String getCode() {
        return "gpe:action";
    }

    @Override
    String getContentXML() {
        // Fields go out in a fixed order, then one element for each extra. A null actionId or
        // errorMsg leaves its element out, while the numbers are always written, 0 when unset.
        // Example: actionId "a1" with type 2 gives
        // <actionid>a1</actionid><actiontype>2</actiontype><respond>0</respond><errorcode>0</errorcode>.
        StringBuilder sb = new StringBuilder(element("actionid", actionId)).append(element("actiontype", actionType))
                .append(element("respond", respond)).append(element("errorcode", errorCode))
                .append(element("errormsg", errorMsg));
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                // The extra's value is escaped, and its key is used as the element name as it
                // stands.
                sb.append(element(e.getKey(), e.getValue()));
            }
        }
        return sb.toString();
    }

    @Override
    void setField(String parent, String name, String value) {
        // Only actionid is read, under any parent; other answer fields are dropped.
        if ("actionid".equals(name)) {
            actionId = value;
        }
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setRespond(long respond) {
        this.respond = respond;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
