package com.obtatec.pushclient;

import android.content.Context;

/**
 * Replacement of the push client SDK's entry point (outside code that can't be had): hands out
 * the push agent of the process.
 */
public class PushClient {

    private static PushAgent agent;

    /** One agent per application (a new one when the host makes a new application). */
    public static synchronized PushAgent getAgent(Context context) {
        if (agent == null || agent.context != context.getApplicationContext()) {
            agent = new PushAgent(context.getApplicationContext());
        }
        return agent;
    }
}
