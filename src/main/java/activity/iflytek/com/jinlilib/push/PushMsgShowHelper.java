/*
 * Builds the intent that opens the activity-message page for a push, or returns null when the
 * inputs do not qualify.
 */
package activity.iflytek.com.jinlilib.push;

import com.iflytek.utility.TextUtils2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushMsgShowHelper {
    /**
     * Returns null unless mt is the system type, push_sp equals the activity subtype, actid is
     * non-empty and b_url is non-empty. In every other case the intent stays null.
     */
    public static Intent getMsgPageIntent(Context context,
                                          String actid, String title, String push_sp,
                                          String mst, String b_url, String mt) {
        Intent intent = null;
        if (actid != null && !TextUtils2.isEmpty(actid)) {
            // The tag is the title prefixed with a fixed label, and is passed along as tag_loc.
            String tagLoc = "消息|" + title;
            if (GNPushMessage.MT_SYSTEM_NOTIFICATION.equals(mt)) {
                Log.e("", "enter msgpage : " + mst);

                // The activity subtype is compared with push_sp, not with mst.
                if (GNPushMessage.MST_ACT_MESSAGE.equals(push_sp)) {
                    if (actid == null) {
                        return null;
                    }

                    if (TextUtils2.isEmpty(b_url)) {
                        return null;
                    }
                    try {
                        intent = new Intent();
                        // The target activity is looked up by name; if that class cannot be
                        // loaded, the exception is caught and null is returned.
                        intent.setClass(context, Class.forName("com.iflytek.control.gnpush.KuRingCordovaActivity"));
                        intent.putExtra("link_url", b_url);
                        // The mst value becomes the page title, and the push title becomes
                        // sub_title.
                        intent.putExtra("title", mst);
                        intent.putExtra("sub_title", title);
                        intent.putExtra("actid", actid);
                        intent.putExtra("tag_loc", tagLoc);
                    } catch (Exception e) {
                        // target activity not available: no intent
                        intent = null;
                    }
                    return intent;

                }
            }
        }
        // Reached when actid is empty or mt is not the system type, so the intent is still null.
        return intent;
    }
}
