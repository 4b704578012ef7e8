/*
 * Turns push-service events into Android broadcasts aimed at one app package through setPackage.
 * Registration outcomes go through sendRegistrationBroadcast with the REGISTRATION action and a
 * numeric resultcode extra, plus an optional copy to the settings package. Tag outcomes use the
 * TAGS action, and incoming messages use the RECEIVE action. Each public notify method logs, fills
 * in the extras and hands off to one of the private senders. The context and the copy flag are
 * fixed at construction and shared by every send.
 */
package com.obtatec.cloud.gpe.broadcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.utils.Logger;

public class PushBroadcaster {
    private static final String TAG = PushBroadcaster.class.getSimpleName();
    private Context context;
    /**
     * When true, every broadcast built by sendRegistrationBroadcast is sent a second time to the
     * settings package; message and tag broadcasts are never copied.
     */
    private boolean copyToSettings = false;

    public PushBroadcaster(Context context, boolean copyToSettings) {
        this.context = context;
        this.copyToSettings =copyToSettings;
    }

    /**
     * Message-sending failures in which the fault broadcast to a user
     * 
     * @param packageName
     * @param resultcode
     * @param err
     */
    private void sendResultError(String packageName, int resultcode, String err) {
        Logger.debug(packageName + ", " + err);

        // Action and target package are left unset here because sendRegistrationBroadcast sets
        // both.
        Intent resuIntent = new Intent();
        resuIntent.putExtra("resultcode", resultcode);
        resuIntent.putExtra("packagename", packageName);
        resuIntent.putExtra("error", err);

        sendRegistrationBroadcast(packageName, resuIntent);
    }

    /*
     * send tagsBroadcast by resultCode
     * with the failed tags only
     */
    private void sendTagsFailed(String packageName, int resultCode, String[] failed_tags) {
        // Only the failed_tags extra is attached on this path, so a receiver finds no success_tags
        // extra.
        Intent tagsIntent = new Intent();
        tagsIntent.setAction("com.obtatec.cloud.intent.TAGS");
        tagsIntent.setPackage(packageName);
        tagsIntent.putExtra("resultcode", resultCode);
        tagsIntent.putExtra("failed_tags", failed_tags);
        context.sendBroadcast(tagsIntent);
    }

    /*
     * send tagsBroadcast by resultCode
     * with the succeeded and the failed tags
     */
    private void sendTagsResult(String packageName, int resultCode, String[] succeed_tags, String[] failed_tags) {
        // Both arrays are attached, so a receiver can read success_tags and failed_tags from one
        // broadcast.
        Intent tagsIntent = new Intent();
        tagsIntent.setAction("com.obtatec.cloud.intent.TAGS");
        tagsIntent.setPackage(packageName);
        tagsIntent.putExtra("resultcode", resultCode);
        tagsIntent.putExtra("success_tags",succeed_tags);
        tagsIntent.putExtra("failed_tags", failed_tags);
        context.sendBroadcast(tagsIntent);
    }

    /**
     * Sends the registration broadcast to the package, and a copy to Settings when enabled
     * @param packageName
     * @param resuIntent
     */
    private void sendRegistrationBroadcast(String packageName, Intent resuIntent) {
        resuIntent.setAction("com.obtatec.cloud.intent.REGISTRATION");
        resuIntent.setPackage(packageName);
        context.sendBroadcast(resuIntent);

        // The same intent object is reused, so its action and package are overwritten only after
        // the first sendBroadcast call; the settings copy then carries identical extras under the
        // COPY action.
        if (copyToSettings) {
            resuIntent.setAction("com.obtatec.cloud.intent.REGISTRATION.COPY");
            resuIntent.setPackage("com.android.settings");
            context.sendBroadcast(resuIntent);
        }
    }

    public void notifyRidTimeout(String packageName) {
        Logger.debug(packageName);
        // Sends result code 8 with the REGISTRATION action, and a settings copy when enabled.
        sendResultError(packageName, 8, "Fail to get RID from timer...");
    }

    public void notifyRegistered(String packageName, String rid) {
        Logger.debug(packageName + ", " + rid);

        Intent resuIntent = new Intent();
        // Result code 1 goes with the new RID in registration_id.
        resuIntent.putExtra("resultcode", 1);
        resuIntent.putExtra("packagename", packageName);
        resuIntent.putExtra("registration_id", rid);

        sendRegistrationBroadcast(packageName, resuIntent);
    }

    public void notifyMessage(String packageName, String pid, String rid, String body) {
        Logger.debug("packagename = " + packageName + ", pid = " + pid + ", rid = " + rid + ", body = " + body);

        Intent resuIntent = new Intent();
        // Messages use the RECEIVE action and never go through the settings copy; the RID, message
        // id and body travel as ridMsg, msg_id and message.
        resuIntent.setAction("com.obtatec.cloud.intent.RECEIVE");
        resuIntent.setPackage(packageName);
        resuIntent.putExtra("ridMsg", rid);
        resuIntent.putExtra("msg_id", pid);
        resuIntent.putExtra("message", body);

        context.sendBroadcast(resuIntent);
    }

    public void notifyTagsSucceeded(String packageName, String[] arrayTag) {
        Logger.debug(packageName);
        // Sends result code 23 through the single-array tag sender.
        sendTagsFailed(packageName, 23, arrayTag);	
    }

    public void notifyTagsResult(String packageName, String[] arrayTag, String[] errTagsArray) {
        Logger.debug(packageName);
        // Sends result code 21 with both tag arrays.
        sendTagsResult(packageName, 21, arrayTag, errTagsArray);
    }

    public void notifyRidFailed(String packageName) {
        Logger.debug(packageName);
        // Sends result code 5 through the same error path as the timeout case.
        sendResultError(packageName, 5, "Fail to get RID from timer...");
    }

    public void notifyUnregistered(String packageName, String cancelRid) {
        Logger.debug(packageName + ", " + cancelRid);

        Intent resuIntent = new Intent();
        resuIntent.putExtra("resultcode", 3);
        resuIntent.putExtra("packagename", packageName);
        // cancel_RID is added only for a non-null, non-empty RID; otherwise the extra is left out.
        if (!TextUtils.isEmpty(cancelRid)) {
            resuIntent.putExtra("cancel_RID", cancelRid);
        }

        sendRegistrationBroadcast(packageName, resuIntent);
    }

    public void notifyTagsFailed(String packageName, String[] arrayTag) {
        Logger.debug(packageName);
        // Sends result code 24 through the single-array tag sender.
        sendTagsFailed(packageName, 24, arrayTag);
    }

    public void notifyTagsMixed(String packageName, String[] arrayTag, String[] errTagsArray) {
        Logger.debug(packageName);
        // Sends result code 22 with both tag arrays.
        sendTagsResult(packageName, 22, arrayTag, errTagsArray);
    }

    public void notifyUnregisterFailed(String packageName) {
        Logger.debug(packageName);
        // Sends result code 4 as a registration error.
        sendResultError(packageName, 4, "can not UnRegister rid");
    }

    public void notifyTagsRemoved(String packageName, String[] arrayTag) {
        Logger.debug(packageName);
        // Sends result code 25 through the single-array tag sender.
        sendTagsFailed(packageName, 25, arrayTag);
    }
}
