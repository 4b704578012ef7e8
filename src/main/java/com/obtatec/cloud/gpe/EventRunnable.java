/*
 * Carries one PushEvent onto the service's handler thread. run logs the event and passes it to the
 * service's controller, which must already be set by then.
 */
package com.obtatec.cloud.gpe;

import com.obtatec.cloud.gpe.core.PushEvent;
import com.obtatec.cloud.gpe.utils.Logger;

class EventRunnable implements Runnable {

    final PushService service;
    final PushEvent event;

    EventRunnable(PushService service, PushEvent event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public void run() {
        Logger.verbose(PushService.TAG, "event = " + event);
        service.controller.send(event);
    }
}
