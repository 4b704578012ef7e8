/*
 * Holds one analytics event and the static factories that build it. Each factory copies evt, oid,
 * on, rid, rn and opt from its arguments, stamps the current date-time, and sets ot to a code
 * fixed by that factory. The exceptions are createEvent and createSearchEvent, which take ot from
 * the caller. Overloads without a page id and name read both from PageTracker at call time and
 * delegate to the full version, while a few factories pin the page to a fixed constant instead.
 */
package com.iflytek.http.protocol.evtstat;

import com.iflytek.ui.helper.AnalyseEventManager;
import com.iflytek.ui.helper.PageTracker;
import com.iflytek.utility.DateUtils;

public class EvtData extends AnalyseEventManager.BaseEvtData {

    private static final long serialVersionUID = 1L;

    // 事件类型
    public static final String EVT_TYPE_RING = "1";//铃声
    public static final String EVT_TYPE_OTHER = "2";//其他

    // 欲操作对象类型
    public static final String IT_TYPE_RING = "1";//铃声
    public static final String IT_TYPE_SUIT = "2";//套装
    public static final String IT_TYPE_ALBUM = "3";//专辑

    // 页面名
    public static final String PAGE_KURING = "1";
    public static final String PAGE_EXC = "2";
    public static final String PAGE_TAORING = "3";
    public static final String PAGE_SEEKRING = "4";
    public static final String PAGE_MYPAGE = "5";
    public static final String PAGE_SEARCH = "6";
    public static final String PAGE_MSG = "7";
    public static final String PAGE_DIY = "8";//创作广场
    public static final String PAGE_SUIT = "9";

    /**
     * The name constants are what the fixed-page factories write into pn beside the matching id,
     * for example PAGE_SEARCH with PAGE_SEARCH_NAME.
     */
    public static final String PAGE_TAORING_NAME = "淘铃TAB";
    public static final String PAGE_KURING_NAME = "推荐TAB";
    public static final String PAGE_EXC_NAME = "特色TAB";
    public static final String PAGE_SEEKRING_NAME = "求铃";
    public static final String PAGE_MYPAGE_NAME = "我的TAB";
    public static final String PAGE_SEARCH_NAME = "搜索TAB";
    public static final String PAGE_MSG_NAME = "消息";
    public static final String PAGE_DIY_NAME = "创作广场TAB";
    public static final String PAGE_SUIT_NAME = "套装TAB";
    public static final String PAGE_TALENTS = "10";
    public static final String PAGE_TALENTS_NAME = "达人TAB";
    public static final String PAGE_RANKTOP = "11";
    public static final String PAGE_RANKTOP_NAME = "排行TAB";
    public static final String PAGE_CATEGORY = "12";
    public static final String PAGE_CATEGORY_NAME = "分类TAB";

    public static final String PAGE_OTHER = "99";
    public static final String PAGE_OTHER_NAME = "其他";

    // 操作类型
    public static final String OPERATE_TYPE_RING_CLICK_LISTEN = "101";
    /**
     * Operation codes are three-digit strings grouped by their first digit: 1xx for ring actions,
     * 2xx for shares, 3xx for comment, like and present, then 501, 601 and 701 to 703. Within the
     * ring group the click and success codes are not paired numerically; the click code here is
     * 111 while its success code is 102, so look each one up by name.
     */
    public static final String OPERATE_TYPE_RING_SET_DIYCOLORRING_CLICK = "111";
    public static final String OPERATE_TYPE_RING_SET_DIYCOLORRING_SUCCESS = "102";
    public static final String OPERATE_TYPE_RING_CLICK_DOWNLOAD = "103";
    public static final String OPERATE_TYPE_RING_SET_PHONERING_SUCCESS = "104";
    public static final String OPERATE_TYPE_RING_SET_ALARM_SUCCESS = "105";
    public static final String OPERATE_TYPE_RING_SET_SMS_SUCCESS = "106";
    public static final String OPERATE_TYPE_RING_STORE_SUCCESS = "107";
    public static final String OPERATE_TYPE_RING_SET_OPTCOLORRING_SUCCESS = "108";
    public static final String OPERATE_TYPE_RING_OPEN_DIYRING_SUCCESS = "109";
    public static final String OPERATE_TYPE_RING_SET_CONTACTS_SUCCESS = "110";
    public static final String OPERATE_TYPE_RING_SET_SUIT_ONESTEP_SUCCESS = "116";
    public static final String OPERATE_TYPE_RING_SET_SMS_CLICK = "114";
    public static final String OPERATE_TYPE_RING_SET_ALARM_CLICK = "113";
    public static final String OPERATE_TYPE_RING_SET_PHONERING_CLICK = "112";
    public static final String OPERATE_TYPE_RING_SET_OPTCOLORRING_CLICK = "115";
    public static final String OPERATE_TYPE_COMMENT_SUCCESS = "301";
    public static final String OPERATE_TYPE_LIKE_SUCCESS = "302";
    public static final String OPERATE_TYPE_PRESENTSONG_SUCCESS = "303";
    /**
     * The share codes run from 201 to 208 in declaration order.
     */
    public static final String OPERATE_TYPE_SHARE_WEIXIN_FRIENDS = "201";
    public static final String OPERATE_TYPE_SHARE_WEIXIN_CIRCEL = "202";
    public static final String OPERATE_TYPE_SHARE_QQ = "203";
    public static final String OPERATE_TYPE_SHARE_SINAWB = "204";
    public static final String OPERATE_TYPE_SHARE_TENCWB = "205";
    public static final String OPERATE_TYPE_SHARE_RENREN = "206";
    public static final String OPERATE_TYPE_SHARE_SMS = "207";
    public static final String OPERATE_TYPE_SHARE_QZONE = "208";
    public static final String OPERATE_TYPE_GO_DETAIL = "501";
    public static final String OPERATE_TYPE_PLAY_VIDEO = "601";
    public static final String OPERATE_TYPE_RECEIVE = "701";
    public static final String OPERATE_TYPE_OPEN = "702";
    public static final String OPERATE_TYPE_SHOW = "703";

