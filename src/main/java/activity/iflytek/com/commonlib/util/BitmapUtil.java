/*
 * Lists four pixel formats whose names match the android.graphics.Bitmap.Config constants.
 */
package activity.iflytek.com.commonlib.util;

public class BitmapUtil {

    public enum EBitmap{
        RGB_565,ALPHA_8,ARGB_4444,ARGB_8888
    }
}
