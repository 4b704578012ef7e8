/*
 * Builds a ring tone action record of type 70001. One constructor takes the tone's id, name,
 * creation time and download url directly; the other copies them from a RingResItem. Both then
 * record the scene id, the object type, id and name, and the operation code. List, comment,
 * category and page fields have no constructor parameter and stay null unless assigned through
 * their public fields.
 */
package com.iflytek.stat;

import com.iflytek.http.protocol.queryringreslist.RingResItem;

/**
 * The OPT_ codes mostly run in sequence from 2 to 30, but one-key suit success jumps to 116; OT_
 * object types run from 1 to 13 and the PID_ scene ids from 1 to 12.
 */
public class RingStat extends BaseStat {
    private static final long serialVersionUID = 2242465706036274831L;
    /** 播放 */
    public static String OPT_PLAY = "2";
    /** 设置彩铃 */
    public static String OPT_SET_CR_SUCCESS = "3";
    /** 设置手机铃声 */
    public static String OPT_SET_RING_SUCCESS = "4";
    /** 点击下载 */
    public static String OPT_CLICK_DOWNLOAD = "5";
    /** 点赞 */
    public static String OPT_LIKE = "6";
    /** 设置闹铃 */
    public static String OPT_SET_ALRAM_SUCCESS = "7";
    /** 设置短信 */
    public static String OPT_SETSMS_SUCCESS = "8";
    /** 评论 */
    public static String OPT_COMMENT = "9";
    /** 进入详情 */
    public static String OPT_ENTER_DETAIL = "12";
    /** 分享到微信 */
    public static String OPT_SHARE_WX = "13";
    /** 分享到朋友圈 */
    public static String OPT_SHARE_WX_CIRCLE = "14";
    /** 分享到qq */
    public static String OPT_SHARE_QQ = "15";
    /** 分享到新浪微博 */
    public static String OPT_SHARE_SINA = "16";
    /** 分享到腾讯微博 */
    public static String OPT_SHARE_TX_WB = "17";
    /** 分享到人人网 */
    public static String OPT_RENREN = "18";
    /** 分享到短信 */
    public static String OPT_SHARE_SMS = "19";
    /** 分享到qq空间 */
    public static String OPT_SHARE_QZONE = "20";

    /** 设置来电秀 */
    public static String OPT_SET_OPTCR = "21";
    /** 订购自制彩铃 */
    public static String OPT_ORDER_DIYRING = "22";
    /** 设置联系人铃声 */
    public static String OPT_SET_CONTACT_RING = "23";

    /** 点击设置自制彩铃 */
    public static String OPT_CLICK_SET_DIYRING = "24";
    /** 点击设置手机彩铃 */
    public static String OPT_CLICK_SET_RING = "25";
    /** 点击设置闹铃 */
    public static String OPT_CLICK_SET_ALRAM = "26";
    /** 点击设置短信铃声 */
    public static String OPT_CLICK_SET_SMS = "27";
    /** 点击设置来电秀 */
    public static String OPT_CLICK_SET_OPT_CR = "28";
    /** 一键设置套装 */
    public static String OPT_ONE_KEY_SET_SUIT_SUCCESS = "116";
    /** 播放视频 */
    public static String OPT_PLAY_VIDEO = "29";
    //点击超级赠送按钮
    public static String OPT_ONCLICK_FREE_SEND = "30";

    /** 铃声 */
    public static String OT_SEEKRING = "1";
    /** 视频专辑 */
    public static String OT_VIDEO_ALBUM = "2";
    /** 一般专辑 */
    public static String OT_NOR_ALBUM = "3";
    /** 套装 */
    public static String OT_SUIT = "4";
    /** 单曲彩铃 */
    public static String OT_SINGLE_ALBUM = "5";
    /** 节目 */
    public static String OT_PROG = "6";
    /** 活动 */
    public static String OT_ACT = "7";

    /** 独家主页 */
    public static String OT_EXC_MAINPAGE = "8";
    /** 消息列表 */
    public static String OT_MSG = "9";
    /** 彩铃详情 */
    public static String OT_RING_DETAIL = "10";
    /** 当前设置推荐 */
    public static String OT_CUR_RING_REC = "11";
    /** 榜单 */
    public static String OT_RANK = "12";
    /** 分类 */
    public static String OT_CATEGORY = "13";

    /*************彩库页面*************/
    /** 推荐 */
    public final static String PID_RECOMMEND = "1";
    /** 独家 */
    public final static String PID_EXCLUSIVE = "2";
    /** 淘彩铃 */
    public final static String PID_TAORING = "3";
    /** 寻铃页面 */
    public final static String PID_SEEKRING = "4";
    /** 我的彩库页面 */
    public final static String PID_MINE = "5";
    /** 搜索页面 */
    public final static String PID_SEARCH = "6";
    /** 消息页面 */
    public final static String PID_MSG = "7";
    /** 彩汇广场页面 */
    public final static String PID_DIY_SQUARE = "8";
    /** 套装页面 */
    public final static String PID_SUIT = "9";
    /** 明星才艺页 */
    public final static String PID_TALENTS = "10";
    /** 分类页面 */
    public final static String PID_CATEGORY = "11";
    /** 榜单页面 */
    public final static String PID_RANKTOP = "12";

    /** 场景Id,与业务端开发确定 */
    public String pid;
    /** 节目id */
    public String tid;
    /** 铃声下载url */
    public String turl;
    /** 节目名 */
    public String tnm;
    /** 制作时间 yyyyMMddHHmmss */
    public String ttime;
    /** 列表名称 */
    public String lsnm;
    /** 评论名称 */
    public String cmnm;
    /** 遍历类型 */
    public String trv;
    /** 列表id */
    public String lsid;
    /**彩铃对应的一级分类ID*/
    public String clid;
    /** 对象名称 */
    public String onm;
    /** 对象类型 */
    public String ot;
    /** 对象id */
    public String oid;
    /** 一级分类名，一级Tab所属的页面 */
    public String clnm;
    /** 二级分类名，二级Tab的名称 */
    public String tlb;
    /** 页码 */
    public String pn;
    /**彩铃评论对应的彩铃评论id*/
    public String cmid;
    /** 操作时间 */
    public String opdt;

    /**
     * Arguments arrive as tid, tnm, ttime, turl, so the name comes before the download url, while
     * objectType, objectId and objectName map to ot, oid and onm.
     */
    public RingStat(String tid, String tnm, String ttime, String turl,
            String pid, String objectType, String objectId, String objectName,
            String opt) {
        super();
        this.tid = tid;
        this.turl = turl;
        this.tnm = tnm;
        this.ttime = ttime;
        this.pid = pid;
        this.ot = objectType;
        this.oid = objectId;
        this.onm = objectName;
        this.opt = opt;
    }

    /**
     * Same mapping as the other constructor, except that the tone fields come from item.
     */
    public RingStat(RingResItem item, String pid, String objectType,
            String objectId, String objectName, String opt) {
        super();
        // With a null item, tid, turl, tnm and ttime stay null while the scene, object and
        // operation fields are still set.
        if (item != null) {
            this.tid = item.getId();
            this.turl = item.getAudioUrl();
            this.tnm = item.getTitle();
            // Read directly from the item's public mCreatedTime field rather than through a
            // getter; ttime is documented as yyyyMMddHHmmss.
            this.ttime = item.mCreatedTime;
        }
        this.pid = pid;
        this.ot = objectType;
        this.oid = objectId;
        this.onm = objectName;
        this.opt = opt;
    }

    /**
     * Fixed code that identifies this record kind to BaseStat.
     */
    @Override
    protected String getType() {
        return "70001";
    }

}
