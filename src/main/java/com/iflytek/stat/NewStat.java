/*
 * Builds one analytics event record on top of AnalyseEventManager.BaseEvtData, keeping every value
 * as a string. Each constructor first calls initRegularParam to stamp the session id, the creation
 * time and a network code, then copies the caller's location, object and event codes. The longer
 * constructor marks the record as custom content with tp 1 and also fills request name, result,
 * duration and returned object; the shorter one marks a user-triggered event with tp 0. Both turn
 * the int position into text and encode optional protocol parameters into ext.
 */
package com.iflytek.stat;

import com.iflytek.ui.AppSession;
import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.NetworkState;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.AnalyseEventManager;
import com.iflytek.utility.ConnectivityHelper;
import com.iflytek.utility.DateUtils;

public class NewStat extends AnalyseEventManager.BaseEvtData {
    private static final long serialVersionUID = -116201952323014016L;
    /**
     * Set once by initRegularParam from DateUtils.getCurrentDateTime, so it records when the
     * object was built, not when it is sent.
     */
    public String time;
    public String loc;
    public String locid;
    public String locn;
    /**
     * Takes one of the LOCTYPE_ codes below, 1 through 31, naming the page or module where the
     * event happened.
     */
    public String loctype;
    public static String LOCTYPE_SEEKRING = "1";// 寻铃
    public static String LOCTYPE_VIDEO_ALBUM = "2";// 视频专辑
    public static String LOCTYPE_NOR_ALBUM = "3";// 一般专辑
    public static String LOCTYPE_SUIT = "4";// 套装
    public static String LOCTYPE_SINGLE_ALBUM = "5";// 单曲彩铃

    public static String LOCTYPE_PROG = "6";// 节目
    public static String LOCTYPE_ACT = "7";// 活动

    public static String LOCTYPE_EXC_MAINPAGE = "8";// 独家模块首页
    public static String LOCTYPE_MSG = "9";// 消息列表
    public static String LOCTYPE_RING_DETAIL = "10";// 彩铃详情
    public static String LOCTYPE_CUR_RING_REC = "11";// 当前设置推荐
    public static String LOCTYPE_RANK = "12";// 榜单
    public static String LOCTYPE_CATEGORY = "13";// 分类

    public static String LOCTYPE_CHOICE_RING = "14";// 精选彩铃

    public static String LOCTYPE_MY_DOWNLOAD = "15";// 我的下载
    public static String LOCTYPE_MY_WORKS = "16";// 我的作品
    public static String LOCTYPE_MY_STOREING = "17";// 我的收藏
    public static String LOCTYPE_RINGCHECK = "18";// 彩铃审核
    public static String LOCTYPE_STARZONE = "19";// 明星专区
    public static String LOCTYPE_RINGDETAILREC = "20";// 彩铃详情推荐
    public static String LOCTYPE_COLORRINGHISTORY = "21";// 历史彩铃
    public static String LOCTYPE_RINGHISTORY = "22";// 历史铃声
    public static String LOCTYPE_ALARMHISTORY = "23";// 历史闹铃
    public static String LOCTYPE_SMSHISTORY = "24";// 历史短信铃声
    public static String LOCTYPE_RECRING = "25";// 为你推荐
    public static String LOCTYPE_LOCALRING = "26";// 本地铃声
    public static String LOCTYPE_GOODAPP = "27";// 好用APP
    public static String LOCTYPE_CALLSHOW = "28";// 来电秀
    public static String LOCTYPE_SETTING = "29";// 设置
    public static String LOCTYPE_LOCALMUSICEDIT = "30";// 本地铃声编辑页面
    public static String LOCTYPE_SHORTCUT = "31";// 申请快捷方式
    public String obj;
    /**
     * Takes one of the OBJTYPE_ codes, 1 through 16; this numbering is separate from LOCTYPE_, so
     * 10 means a single ring here but ring detail as a location.
     */
    public String objtype;
    public static String OBJTYPE_SEEKRING = "1";// 寻铃
    public static String OBJTYPE_VIDEO_ALBUM = "2";// 视频专辑
    public static String OBJTYPE_PIC_ALBUM = "3";// 图集
    public static String OBJTYPE_SUIT = "4";// 套装
    public static String OBJTYPE_SINGLERING = "5";// 单曲彩铃

