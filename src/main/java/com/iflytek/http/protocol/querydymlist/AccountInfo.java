/*
 * Holds a user's account and reads it from XML. parse walks pull-parser events from the current
 * one, copies known child tags into fields, collects each bindinfo through BindInfo.parse, and
 * stops at the end tag the caller names. Text fields keep the reply's strings and counters go
 * through NumberUtils.parseInt. A missing tag leaves its field null or 0. ConfigInfo keeps an
 * instance and derives its login and status getters from these fields.
 */
package com.iflytek.http.protocol.querydymlist;

import activity.iflytek.com.commonlib.util.XmlUtil;

import android.content.Context;

import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.TextUtils2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The user's account: id, login account and type, profile, coins and bound accounts.
 */
public class AccountInfo implements Serializable {

    public String mId;
    public String mAccount;
    public String mNickName;
    public String mHeadPicUrl;
    public String mAccType;
    public String mBgUrl;
    public int mEnjoyCount;
    public int mOptType;
    public int mMoney;
    public int mFrezzMoney;
    public String mDiyRingStatus;
    public String mRingStatus;
    private String mCaller;
    private final List<BindInfo> mBindList = new ArrayList<BindInfo>();

    /** Reads the fields up to the end tag {@code tag}; bound accounts come as bindinfo elements. */
    public static AccountInfo parse(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        // Each call makes a fresh object. The caller's tag sets where reading ends, and tag names
        // are matched without regard to case.
        AccountInfo info = new AccountInfo();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                if ("bindinfo".equalsIgnoreCase(name)) {
                    // The loop resumes from wherever BindInfo.parse leaves the parser, so that
                    // method decides how much of the bindinfo element it consumes.
                    info.mBindList.add(BindInfo.parse(parser, name));
                } else if ("id".equalsIgnoreCase(name)) {
                    info.mId = XmlUtil.readTextAfterTag(parser, name);
                } else if ("account".equalsIgnoreCase(name)) {
                    info.mAccount = XmlUtil.readTextAfterTag(parser, name);
                } else if ("nickname".equalsIgnoreCase(name)) {
                    info.mNickName = XmlUtil.readTextAfterTag(parser, name);
                } else if ("picurl".equalsIgnoreCase(name)) {
                    info.mHeadPicUrl = XmlUtil.readTextAfterTag(parser, name);
                } else if ("acctype".equalsIgnoreCase(name)) {
                    info.mAccType = XmlUtil.readTextAfterTag(parser, name);
                } else if ("bgurl".equalsIgnoreCase(name)) {
                    info.mBgUrl = XmlUtil.readTextAfterTag(parser, name);
                } else if ("caller".equalsIgnoreCase(name)) {
                    info.mCaller = XmlUtil.readTextAfterTag(parser, name);
                } else if ("ringstatus".equalsIgnoreCase(name)) {
                    info.mRingStatus = XmlUtil.readTextAfterTag(parser, name);
                } else if ("diyringstatus".equalsIgnoreCase(name)) {
                    info.mDiyRingStatus = XmlUtil.readTextAfterTag(parser, name);
                } else if ("enjoy".equalsIgnoreCase(name)) {
                    // Counters become ints here, while the fields above keep the strings as sent.
                    info.mEnjoyCount = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, name));
                } else if ("opttype".equalsIgnoreCase(name)) {
                    info.mOptType = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, name));
                } else if ("money".equalsIgnoreCase(name)) {
                    info.mMoney = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, name));
                } else if ("frezzmoney".equalsIgnoreCase(name)) {
                    info.mFrezzMoney = NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, name));
                }
            } else if (eventType == XmlPullParser.END_TAG && tag.equalsIgnoreCase(name)) {
                // Only the named end tag stops the loop; the end tags of child elements pass
                // through.
                break;
            }
            eventType = parser.next();
        }
        return info;
    }

    public List<BindInfo> getBindList() {
        // The live list, filled in the order the reply gives.
        return mBindList;
    }

    /** The phone number of the account. */
    public String getCaller() {
        return mCaller;
    }

    /** The name to show: the nickname, or the login account when there is none. */
    public String formatNickName() {
        // E.g. an empty nickname and account "abc" give "abc"; if both are null the result is an
        // empty string, never null.
        return TextUtils2.isNotEmpty(mNickName) ? mNickName : (mAccount == null ? "" : mAccount);
    }

    /**
     * The DIY ring status ("0" free, "1" paying). {@code keep} and the context are not used.
     */
    public void setUserDIYRingStatus2(String status, boolean keep, Context context) {
        mDiyRingStatus = status;
    }

    /** The colour ring status ("0" none, "1" subscribed). */
    public void setUserRingStatus2(String status, boolean keep) {
        // keep is not used; the status is stored as given.
        mRingStatus = status;
    }
}
