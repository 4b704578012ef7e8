/*
 * Unregister IQ: writes only the rid given to setRid as its body, and this class keeps no answer
 * fields.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

/**
 * Gives up a rid.
 */
public class UnregisterComponent extends Component {

    private String rid;

    @Override
    public String getName() {
        return "unregister";
    }

    @Override
    public String getCode() {
        return "gpe:unregister";
    }

    @Override
    String getContentXML() {
        return element("rid", rid);
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