    public static String OBJTYPE_PROG = "6";// 节目
    public static String OBJTYPE_ACT = "7";// 活动
    public static String OBJTYPE_EXC_MAINPAGE = "8";// 独家模块首页
    public static String OBJTYPE_MSG = "9";// 消息列表

    public static String OBJTYPE_RING = "10";// 单曲彩铃
    public static String OBJTYPE_CREATETHEME = "11";// 创建主题
    public static String OBJTYPE_RINGCHECK = "12";// 彩铃审核
    public static String OBJTYPE_STARZONE = "13";// 明星专区
    public static String OBJTYPE_GOODAPP = "14";// 好用APP
    public static String OBJTYPE_CALLSHOW = "15";// 来电秀
    public static String OBJTYPE_SHORTCUT = "16";// 快捷方式
    /**
     * Takes one of the OPT_ codes declared below.
     */
    public String evt;
    public String dur;

    public String ret;// 预留字段
    public String retdesc;// 预留字段
    public String reqname;
    public String pos;// Position,预留字段
    public String resobj;
    /**
     * Every instance starts with 80000 and neither constructor changes it.
     */
    public String type = "80000";
    public String tp;// 0为用户触发的事件，1为自定义内容
    /**
     * sid, time and net are filled only by initRegularParam; no constructor parameter sets them.
     */
    public String sid;
    public String net;
    /**
     * Stays null unless a non-null ProtocolParams object is passed to a constructor.
     */
    public String ext;
    public String seq;

    /**
     * Paired result codes: 1 for success and 0 for failure.
     */
    public static final String RET_STATUS_SUCCESS = "1";
    public static final String RET_STATUS_FAILED = "0";
    public static final String KEY_STATINFO = "key_statinfo";
    public static final String TAG_LOC = "tag_loc";

    /**
     * 搜索
     */
    public static final String OPT_CLICK = "501";// 搜索按钮

    /**
     * 收藏列表
     */
    public static final String OPT_ENTER_DETAIL_SUCCESS = "37";// 进入彩铃详情成功
    public static final String OPT_GETMORE = "20";

    /**
     * 彩铃设置
     */
    public static final String OPT_SET_CLICK = "101";// 设置按钮
    /**
     * In this block each button code is even and its success code is the next odd number, so the
     * 102 click pairs with 103 success; 101 is the generic set button.
     */
    public static final String OPT_SET_RING_CLICK = "102";// 设置手机彩铃按钮
    public static final String OPT_SET_RING_SUCCESS = "103";// 设置手机彩铃成功
    public static final String OPT_SET_ALARM_CLICK = "104";// 设置手机闹铃按钮
    public static final String OPT_SET_ALARM_SUCCESS = "105";// 设置手机闹铃成功
    public static final String OPT_SET_SMS_CLICK = "106";// 设置短信铃声按钮
    public static final String OPT_SET_SMS_SUCCESS = "107";// 设置短信铃声成功
    public static final String OPT_SET_CONTACTRING_CLICK = "108";// 设置联系人铃声按钮
    public static final String OPT_SET_CONTACTRING_SUCCESS = "109";// 设置联系人铃声成功

    /**
     * 赠送
     */
    public static final String OPT_SENDSONG_CLICK = "4";
    public static final String OPT_SENDSONG_SUCCESS = "5";

    /**
     * 一键设置
     */
    public static final String OPT_ONE_KEY_SET_SUIT_SUCCESS = "9";// 一键设置成功

    /**
     * 分享
     */
    public static final String OPT_SHARE_CLICK = "301";// 分享按钮
    /**
     * Share codes pair the other way round: the button is odd and its success the next even value,
     * for example 307 for the qq button and 308 for qq success.
     */
    public static final String OPT_SHARE_WXFDS_CLICK = "303";// 分享微信好友按钮
    public static final String OPT_SHARE_WXFDS_SUCCESS = "304";// 分享微信好友成功
    public static final String OPT_SHARE_CIRCLE_CLICK = "305";// 分享微信朋友圈按钮
    public static final String OPT_SHARE_CIRCLE_SUCCESS = "306";// 分享微信朋友圈成功
    public static final String OPT_SHARE_QQ_CLICK = "307";// 分享qq按钮
    public static final String OPT_SHARE_QQ_SUCCESS = "308";// 分享qq成功
    public static final String OPT_SHARE_QZONE_CLICK = "309";// 分享qq空间按钮
    public static final String OPT_SHARE_QZONE_SUCCESS = "310";// 分享qq空间成功
    public static final String OPT_SHARE_SINAWB_CLICK = "311";// 分享新浪微博按钮
    public static final String OPT_SHARE_SINAWB_SUCCESS = "312";// 分享新浪微博成功

