/*
 * Holds a random-code reply along with its picture, both as the Base64 text received and as a
 * bitmap decoded from it.
 */
package com.iflytek.http.protocol.randomcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.util.Base64;
import com.iflytek.http.protocol.BaseResult;

public class RandomCodeResult extends BaseResult {

    private String  mImage;

    private Bitmap  mBitmap;

    public Bitmap getBitmap () {
        return mBitmap;
    }

    public String getImage () {
        return mImage;
    }

    /**
     * A null image leaves any earlier bitmap in place. Otherwise the previous bitmap is recycled
     * before decoding, and bytes that fail to decode leave mBitmap null.
     */
    public void setImage (String image) {
        mImage = image;
        if (mImage != null) {
            try {
                if (mBitmap != null) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
                byte[] decode = Base64.decode(mImage.getBytes(), Base64.DEFAULT);
                mBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            } catch (Exception e) {
                e.printStackTrace();
                mBitmap = null;
            }
        }
    }
}
