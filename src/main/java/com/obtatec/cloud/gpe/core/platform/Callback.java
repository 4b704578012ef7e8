/*
 * Receives, per package, the outcome of registration and tag requests so the apps concerned can be
 * told; AlarmHandler implements it with broadcasts.
 */
package com.obtatec.cloud.gpe.core.platform;

/**
 * Results of registration and tag requests, to be told to the apps concerned.
 */
public interface Callback {

    void onRegistered(String packageName, String rid);

    void onUnregistered(String packageName, String rid);

    void onNotRegistered(String packageName);

    void onRegisterRefused(String packageName);

    /** The user has not yet decided whether the package may receive pushes. */
    void onPermissionRequest(String packageName);

    void onTagsInvalid(String packageName, String[] tags);

    void onTagsNotRegistered(String packageName, String[] tags);

    /**
     * AlarmHandler reads the lengths of both arrays, so neither may be null.
     */
    void onTagsResult(String packageName, String[] succeeded, String[] failed);

    void onTagsRejected(String packageName, String[] tags);

    /** The tags the server has removed. */
    void onTagsRemoved(String packageName, String[] tags);
}