    /**
     * Every field is a public string that the factories copy as it is. Nothing is checked, so a
     * null argument stays null in the event.
     */
    public String on;
    public String evt;// 事件类型(evt)
    public String oid;//被操作对象id(oid)
    public String pid;//页面id（pid）
    public String pn; //页面名称（pn）
    public String rid;//推荐来源id(rid)
    public String rn;//推荐来源名称(rn)
    public String opt;//操作类型(opt)
    public String ot;//欲操作元素所属单元（ot）

    /**
     * time is taken when the factory runs, not when the event is later sent.
     */
    public String time;//操作的时间
    /**
     * pno, id, it and sid are not set by any factory in this class; callers must assign them
     * directly if they are needed.
     */
    public String pno;
    public String id;
    public String it;
    public String sid;

    /**
     * The most general factory: the caller supplies all nine values, including ot and the page,
     * and only the time is filled in here. The argument order is evt, pid, pn, oid, on, rid, rn,
     * ot, opt, so ot comes just before opt.
     */
    public static EvtData createEvent(String evt, String pid, String pn, String oid,
                                      String on, String rid, String rn, String ot, String opt) {
        EvtData data = new EvtData();
        data.evt = evt;
        data.pid = pid;
        data.pn = pn;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.ot = ot;
        data.opt = opt;
        data.time = DateUtils.getCurrentDateTime();

        return data;
    }

