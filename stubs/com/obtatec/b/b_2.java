package com.obtatec.b;

import android.content.Context;

/**
 * Replacement of the push client SDK's entry point (outside code that can't be had): hands out
 * the push agent of the process.
 */
public class b_2 {

    private static a_2 agent;

    public static synchronized a_2 a(Context context) {
        if (agent == null) {
            agent = new a_2(context.getApplicationContext());
        }
        return agent;
    }
}
