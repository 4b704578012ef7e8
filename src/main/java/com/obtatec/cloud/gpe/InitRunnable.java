/*
 * Runs the service's init when the push thread takes this task.
 */
package com.obtatec.cloud.gpe;

/**
 * Builds the service's handlers and controller on the push thread.
 */
class InitRunnable implements Runnable {

    final PushService service;

    InitRunnable(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.init();
    }
}
