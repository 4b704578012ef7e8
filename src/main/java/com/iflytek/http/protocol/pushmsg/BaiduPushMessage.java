/*
 * Reads a push message from a fastjson object. A missing key leaves its field null, since
 * getString returns null for it.
 */
package com.iflytek.http.protocol.pushmsg;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The content of a push message: id, title and description.
 */
public class BaiduPushMessage implements Serializable {

    /**
     * Public and not final, unlike the title and description.
     */
    public String mID;
    private final String mTitle;
    private final String mDescription;

    public BaiduPushMessage(JSONObject json) {
        mID = json.getString("id");
        mTitle = json.getString("title");
        mDescription = json.getString("description");
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