    /**
     * 按钮
     */
    public static final String OPT_ENTER_DETAIL = "1";
    /**
     * General button codes share one numbering with the gift and one-key codes above, so 4, 5 and
     * 9 are already taken by those.
     */
    public static final String OPT_PLAY = "2";// 播放
    public static final String OPT_STOP = "3";// 停止播放
    public static final String OPT_LIKE = "6";// 收藏
    public static final String OPT_GET_SMSCODE = "21";
    public static final String OPT_LOGIN_CLICK = "22";
    public static final String OPT_LOGIN_RESULT = "23";
    public static final String OPT_BIND_CLICK = "24";
    public static final String OPT_BIND_RESULT = "25";
    public static final String OPT_LOGIN_BY_SMSONESTEP_CLICK = "26";// 登录注册页面短信验证码登陆或快捷登陆成功
    public static final String OPT_BIND_BY_SMSONESTEP_CLICK = "27";// 绑定页面点击快捷登陆
    public static final String OPT_FULLSCREEN = "28";// 进入全屏按钮
    public static final String OPT_EXITFULLSCREEN = "29";// 退出全屏按钮

    public static final String OPT_COMMENT_SUCCESS = "8";// 评论成功
    public static final String OPT_CANCEL_LIKE = "7";// 取消收藏
    public static final String OPT_DELETE = "10";// 删除
    public static final String OPT_CHECKUP = "11";// 检查更新

    public static final String OPT_SAVE_CLICK = "12";// 保存按钮
    public static final String OPT_SAVE_RESULT = "14";// 保存返回结果

    public static final String OPT_CANCEL = "15";// 取消
    public static final String OPT_CONFIRM = "16";// 确定

    public static final String OPT_PRAISE = "17";// 点赞
    public static final String OPT_PRAISE_CANCEL = "18";// 取消点赞
    public static final String OPT_REFRESH = "19";// 刷新

    public static final String OPT_ONE_KEY_SET_SUIT_CLICK = "30";// 一键设置按钮
    /**
     * Call-show and DIY ring flows each use four consecutive codes in the order click, confirm,
     * cancel, result: 205 to 208 here and 201 to 204 below.
     */
    public static final String OPT_SET_OPTRING_CLICK = "205";// 来电秀设置彩铃按钮
    public static final String OPT_SET_OPTRING_CONFIRM = "206";// 来电秀设置彩铃确定
    public static final String OPT_SET_OPTRING_CANCEL = "207";// 来电秀设置彩铃 取消
    public static final String OPT_SET_OPTRING_RESULT = "208";// 来电秀设置彩铃结果
    public static final String OPT_SET_DIYRING_CLICK = "201";// 自制彩铃设置彩铃
    public static final String OPT_SET_DIYRING_CONFIRM = "202";// 自制彩铃设置彩铃确定
    public static final String OPT_SET_DIYRING_CANCEL = "203";// 自制彩铃设置彩铃取消
    public static final String OPT_SET_DIYRING_RESULT = "204";// 自制彩铃设置彩铃结果
    /**
     * Ordering flows use three consecutive codes in the order confirm, cancel, result: 209 to 211,
     * 212 to 214 and 215 to 217.
     */
    public static final String OPT_ORDER_DIYRING_CONFIRM = "209";// 自制彩铃订购确定
    public static final String OPT_ORDER_DIYRING_CANCEL = "210";// 自制彩铃订购取消
    public static final String OPT_ORDER_DIYRING_RESULT = "211";// 自制彩铃订购结果

    public static final String OPT_ORDER_COLORRING_CONFIRM = "212";// 彩铃订购确定
    public static final String OPT_ORDER_COLORRING_CANCEL = "213";// 彩铃订购取消
    public static final String OPT_ORDER_COLORRING_RESULT = "214";// 彩铃订购结果

