/*
 * Builds a search record of type 70009 from a search result, a sort value, a hot-word flag, a
 * position and an operation code. The first constructor takes the ring's id and title from a
 * RingResItem; the second takes them as plain strings for voice search actions. In both, a null
 * result makes the constructor return early, so opt and every search field stay unassigned and
 * only srt keeps its default of 1.
 */
package com.iflytek.stat;

import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitResult;

public class SearchStat extends BaseStat {
    public final static String OPT_SEARCH = "1";
    /**
     * Codes 5, 6 and 7 form a click, cancel, set triple, mirrored further down by 8, 9 and 10 for
     * setoptring.
     */
    public final static String OPT_CLICK_SETLVZUAN = "5";
    public final static String OPT_CANCEL_SETLVZUAN = "6";
    public final static String OPT_SET_SETLVZUAN = "7";

    public final static String OPT_GETMORE = "2";
    public final static String OPT_LISTEN = "3";
    public final static String OPT_STOP = "4";

    public final static String OPT_SET_PHONERING = "11";
    public final static String OPT_SET_ALARM = "12";
    public final static String OPT_SET_SMS = "13";
    public final static String OPT_SET_CONTACTS = "14";
    public final static String OPT_PRESETN_SONG = "15";

    public final static String OPT_GO_DETAIL = "24";

    // 分享
    public final static String OPT_SHARE_WXFDS = "16";// 微信好友
    public final static String OPT_SHARE_WXCIRCEL = "17";// 微信朋友圈
    public final static String OPT_SHARE_QQ = "18";// QQ
    public final static String OPT_SHARE_SINA = "19";// 新浪微博
    public final static String OPT_SHARE_TENC = "20";// 腾讯微博
    public final static String OPT_SHARE_RENREN = "21";// 人人网
    public final static String OPT_SHARE_SMS = "22";// 短信
    public final static String OPT_SHARE_CANCEL = "23";// 取消分享
    /**
     * QQ space sharing uses 37, after the voice search codes, because 24 is already taken by
     * OPT_GO_DETAIL.
     */
    public final static String OPT_SHARE_QZONE = "37";// QQ空间
    // 语音搜索
    public final static String OPT_SHARE_VOICE_SEARCH_CLICK = "30";// 语音搜索按钮
    public final static String OPT_SHARE_VOICE_SEARCH_CANCEL = "31";// 取消语音搜索
    public final static String OPT_SHARE_VOICE_SEARCH_WXFDS = "32";// 语音搜索分享微信好友
    public final static String OPT_SHARE_VOICE_SEARCH_WXFCIRCEL = "33";// 语音搜索微信朋友圈
    public final static String OPT_SHARE_VOICE_SEARCH_QQ = "34";// 语音搜索QQ
    public final static String OPT_SHARE_VOICE_SEARCH_SINA = "35";// 语音搜索新浪微博
    public final static String OPT_SHARE_DOWNLOAD = "36";// 语音搜索下载
    /**
     * Follows the other voice search codes, 30 to 36.
     */
    public final static String OPT_SHARE_VOICE_SEARCH_QZONE = "38";// 语音搜索到QQ空间

    // 收藏
    public final static String OPT_STORE = "26";
    // 评论
    public final static String OPT_COMMENT = "25";
    // 需要打开铃钻
    public final static String OPT_NEED_OPEN_LVZUAN = "27";
    // 取消打开铃钻
    public final static String OPT_CANCEL_OPENLVZUAN = "28";
    // 开通铃钻
    public final static String OPT_OPEN_LVZUAN = "29";

    // 当点击该按钮时设置为这个常量
    public final static String OPT_CLICK_SETOPTRING = "8";
    // 当点取消定的时设置为这个常量
    public final static String OPT_CANCEL_SETOPTRING = "9";
    // 当取消后确定的时候设置为这个常量
    public final static String OPT_SET_SETOPTRING = "10";

    // 搜索类型
    public String stype;
    // 搜索顺序
    public String srt = "1";
    // 搜索sid
    public String ssid;
    // 搜索词
    public String ikey;
    // 搜索结果个数
    public String srnm;
    // 搜索排序
    public String keyc;
    // 是否热词，1:是热词，0：不是热词
    public String hkey;
    // 位置
    public String pidx;
    // 彩铃id
    public String rno;
    // 彩铃名
    public String rnm;

    public SearchStat(SearchRingAndSuitResult result, String keyC,
            String hotFlag, RingResItem item, String pIdx, String opt) {
        super();
        // Returning here skips opt as well as every search field, so a record built from a null
        // result carries only the srt default.
        if (result == null) {
            return;
        }

        ssid = result.mSearchSid;
        ikey = result.mKeyWord;
        stype = result.mSearchType;
        // The total is turned into text, so a total of 25 is stored as "25".
        srnm = String.valueOf(result.getTotal());

        keyc = keyC;
        hkey = hotFlag;
        pidx = pIdx;

        // A null item leaves rno and rnm null, while the search fields and opt are still filled.
        if (item != null) {
            this.rno = item.getId();
            this.rnm = item.getTitle();
        }
        this.opt = opt;
    }

    /**
     * 语音搜索彩铃分享、收藏、等操作的统计
     */
    public SearchStat(SearchRingAndSuitResult result, String keyC,
            String hotFlag, String rno, String rnm, String pIdx, String opt) {
        super();
        // Same early return as the other constructor; rno and rnm are then never set either.
        if (result == null) {
            return;
        }

        ssid = result.mSearchSid;
        ikey = result.mKeyWord;
        stype = result.mSearchType;
        srnm = String.valueOf(result.getTotal());
        keyc = keyC;
        hkey = hotFlag;
        pidx = pIdx;

        // Copied as given, with no null check, because voice search passes the ring id and name as
        // plain strings.
        this.rno = rno;
        this.rnm = rnm;

        this.opt = opt;
    }

    /**
     * Fixed code that identifies search records to BaseStat.
     */
    @Override
    protected String getType() {
        return "70009";
    }
}
