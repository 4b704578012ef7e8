package org.apache.cordova;

import android.app.Activity;

/**
 * Replacement of Apache Cordova's CordovaInterface (the framework is served as an AAR only):
 * what a plugin sees of its host.
 */
public interface CordovaInterface {
    Activity getActivity();
}
