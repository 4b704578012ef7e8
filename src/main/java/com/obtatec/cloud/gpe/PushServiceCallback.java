/*
 * Receives callbacks from the controller, which gets this object through setAlarm in
 * startController. A quit request stops the service, and each timer tick's timestamp is passed to
 * pushClient as an alarm.
 */
package com.obtatec.cloud.gpe;

import com.obtatec.cloud.gpe.core.ServiceCallback;
import com.obtatec.cloud.gpe.utils.Logger;

class PushServiceCallback implements ServiceCallback {

    final PushService service;

    PushServiceCallback(PushService service) {
        this.service = service;
    }

    @Override
    public void onServiceQuit() {
        Logger.print(PushService.TAG, "Service is quit!");
        Logger.warn("");
        service.stopSelf();
    }

    @Override
    public void onTimerTick(long timestamp) {
        Logger.info(String.valueOf(timestamp));
        service.pushClient.setAlarm(timestamp);
    }

}
