/*
 * Names the push IQ "push" with code "gpe:push" and always writes an empty body, since nothing in
 * it is read.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

/**
 * A push IQ from the server; it carries nothing the client reads.
 */
public class PushComponent extends Component {

    @Override
    public String getName() {
        return "push";
    }

    @Override
    public String getCode() {
        return "gpe:push";
    }

    @Override
    String getContentXML() {
        return "";
    }
}
