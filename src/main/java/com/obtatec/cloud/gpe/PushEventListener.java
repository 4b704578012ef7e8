/*
 * Sends events raised by the ConnectionHandler back to the service's controller. Events that
 * arrive before startController has assigned the controller are logged and dropped.
 */
package com.obtatec.cloud.gpe;

import com.obtatec.cloud.gpe.core.EventListener;
import com.obtatec.cloud.gpe.core.PushEvent;
import com.obtatec.cloud.gpe.utils.Logger;

class PushEventListener implements EventListener {

    final PushService service;

    PushEventListener(PushService service) {
        this.service = service;
    }

    @Override
    public void onEvent(PushEvent event) {
        Logger.trace();
        if (service.controller == null) {
            Logger.debug(PushService.TAG, "PushControllor is null!");
        } else {
            service.controller.send(event);
        }
    }
}
