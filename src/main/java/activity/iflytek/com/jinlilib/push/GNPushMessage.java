/*
 * Turns a push payload JSON object into trimmed string fields and builds broadcast PendingIntents
 * for a click on its notification and for its dismissal. The constructor reads the top-level keys
 * title, description, timg and push_sp, plus mt, id, mst and b.u nested in custom_content; any
 * absent key leaves its field null. Both PendingIntent builders need a non-empty id and the
 * system-notification type. Each puts the message itself in the "msg" extra and takes its request
 * code from getPendingIntentId.
 */
package activity.iflytek.com.jinlilib.push;

import com.iflytek.utility.TextUtils2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.ui.AppSession;

import java.io.Serializable;
import java.util.Random;

public class GNPushMessage implements Serializable {

    /**
     * Both action strings end with the app code from AppSession, read once when the class is
     * initialized.
     */
    public static final String BROADCAST_DELETE_ATION = "com.iflytek.android.pushservice.action.notification.DELETE_"
            + AppSession.getInstance().getAppCode();

    public static final String BROADCAST_ATION = "com.iflytek.android.pushservice.action.notification.CLICK_"
            + AppSession.getInstance().getAppCode();

    /** 系统消息 */
    public static String MT_SYSTEM_NOTIFICATION = "1";

    /** 活动消息 */
    public static String MST_ACT_MESSAGE = "10";

    public static String GIONEE_MESSAGE = "3";

    public String mTitle;

    public String mDescription;

    public String mBigImgUrl;

    public String mPushSp;

    public String mMsgType;

    public String mMsgSubType;

    public String mUrl;

    public String mID;

    /**
     * Only the absence of a key is guarded; each key that is present is expected to hold a
     * non-null value, because it is trimmed right away.
     */
    public GNPushMessage(JSONObject jsonObject) {
        if (jsonObject.containsKey("title")) {
            mTitle = jsonObject.getString("title").trim();
        }
        if (jsonObject.containsKey("description")) {
            mDescription = jsonObject.getString("description").trim();
        }
        if (jsonObject.containsKey("timg")) {
            mBigImgUrl = jsonObject.getString("timg").trim();
        }
        if (jsonObject.containsKey("push_sp")) {
            mPushSp = jsonObject.getString("push_sp").trim();
        }
        if (jsonObject.containsKey("custom_content")) {
            JSONObject customContent = jsonObject.getJSONObject("custom_content");
            if (customContent.containsKey("mt")) {
                mMsgType = customContent.getString("mt").trim();
            }
            if (customContent.containsKey("id")) {
                mID = customContent.getString("id").trim();
            }
            if (customContent.containsKey("mst")) {
                mMsgSubType = customContent.getString("mst").trim();
            }
            if (customContent.containsKey("b")) {
                JSONObject bodyObject = customContent.getJSONObject("b");
                // The null check covers a "b" key that is present but whose value is not an
                // object.
                if (bodyObject != null && bodyObject.containsKey("u")) {
                    mUrl = bodyObject.getString("u").trim();
                }
            }
        }
    }

    public boolean msgIsValidGN() {
        // All three values must match: mt "1", mst "10" and push_sp GIONEE_MESSAGE. A null field
        // gives false, because equals is called on the constants.
        return MT_SYSTEM_NOTIFICATION.equals(mMsgType)
                && MST_ACT_MESSAGE.equals(mMsgSubType) && GIONEE_MESSAGE.equals(mPushSp);
    }

    public boolean isNotification() {
        return isNotification(null);
    }

    /**
     * Whether the given message type, or this message's type when none is given, is a notification type.
     */
    public boolean isNotification(String msgType) {
        // A null argument falls back to this message's own mMsgType, so isNotification() checks
        // the parsed type.
        return (msgType == null) ? MT_SYSTEM_NOTIFICATION.equals(mMsgType) : MT_SYSTEM_NOTIFICATION
                .equals(msgType);
    }

    public int getPendingIntentId() {
        if (mID != null) {
            try {
                // An id of "42" gives request code 42. A non-numeric id such as "abc", or one that
                // overflows int, is swallowed here and falls through to the random code.
                return Integer.parseInt(mID);
            } catch (Exception e) {
            }
        }
        // Gives a value from 0 to 9998, so two messages without a usable id can still get the same
        // request code.
        return new Random().nextInt(9999);
    }

    public PendingIntent getPendingIntentOrReceiver(Context context) {
        PendingIntent pendingIntent = null;
        // A message with an empty id yields no PendingIntent at all, and the caller receives null.
        if (TextUtils2.isEmpty(mID)) {
            Log.e("pushdev", "消息的ID为空，直接忽略");
        } else if (isNotification()) {
            Intent intent = new Intent(BROADCAST_ATION);
            // The whole message travels as a Serializable extra; this works because every instance
            // field is a String.
            intent.putExtra("msg", this);
            // With FLAG_UPDATE_CURRENT, a later message that has the same request code and action
            // replaces the extras of the earlier pending intent.
            pendingIntent = PendingIntent.getBroadcast(context, getPendingIntentId(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Log.e("pushdev", "不支持的类型");
        }
        return pendingIntent;
    }

    public PendingIntent getDeletePendingIntent(Context context) {
        PendingIntent pendingIntent = null;
        if (TextUtils2.isEmpty(mID)) {
            Log.e("pushdev", "消息的ID为空，直接忽略");
        } else if (isNotification()) {
            // This is the same path as the click intent but with the delete action, so a receiver
            // can tell a dismissal from a click.
            Intent intent = new Intent(BROADCAST_DELETE_ATION);
            intent.putExtra("msg", this);
            pendingIntent = PendingIntent.getBroadcast(context, getPendingIntentId(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Log.e("pushdev", "不支持的类型");
        }
        return pendingIntent;
    }

}