    // 根据页面和欲操作的对象创建相应的事件
    public static EvtData createAskRingEvent(String evt, String oid,
                                             String on, String rid, String rn, String opt) {
        // The current page id and name are read from PageTracker when this runs, so the event
        // records whichever page is current at that moment. For example, called while the tracker
        // reports page "3", it yields pid "3" with ot "5".
        return createAskRingEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    /**
     * Full form: the caller names the page, and ot is fixed at "5", so every event from this
     * factory carries that code.
     */
    public static EvtData createAskRingEvent(String evt, String pid, String pn,
                                             String oid, String on, String rid, String rn, String opt) {
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "5";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    // 根据页面和欲操作的对象创建相应的事件
    public static EvtData createSuitEvent(String evt, String oid,
                                          String on, String rid, String rn, String opt) {
        // Same delegation as the ask-ring overload: the page is taken from PageTracker at call
        // time, so a call made while page "8" is current yields pid "8" and ot "8".
        return createSuitEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    /**
     * ot is fixed at "8" for this factory; the other fields come straight from the arguments.
     */
    public static EvtData createSuitEvent(String evt, String pid, String pn,
                                          String oid, String on, String rid, String rn, String opt) {
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "8";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    // 根据页面和欲操作的对象创建相应的事件
    public static EvtData createSingleRingEvent(String evt, String oid,
                                                String on, String rid, String rn, String opt) {
        // Delegates with the page currently reported by PageTracker.
        return createSingleRingEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    /**
     * ot is fixed at "9" for this factory.
     */
    public static EvtData createSingleRingEvent(String evt, String pid, String pn,
                                                String oid, String on, String rid, String rn, String opt) {
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "9";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    // 根据页面和欲操作的对象创建相应的事件
    public static EvtData createRingDetailRecomRingEvent(String evt, String oid,
                                                         String on, String rid, String rn, String opt) {
        // Delegates with the page currently reported by PageTracker.
        return createRingDetailRecomRingEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    /**
     * ot is fixed at "81". Apart from ot, this body matches the other full-form factories line for
     * line, so only that code tells these events apart.
     */
    public static EvtData createRingDetailRecomRingEvent(String evt, String pid, String pn,
                                                         String oid, String on, String rid, String rn, String opt) {
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "81";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    // 根据页面和欲操作的对象创建相应的事件
    public static EvtData createCurRingEvent(String evt, String oid,
                                             String on, String rid, String rn, String opt) {
        // Unlike the tracked factories, the page is pinned to PAGE_MYPAGE and its name no matter
        // which page is current, and ot is "91". There is no overload that takes a page.
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "91";
        data.pid = EvtData.PAGE_MYPAGE;
        data.pn = EvtData.PAGE_MYPAGE_NAME;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    public static EvtData createSearchEvent(String ot, String evt, String oid,
                                            String on, String rid, String rn, String opt) {
        // Along with createEvent, this is one of the two factories that take ot from the caller.
        // The page is always PAGE_SEARCH with its name.
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = ot;
        data.pid = EvtData.PAGE_SEARCH;
        data.pn = EvtData.PAGE_SEARCH_NAME;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    public static EvtData createPicAlbumEvent(String evt, String pid, String pn,
                                              String oid, String on, String rid, String rn, String opt) {
        // ot is fixed at "7". This full form is declared before its delegating overload; the order
        // of declaration does not change behaviour.
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "7";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    public static EvtData createPicAlbumEvent(String evt, String oid,
                                              String on, String rid, String rn, String opt) {
        // Delegates with the page read from PageTracker at call time.
        return createPicAlbumEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    public static EvtData createPushInfoEvent(String evt,
                                              String oid, String on, String rid, String rn, String opt) {
        // The page is pinned to PAGE_MSG and its name, and ot is "71".
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "71";
        data.pid = EvtData.PAGE_MSG;
        data.pn = EvtData.PAGE_MSG_NAME;
        data.time = DateUtils.getCurrentDateTime();
        return data;

    }

    public static EvtData createCtgRingEvent(String evt, String oid, String on, String rid, String rn, String opt) {
        // Pinned to PAGE_TAORING and PAGE_TAORING_NAME with ot "31". There is no overload that
        // takes a page.
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "31";
        data.pid = PAGE_TAORING;
        data.pn = PAGE_TAORING_NAME;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    public static EvtData createExclusivePageEvent(String evt,
                                                   String oid, String on, String rid, String rn, String opt) {
        // Delegates with the page read from PageTracker at call time.
        return createExclusivePageEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    public static EvtData createExclusivePageEvent(String evt, String pid, String pn,
                                                   String oid, String on, String rid, String rn, String opt) {
        // ot is fixed at "51" for this factory.
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "51";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;

    }

    public static EvtData createVideoAlbumEvent(String evt,
                                                String oid, String on, String rid, String rn, String opt) {
        // Delegates with the page read from PageTracker at call time.
        return createVideoAlbumEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    public static EvtData createVideoAlbumEvent(String evt, String pid, String pn,
                                                String oid, String on, String rid, String rn, String opt) {
        // ot is fixed at "6" for this factory.
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "6";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

    /**
     * 此接口为客户端埋点接口
     */
    public static EvtData createActEvent(String evt, String oid,
                                         String on, String rid, String rn, String opt) {
        // Delegates with the tracked current page, like the other short overloads.
        return createActEvent(evt,
                PageTracker.getInstance().getCurrentPageId(),
                PageTracker.getInstance().getCurrentPageName(),
                oid, on, rid, rn, opt);
    }

    public static EvtData createActEvent(String evt, String pid, String pn,
                                         String oid, String on, String rid, String rn, String opt) {
        // ot is fixed at "41" for this factory.
        EvtData data = new EvtData();
        data.evt = evt;
        data.oid = oid;
        data.on = on;
        data.rid = rid;
        data.rn = rn;
        data.opt = opt;
        data.ot = "41";
        data.pid = pid;
        data.pn = pn;
        data.time = DateUtils.getCurrentDateTime();
        return data;
    }

}
