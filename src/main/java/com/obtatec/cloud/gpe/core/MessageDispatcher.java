/*
 * Routes each incoming message by its type. Notifications go to the platform notifier unless their
 * package is filtered, push messages are stored as operations on the network monitor, and any
 * other type is only logged.
 */
package com.obtatec.cloud.gpe.core;

import com.obtatec.cloud.gpe.core.platform.filter.PackageFilter;
import com.obtatec.cloud.gpe.utils.Logger;

class MessageDispatcher implements MessageListener {

    final ConnectionManager connection;

    MessageDispatcher(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void onMessage(Message message) {

        Logger.notice(message + "");

        MessageType type = message.getType();
        String pid = message.getPid();
        String rid = message.getRid();
        String packagename = message.getPackageName();
        String body = message.getBody();

        // A null type throws NullPointerException here, since switching on a null enum does so.
        switch (type) {
            case notification:
                if (!PackageFilter.isFiltered(packagename)) {
                    connection.platform.getNotifier().notifyMessage(packagename, pid, rid, body);
                }
                break;
            case push:
                try {
                    // Failures while storing the operation are logged and swallowed, so they do
                    // not propagate to the caller.
                    connection.monitor.addOperation(packagename, rid, body);
                } catch (Exception ex) {
                    Logger.info(ConnectionManager.TAG, "Add operation message error!", ex);
                }
                break;
            default:
                Logger.info(ConnectionManager.TAG, "Unknow type: " + type);
                break;
        }
    }

}
