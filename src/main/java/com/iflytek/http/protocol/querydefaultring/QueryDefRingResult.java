/*
 * Only a container for the nested DefaultRingInfo record, whose fields are public strings that
 * callers set directly.
 */
package com.iflytek.http.protocol.querydefaultring;

import java.io.Serializable;

/**
 * Holder of the default-ring record that the user info carries.
 */
public class QueryDefRingResult {

    /** The ring currently set as the user's default. */
    public static class DefaultRingInfo implements Serializable {
        public String mId;
        public String mRingName;
        public String mCategoryName;
        public String mCreateTime;
    }
}
