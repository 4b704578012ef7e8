/*
 * Builds a tree of column and resource nodes from a fastjson JSONObject and answers questions
 * about one node. The constructor copies each string field whose key is present. It then
 * recursively turns the "cols" array into child Colres nodes and the "wks" array into RingResItem
 * works. The parent filters children as it adds them, so a node of type HOME_BANNER keeps only WEB
 * children. isDataValid checks a time against the node's optional stime/etime window. isEmpty and
 * isRingEmpty report whether the child or work list is missing or empty. Every scalar field except
 * id and name is marked serialize = false, so fastjson output leaves those fields out.
 */
package com.iflytek.control.gnactivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.utility.TextUtils2;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * 返回column和resource的实体
 */
public class Colres implements Serializable
{
    /**
     * The fixed serialVersionUID keeps Java serialization compatible across builds, so it must not
     * change while previously serialized nodes may still be read.
     */
    private static final long serialVersionUID = 3080495589423317100L;
    public String id;
    public String name;
    @JSONField(serialize = false)
    public String desc;
    @JSONField(serialize = false)
    public String intro;
    @JSONField(serialize = false)
    public String type;
    @JSONField(serialize = false)
    public String simg;
    @JSONField(serialize = false)
    public String detimg;
    @JSONField(serialize = false)
    public String videourl;
    @JSONField(serialize = false)
    public String shwd;
    @JSONField(serialize = false)
    public String shtimes;
    @JSONField(serialize = false)
    public String listentimes;
    @JSONField(serialize = false)
    public String videoplaytimes;
    @JSONField(serialize = false)
    public String commenttimes;
    @JSONField(serialize = false)
    public String settimes;
    @JSONField(serialize = false)
    public String enjoytimes;
    @JSONField(serialize = false)
    public String ringcount;
    @JSONField(serialize = false)
    public String albumcount;
    @JSONField(serialize = false)
    public String soundskincount;
    @JSONField(serialize = false)
    public String promotionshowmode;
    @JSONField(serialize = false)
    public String worksshowmode;
    @JSONField(serialize = false)
    public String authorid;
    @JSONField(serialize = false)
    public String linkurl;
    @JSONField(serialize = false)
    public String linkbrowsetype;
    @JSONField(serialize = false)
    public String targetid;
    @JSONField(serialize = false)
    public String fimg;
    @JSONField(serialize = false)
    public String updatetime;
    /**
     * stime and etime are bounds in timePattern form, read only by isDataValid; an empty or absent
     * value leaves that side of the window open.
     */
    @JSONField(serialize = false)
    public String stime;

    @JSONField(serialize = false)
    public String etime;

    /**
     * Pattern used by isDataValid to parse both stime and etime; a bound written in any other
     * layout fails to parse, and the node is then treated as invalid.
     */
    private final String timePattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Child nodes built recursively from "cols"; stays null when the key is missing or its value
     * is null, and becomes an empty list for an empty array. isEmpty treats both cases the same
     * way.
     */
    public ArrayList<Colres> cols;
    /**
     * Works parsed from "wks", with the same null versus empty-list rule as cols.
     */
    public ArrayList<RingResItem> wks;

    /**
     * 广告banner
     */
    public static final String HOME_BANNER = "10070001";

    /**
     * 快捷方式
     */
    public static final String HOME_SHORTCUT = "10070002";

    /**
     * 精选铃声
     */
    public static final String HOME_RING = "10060001";

    /**
     * 精选专辑
     */
    public static final String HOME_ALBUM = "10040001";

    /**
     * 排行榜
     */
    public static final String HOME_RANK = "10050001";

    /**
     * 一级分类
     */
    public static final String HOME_CAT = "10080001";

    /**
     * 开屏
     */
    public static final String SPLASH = "10070004";

    /**
     * 大首页广告图 广告开屏
     */
    public static final String HOME_AD = "10070003";

    /**
     * WEB
     */
    public static final String WEB = "10070007";

    /**
     * apk下载
     */
    public static final String APK_DOWN = "10070005";

    /**
     * extab只有一层
     */
    public static final String EXCTAB = "10020001";

    /**
     * 排行榜资源只有一层
     * 
     */
    public static final String RANK = "10050002";

    /**
     * 套装只有一层
     * 
     */
    public static final String SUIT = "10030001";

