/*
 * Callback that receives each parsed Message; EMPTY only traces and drops it.
 */
package com.obtatec.cloud.gpe.core;

public interface MessageListener {

    public MessageListener EMPTY = new EmptyMessageListener();

    void onMessage(Message message);
}
