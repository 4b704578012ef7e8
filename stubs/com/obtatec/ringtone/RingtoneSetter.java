package com.obtatec.ringtone;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Replacement for the outside ringtone-setting library (com.obtatec.ringtone), which can't be
 * had: sets the default ringtone, notification or alarm sound through Android's RingtoneManager.
 * Types as RingtoneHelper uses them: 1 and 16 ringtone, 2, 32 and 64 notification, 4 alarm.
 */
public final class RingtoneSetter {

    private RingtoneSetter() {
    }

    /** @return true when the default of that type now is uri */
    public static boolean setRingtone(Context context, int type, Uri uri) {
        int managerType;
        if (type == 1 || type == 16) {
            managerType = RingtoneManager.TYPE_RINGTONE;
        } else if (type == 2 || type == 32 || type == 64) {
            managerType = RingtoneManager.TYPE_NOTIFICATION;
        } else if (type == 4) {
            managerType = RingtoneManager.TYPE_ALARM;
        } else {
            return false;
        }
        if (uri == null) {
            return false;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, managerType, uri);
        return uri.equals(RingtoneManager.getActualDefaultRingtoneUri(context, managerType));
    }
}