    /**
     * 专辑
     */
    public static final String VIDEO_ALBUM = "10040003";

    /**
     * Type codes are compared as whole strings against type (equalsIgnoreCase in the constructor
     * and in QueryColResResult, equals in isColumn and isRank), never parsed as numbers.
     */
    public static final String PIC_ALBUM = "10040002";

    public static final String COLUMN = "10010001";

    /**
     * 栏目专区
     */
    public static final String STAR_ZONE = "10110001";

    /**
     * APK链接
     */
    public static final String APK_LINK = "10070006";

    /**
     * 快捷方式下辅助检测号码
     */
    public static final String RINGCHECK_PHONE = "10100003";

    /**
     * 快捷方式下大首页列表
     */
    public static final String DAYREGISTER = "10070008";

    /**
     * 分类下hotcol
     */
    public static final String HOME_HOT_CAT = "10080004";

    /**
     * 栏目详情
     */
    public static final String PROGINFO = "10080003";

    /**
     * 二级分类
     */
    public static final String CATEGORY = "10080002";

    /**
     * 展示活动
     */
    public static final String RINGSHOW_ACT = "10120002";

    /**
     * 动态图片主题 diy
     */
    public final static String DIY_PIC_THEME = "10090001";

    public final static String DIY_VIDEO_THEME = "10090002";

    /**
     * Leaves every field null, so isEmpty and isRingEmpty both report true until cols and wks are
     * assigned.
     */
    public Colres()
    {
    }

    /**
     * obj must not be null. Each key that is absent leaves its field null. A key present with a
     * JSON null also yields null, because getString returns null for it.
     */
    public Colres(JSONObject obj)
    {
        if (obj.containsKey("id")) {
            id = obj.getString("id");
        }
        if (obj.containsKey("name")) {
            name = obj.getString("name");
        }
        if (obj.containsKey("desc")) {
            desc = obj.getString("desc");
        }
        if (obj.containsKey("intro")) {
            intro = obj.getString("intro");
        }
        if (obj.containsKey("type")) {
            type = obj.getString("type");
        }
        if (obj.containsKey("simg")) {
            simg = obj.getString("simg");
        }
        if (obj.containsKey("detimg")) {
            detimg = obj.getString("detimg");
        }
        if (obj.containsKey("videourl")) {
            videourl = obj.getString("videourl");
        }
        if (obj.containsKey("shwd")) {
            shwd = obj.getString("shwd");
        }
        if (obj.containsKey("shtimes")) {
            shtimes = obj.getString("shtimes");
        }
        if (obj.containsKey("listentimes")) {
            listentimes = obj.getString("listentimes");
        }
        if (obj.containsKey("videoplaytimes")) {
            videoplaytimes = obj.getString("videoplaytimes");
        }
        if (obj.containsKey("commenttimes")) {
            commenttimes = obj.getString("commenttimes");
        }
        if (obj.containsKey("settimes")) {
            settimes = obj.getString("settimes");
        }
        if (obj.containsKey("enjoytimes")) {
            enjoytimes = obj.getString("enjoytimes");
        }
        if (obj.containsKey("ringcount")) {
            ringcount = obj.getString("ringcount");
        }
        if (obj.containsKey("albumcount")) {
            albumcount = obj.getString("albumcount");
        }
        if (obj.containsKey("soundskincount")) {
            soundskincount = obj.getString("soundskincount");
        }
        if (obj.containsKey("promotionshowmode")) {
            promotionshowmode = obj.getString("promotionshowmode");
        }
        if (obj.containsKey("worksshowmode")) {
            worksshowmode = obj.getString("worksshowmode");
        }
        if (obj.containsKey("authorid")) {
            authorid = obj.getString("authorid");
        }
        if (obj.containsKey("linkurl")) {
            linkurl = obj.getString("linkurl");
        }
        if (obj.containsKey("linkbrowsetype")) {
            linkbrowsetype = obj.getString("linkbrowsetype");
        }
        if (obj.containsKey("targetid")) {
            targetid = obj.getString("targetid");
        }
        if (obj.containsKey("fimg")) {
            fimg = obj.getString("fimg");
        }
        if (obj.containsKey("updatetime")) {
            updatetime = obj.getString("updatetime");
        }
        if (obj.containsKey("stime")) {
            stime = obj.getString("stime");
        }
        if (obj.containsKey("etime")) {
            etime = obj.getString("etime");
        }

        if (obj.containsKey("cols")) {
            // The list is created only when the array itself is non-null. Null elements inside the
            // array are skipped rather than added.
            JSONArray arr = obj.getJSONArray("cols");
            JSONObject jobj = null;
            if (arr != null) {
                Iterator<Object> iter = arr.iterator();
                Colres child = null;
                this.cols = new ArrayList<>();
                while (iter.hasNext()) {
                    // Each element must be a JSON object; any other element type makes this cast
                    // throw ClassCastException and aborts the whole construction.
                    jobj = (JSONObject) iter.next();
                    if (jobj != null) {
                        // A HOME_BANNER node keeps only its WEB children; other nodes keep all.
                        // Each child has already filtered its own children against its own type.
                        child = new Colres(jobj);
                        // banner 为轮播广告
                        if (!this.type.equalsIgnoreCase(HOME_BANNER) || child.type.equalsIgnoreCase(WEB)) {
                            // This node's type must be set whenever cols has entries, because
                            // equalsIgnoreCase is called on it. A WEB-or-not check also needs each
                            // child's type to be set. Example: a HOME_BANNER node whose children
                            // have types WEB and HOME_AD keeps only the WEB child, while any other
                            // node keeps both.
                            this.cols.add(child);
                        }
                    }
                }
            }
        }

        if (obj.containsKey("wks")) {
            JSONArray arr = obj.getJSONArray("wks");
            if (arr != null) {
                Iterator<Object> iter = arr.iterator();
                RingResItem work = null;
                // Unlike cols, works are added unfiltered, whatever this node's type.
                this.wks = new ArrayList<>();
                while (iter.hasNext()) {
                    JSONObject jobj = (JSONObject) iter.next();
                    if (jobj != null) {
                        work = new RingResItem(jobj);
                        this.wks.add(work);
                    }
                }
            }
        }

    }

