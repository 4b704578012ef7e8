package com.obtatec.b;

import android.content.Context;

/**
 * Replacement of the push client SDK's entry point (outside code that can't be had): hands out
 * the push agent of the process.
 */
public class b_2 {

    private static a_2 agent;

    /** One agent per application (a new one when the host makes a new application). */
    public static synchronized a_2 a(Context context) {
        if (agent == null || agent.context != context.getApplicationContext()) {
            agent = new a_2(context.getApplicationContext());
        }
        return agent;
    }
}
