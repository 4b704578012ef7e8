/*
 * Receives PushEvents one at a time.
 */
package com.obtatec.cloud.gpe.core;

public interface EventListener {

    void onEvent(PushEvent event);
}
