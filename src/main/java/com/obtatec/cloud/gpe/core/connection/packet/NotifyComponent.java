/*
 * Names the notify IQ "notify" with code "gpe:notify" and always writes an empty body, since
 * nothing in it is read.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

/**
 * A notify IQ from the server; it carries nothing the client reads.
 */
public class NotifyComponent extends Component {

    @Override
    public String getName() {
        return "notify";
    }

    @Override
    public String getCode() {
        return "gpe:notify";
    }

    @Override
    String getContentXML() {
        return "";
    }
}
