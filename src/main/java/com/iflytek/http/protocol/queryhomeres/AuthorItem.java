/*
 * Holds a work's author, filled from a fastjson object through its id, nickname and picurl keys.
 */
package com.iflytek.http.protocol.queryhomeres;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The author of a work or message: user id, nickname, head picture.
 */
public class AuthorItem implements Serializable {

    public String mId;
    public String mNickName;
    public String mHeadPicUrl;

    /**
     * A key missing from the object leaves its field null, and a null json argument throws.
     */
    public AuthorItem(JSONObject json) {
        mId = json.getString("id");
        mNickName = json.getString("nickname");
        mHeadPicUrl = json.getString("picurl");
    }
}
