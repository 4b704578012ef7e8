/*
 * Android side of Callback: each registration or tag outcome is mapped to a PushBroadcaster notify
 * method, with several kinds of failure sharing notifyTagsFailed. Permission requests are only
 * logged.
 */
package com.obtatec.cloud.gpe.impl.android;

import android.content.Context;

import com.obtatec.cloud.gpe.broadcast.PushBroadcaster;
import com.obtatec.cloud.gpe.core.platform.Callback;
import com.obtatec.cloud.gpe.utils.Logger;

/**
 * Tells the apps the results of their registration and tag requests, by PushBroadcaster's
 * broadcasts.
 */
public class AlarmHandler extends PushBroadcaster implements Callback {

    public AlarmHandler(Context context, boolean gpe) {
        // gpe is passed on to PushBroadcaster unchanged.
        super(context, gpe);
    }

    @Override
    public void onRegistered(String packageName, String rid) {
        notifyRegistered(packageName, rid);
    }

    @Override
    public void onUnregistered(String packageName, String rid) {
        notifyUnregistered(packageName, rid);
    }

    @Override
    public void onNotRegistered(String packageName) {
        // A package that was not registered is reported as a failed unregister.
        notifyUnregisterFailed(packageName);
    }

    @Override
    public void onRegisterRefused(String packageName) {
        // A refused registration is reported as an rid failure.
        notifyRidFailed(packageName);
    }

    /** The user's decision is asked for by the system's push settings, not by the SDK. */
    @Override
    public void onPermissionRequest(String packageName) {
        Logger.info("Waiting for the user's push permission: " + packageName);
    }

    @Override
    public void onTagsInvalid(String packageName, String[] tags) {
        notifyTagsFailed(packageName, tags);
    }

    @Override
    public void onTagsNotRegistered(String packageName, String[] tags) {
        notifyTagsFailed(packageName, tags);
    }

    @Override
    public void onTagsResult(String packageName, String[] succeeded, String[] failed) {
        // Picks the broadcast by which arrays are empty. succeeded [a] with failed [] calls
        // notifyTagsResult; succeeded [] with failed [b] calls notifyTagsFailed with just [b]; [a]
        // with [b] calls notifyTagsMixed. If both are empty, the first branch is taken.
        if (failed.length == 0) {
            notifyTagsResult(packageName, succeeded, failed);
        } else if (succeeded.length == 0) {
            notifyTagsFailed(packageName, failed);
        } else {
            notifyTagsMixed(packageName, succeeded, failed);
        }
    }

    @Override
    public void onTagsRejected(String packageName, String[] tags) {
        notifyTagsFailed(packageName, tags);
    }

    @Override
    public void onTagsRemoved(String packageName, String[] tags) {
        notifyTagsRemoved(packageName, tags);
    }
}