    public static final String OPT_ORDER_COLORRING_DIYRING_CONFIRM = "215";// 彩铃制作收费确定
    public static final String OPT_ORDER_COLORRING_DIYRING_CANCEL = "216";// 彩铃制作收费取消
    public static final String OPT_ORDER_COLORRING_DIYRING_RESULT = "217";// 彩铃制作收费结果

    public static final String OPT_SHOW = "33";// 曝光

    /**
     * Tab and diversion button codes run consecutively from 433 to 440.
     */
    public static final String OPT_JINXUAN_TAB_MORE_CLICK = "433";// 精选更多按钮
    public static final String OPT_EDIT_TAB_STRAT_CLICK = "434";// 彩铃DIY按钮
    public static final String OPT_FIND_TAB_CONDUCTIVITY = "435";// 导流按钮
    public static final String OPT_MINE_TAB_VIPCONTACTER_CLICK = "436";// 开通会员按钮
    public static final String OPT_MINE_TAB_CHECKUPDATE_CLICK = "437";// 检查升级按钮
    public static final String OPT_CONDUCTIVITY_DLG_UPDATE_CLICK = "438";// 导流弹框更新提示更新按钮
    public static final String OPT_CONDUCTIVITY_DLG_CANCEL_CLICK = "439";// 导流弹框更新提示前往按钮
    public static final String OPT_CONDUCT_TO_COMPLETE_CLICK = "440";// 导流页面前往全看按钮

    /**
     * 下载
     */
    public static final String OPT_DOWNLOAD_CLICK = "110";// 下载按钮
    public static final String OPT_DOWNLOAD_SUCCESS = "111";// 下载成功

    /**
     * 自定义内容
     */
    public NewStat(String loc, String locid, String locn, String loctype,
            String obj, String objtype, String evt, String reqname,
            String ret, String retdesc, String resobj, String dur, int pos,
            ProtocolParams proparam, String seq) {
        // Runs first and sets only sid, time and net, none of which the assignments after it
        // touch.
        initRegularParam();
        // Marks custom content; only this constructor also fills reqname, ret, retdesc, resobj and
        // dur.
        this.tp = "1";
        this.loc = loc;
        this.locid = locid;
        this.locn = locn;
        this.loctype = loctype;
        this.obj = obj;
        this.objtype = objtype;
        this.evt = evt;

        this.reqname = reqname;
        this.ret = ret;
        this.retdesc = retdesc;
        this.resobj = resobj;
        this.dur = dur;

        // The int becomes its decimal text, so position 3 is stored as "3" and -1 as "-1".
        this.pos = String.valueOf(pos);

        // Encodes the parameters with the application context and a null third argument; with a
        // null proparam, ext keeps its default null.
        if (proparam != null)
            this.ext = new BusinessLogicalProtocol().encodeUrlParams(MyApplication.getInstance(), proparam, null);

        this.seq = seq;
    }

    /**
     * 固定内容，所有用户触发的事件
     */
    public NewStat(String loc, String locid, String locn, String loctype,
            String obj, String objtype, String evt, int pos,
            ProtocolParams proparam, String seq) {
        initRegularParam();
        // Marks a user-triggered event; reqname, ret, retdesc, resobj and dur stay null in this
        // form.
        this.tp = "0";
        this.loc = loc;
        this.locid = locid;
        this.locn = locn;
        this.loctype = loctype;
        this.obj = obj;
        this.objtype = objtype;
        this.evt = evt;

        this.pos = String.valueOf(pos);
        if (proparam != null)
            this.ext = new BusinessLogicalProtocol().encodeUrlParams(MyApplication.getInstance(), proparam, null);
        this.seq = seq;
    }

    // 网络类型：1为无网络，2为无线网络，3为非无线网络
    private void initRegularParam() {
        // Reads the session id from the AppSession singleton at construction time.
        this.sid = AppSession.getInstance().getSessionId();
        this.time = DateUtils.getCurrentDateTime();

        // Availability is checked before the wifi test, so the no-network code 1 takes precedence;
        // a connected wifi network gives 2 and any other connection gives 3.
        if (ConnectivityHelper.isNetworkAvailable(MyApplication.getInstance())) {
            if (NetworkState.isWifi())
                this.net = "2";
            else
                this.net = "3";
        } else {
            this.net = "1";
        }
    }
}
