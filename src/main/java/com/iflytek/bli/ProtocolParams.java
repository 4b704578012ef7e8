/*
 * An ordered list of key-value pairs, in which keys may repeat and values may be null.
 * BusinessLogicalProtocol reads the list directly through the package-private field.
 */
package com.iflytek.bli;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters in the order they were added; a null value is left out of the payload.
 */
public class ProtocolParams {

    final List<String[]> entries = new ArrayList<String[]>();

    public void addStringParam(String key, String value) {
        entries.add(new String[]{key, value});
    }

    public void addIntParam(String key, int value) {
        entries.add(new String[]{key, String.valueOf(value)});
    }
}