    /**
     * Returns true when curTime lies in the window set by stime/etime, with both ends inclusive;
     * returns true when neither bound is set. Example: with only stime set, a time one second
     * before stime gives false and a time exactly at stime gives true. A bound that fails to parse
     * makes the result false rather than throwing.
     */
    public boolean isDataValid(Date curTime)
    {
        boolean ret = true;
        if (!TextUtils2.isEmpty(this.stime) || !TextUtils2.isEmpty(this.etime)) {
            // A new SimpleDateFormat is built on every call, so no formatter instance is shared
            // between threads. SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat(this.timePattern, Locale.getDefault());
            if (!TextUtils2.isEmpty(this.stime) && TextUtils2.isEmpty(this.etime)) {
                try {
                    Date sTime = sdf.parse(this.stime);
                    ret = (curTime.getTime() < sTime.getTime()) ? false : true;
                } catch (ParseException e) {
                    e.printStackTrace();
                    ret = false;
                }
            } else if (TextUtils2.isEmpty(this.stime) && !TextUtils2.isEmpty(this.etime)) {
                try {
                    Date eTime = sdf.parse(this.etime);
                    ret = (curTime.getTime() > eTime.getTime()) ? false : true;
                } catch (ParseException e) {
                    e.printStackTrace();
                    ret = false;
                }
            } else {
                // Reached only when both bounds are non-empty, because the outer check excludes
                // the case where both are empty.
                try {
                    Date sTime = sdf.parse(this.stime);
                    Date eTime = sdf.parse(this.etime);
                    long curTimeMills = curTime.getTime();
                    // Both comparisons are inclusive, matching the single-bound branches, which
                    // reject only times strictly before stime or strictly after etime.
                    ret = curTimeMills >= sTime.getTime() && curTimeMills <= eTime.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    ret = false;
                }
            }
        }

        return ret;
    }

    public boolean isEmpty()
    {
        return this.cols == null || this.cols.isEmpty();
    }

    public boolean isRingEmpty()
    {
        return this.wks == null || this.wks.isEmpty();
    }

    /**
     * 判断是否为栏目专辑
     */
    public boolean isColumn()
    {
        // Calling equals on the constant makes a null type give false. The match is
        // case-sensitive, unlike the equalsIgnoreCase checks used elsewhere for type codes.
        return PROGINFO.equals(type);
    }

    /**
     * 是否是排行榜
     */
    public boolean isRank()
    {
        return RANK.equals(type);
    }
}
