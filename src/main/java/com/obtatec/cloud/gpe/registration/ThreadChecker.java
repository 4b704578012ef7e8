/*
 * A single check method with no arguments and no result; DEFAULT is one shared instance.
 */
package com.obtatec.cloud.gpe.registration;

/**
 * Checked when the registrations have changed; DEFAULT only traces.
 */
public interface ThreadChecker {

    ThreadChecker DEFAULT = new DefaultThreadChecker();

    void check();
}
