/*
 * Builds one leaderboard entry from a fastjson object by copying each known key into a public
 * String field and turning the works array into RingResItem objects. Keys that are absent leave
 * their fields null, so every field, works included, may be null.
 */
package com.iflytek.http.protocol.rank;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RankTop implements Serializable {

    private static final long      serialVersionUID = 2485987614556693L;
    /**
     * ID
     */
    public String                  id;
    /**
     * 名称
     */
    public String                  name;
    /**
     * 描述
     */
    public String                  desc;
    /**
     * 封面图片
     */
    public String                  covimg;
    /**
     * 详情图片
     */
    public String                  detimg;
    /**
     * 收听次数
     */
    public String                  listencount;
    /**
     * 更新时间
     */
    public String                  updatetime;
    /**
     * 活动开始时间
     */
    public String                  starttime;
    /**
     * 活动结束时间
     */
    public String                  endtime;
    /**
     * 分享次数
     */
    public String                  shcount;
    /**
     * 分享关键词
     */
    public String                  shword;
    /**
     * 作品列表
     */
    public ArrayList<RingResItem> works;

    /**
     * obj must not be null; fastjson's getString returns non-string values such as numbers in
     * their text form.
     */
    public RankTop(JSONObject obj) {
        if (obj.containsKey("id"))
            id = obj.getString("id");
        if (obj.containsKey("name"))
            name = obj.getString("name");
        if (obj.containsKey("desc"))
            desc = obj.getString("desc");
        if (obj.containsKey("covimg"))
            covimg = obj.getString("covimg");
        if (obj.containsKey("detimg"))
            detimg = obj.getString("detimg");
        if (obj.containsKey("listencount"))
            listencount = obj.getString("listencount");
        if (obj.containsKey("updatetime"))
            updatetime = obj.getString("updatetime");
        // The JSON keys stime and etime fill starttime and endtime, which RankTopResult parses
        // with the pattern yyyy-MM-dd HH:mm:ss to decide whether this entry is current.
        if (obj.containsKey("stime"))
            starttime = obj.getString("stime");
        if (obj.containsKey("etime"))
            endtime = obj.getString("etime");
        if (obj.containsKey("shcount"))
            shcount = obj.getString("shcount");
        if (obj.containsKey("shword"))
            shword = obj.getString("shword");
        if (obj.containsKey("works")) {
            JSONArray array = obj.getJSONArray("works");
            // works stays null when the key is missing or holds null, while an empty array gives
            // an empty list.
            if (array != null) {
                works = new ArrayList<RingResItem>();
                // The double cast lets the array be iterated as JSONObject elements, so every
                // element must be a JSON object.
                for (JSONObject work : (Iterable<JSONObject>) (Iterable) array) {
                    RingResItem item = new RingResItem(work);
                    works.add(item);
                }
            }
        }
    }
}
