/*
 * Covers connection, registration, tag, download and click events.
 */
package com.obtatec.cloud.gpe.core;

/**
 * What a PushEvent asks of the controller; PushService maps intent actions to these.
 */
public enum EventType {
    CONNECT, CONNECTIVITY_CHANGE, REGISTERATION, UNREGISTERATION, SET_TAGS, DEL_TAGS, DOWNLOAD_COMPLETE,
    DOWNLOAD_NOTIFICATION_CLICKED, GUI_CLICKED
}
