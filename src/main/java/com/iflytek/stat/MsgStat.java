/*
 * Builds a push message record of type 70005 from a message id, a message name, an operation code
 * and a push source code.
 */
package com.iflytek.stat;

/**
 * 推送消息数据上报
 * 
 * 
 */
public class MsgStat extends BaseStat {

    private static final long serialVersionUID = 8536499648716811702L;

    /** 推送类型 百度1，个推2，金立3 */
    public static final String MSG_TYPE_BAIDU = "1";
    public static final String MSG_TYPE_GETUI = "2";
    public static final String MSG_TYPE_GIONEE = "3";

    public static final String OPT_TYPE_RECEIVE = "1";
    public static final String OPT_TYPE_SHOW = "2";
    public static final String OPT_TYPE_OPEN = "3";
    public static final String OPT_TYPE_CLEAR = "8";// 消息栏栏被清空

    /** 消息编号 */
    public String mid;
    /** 消息名称 */
    public String mnm;
    /** 推送类型 */
    public String ptype;

    /**
     * @param opt
     *            操作类型1接收消息2消息显示3打开消息
     */
    public MsgStat(String id, String name, String opt, String ptype) {
        super();
        this.mid = id;
        this.mnm = name;
        this.ptype = ptype;
        this.opt = opt;
    }

    @Override
    protected String getType() {
        return "70005";
    }
}
