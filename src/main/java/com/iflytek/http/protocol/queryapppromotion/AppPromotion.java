/*
 * Models one promotion entry read from a JSON object, with a red-dot flag from the server plus a
 * local clicked flag. Equality rests on id, name and desc, and the entry can be turned into an
 * AppItem.
 */
package com.iflytek.http.protocol.queryapppromotion;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.queryapplist.AppItem;
import com.iflytek.utility.StringUtils;

import java.io.Serializable;

public class AppPromotion implements Serializable {
    private static final long serialVersionUID = 7812628314552515781L;
    public static final String RED_DOT_YES="1";
    public static final String RED_DOT_NO="0";
    
    public String     id;
    public String     name;
    public String     desc;
    public String     simg;
    public String     pimg;
    public String     linkurl;
    public String     reddot;                  // 是否展示小红点
    public String     ts;
    // 是否已经点击过小红点
    public boolean    hasClickedReddot;

    /**
     * Each field is set only when its key exists, and absent keys leave it null; hasClickedReddot
     * is not read from JSON, so it always starts false.
     */
    public AppPromotion(JSONObject json) {
        //  解析服务端返回数据
        if (json.containsKey("id")) {
            id = json.getString("id");
        }
        if (json.containsKey("name")) {
            name = json.getString("name");
        }
        if (json.containsKey("desc")) {
            desc = json.getString("desc");
        }
        if (json.containsKey("simg")) {
            simg = json.getString("simg");
        }
        if (json.containsKey("pimg")) {
            pimg = json.getString("pimg");
        }
        if (json.containsKey("linkurl")) {
            linkurl = json.getString("linkurl");
        }
        if (json.containsKey("reddot")) {
            reddot = json.getString("reddot");
        }
        if (json.containsKey("ts")) {
            ts = json.getString("ts");
        }
    }

    /**
     * 如果促销内容ID,名称及描述都一致，认为是同一个
     * 
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof AppPromotion)) {
            return false;
        }
        AppPromotion appPro = (AppPromotion) o;
        // Comparison uses StringUtils.isSameText on id, name and desc only, so reddot, images,
        // link, ts and the clicked flag play no part: two entries equal in those three match even
        // if one has reddot 1 and the other 0.
        if (!StringUtils.isSameText(id, appPro.id)) {
            return false;
        }
        if (!StringUtils.isSameText(name, appPro.name)) {
            return false;
        }
        if (!StringUtils.isSameText(desc, appPro.desc)) {
            return false;
        }

        return true;
    }
    
    /**
     * 转换为AppItem类型
     * 
     * @return
     */
    public AppItem parserAppPromotion() {
        AppItem record = new AppItem();
        record.mAppId = id;
        // The small image becomes the icon; pimg, reddot, ts and the clicked flag are not carried
        // over.
        record.mAppIcon = simg;
        record.mAppName = name;
        record.mAppDesc = desc;
        record.mLinkUrl = linkurl;

        return record;
    }

}
