/*
 * Message listener behind MessageListener.EMPTY that only traces and drops each message.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.utils.Logger;

public class EmptyMessageListener implements MessageListener {

    @Override
    public void onMessage(Message message) {
        Logger.trace();
    }
}
