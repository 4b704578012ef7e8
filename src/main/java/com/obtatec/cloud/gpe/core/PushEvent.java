/*
 * Pairs an event type with a map of extras from its intent.
 */
package com.obtatec.cloud.gpe.core;

import java.util.HashMap;
import java.util.Map;

/**
 * One event for the controller: its type and the extras of the intent that brought it.
 */
public class PushEvent {

    private final EventType type;
    /**
     * A repeated key replaces the earlier value, and null keys and values are allowed.
     */
    private final Map<String, Object> extras = new HashMap<String, Object>();

    public PushEvent(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /**
     * Returns null both for a missing key and for one stored as null.
     */
    public Object getParam(String key) {
        return extras.get(key);
    }

    @Override
    public String toString() {
        return "PushEvent: type = " + type + ", extras = " + extras;
    }
}
