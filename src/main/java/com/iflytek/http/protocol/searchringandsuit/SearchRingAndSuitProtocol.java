/*
 * Builds the payload for a paged ring-and-suit search. The constructor fixes the request name and
 * type and stores the search terms. setOnlyCr must be called before buildPayload, because that
 * flag decides which extra parameters are added. buildPayload gathers the fields into
 * ProtocolParams, adds the extra parameters, and hands them with the page settings to
 * BusinessLogicalProtocol under the qpm code.
 */
package com.iflytek.http.protocol.searchringandsuit;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.ui.AppSession;
import com.iflytek.utility.Logger;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.StringUtils;
import com.iflytek.utility.TextUtils2;

/**
 * Paged search request for rings and suits. It is built as a CachedTask under the searchring request name
 * and parsed by SearchRingAndSuitParser.
 */
public class SearchRingAndSuitProtocol extends PagedRequest {
    private String keyWord;
    private String singer;
    private String song;
    private String searchType = "1";
    private String searchSid;
    private String vssId;
    private String log;
    private boolean isHot;

    /**
     * 搜索调用的类型
     */
    private String wordFrom = "2";

    public SearchRingAndSuitProtocol(String keyword, String singer, String song,
                                     String searchType, String searchSid, boolean isHot,String wordFrom) {
        requestName = "searchring";
        type = 196;
        this.keyWord = keyword;
        this.singer = singer;
        this.song = song;
        this.searchType = searchType;
        this.searchSid = searchSid;
        this.isHot = isHot;
        this.wordFrom = wordFrom;
    }


    private boolean onlyCr = false;

    /**
     * Adds onlycr=1 when the flag is set. It then adds isdiyring and opttype only if the session,
     * its config and an account with a non-blank caller all exist and onlyCr is true. If any of
     * these is missing, the method returns early with at most the onlycr parameter added.
     */
    private void addExtraParams(ProtocolParams pp) {
        if (onlyCr) {
            pp.addStringParam("onlycr", "1");
        }
        // 主叫号码不空且只搜彩铃时，才送号码级状态参数和运营商模式参数
        if (AppSession.getInstance() == null) {
            return;
        }
        ConfigInfo configInfo = AppSession.getInstance().getConfigInfo();
        if (configInfo == null) {
            return;
        }
        AccountInfo account = configInfo.getAccountInfo();
        if (account == null || !StringUtils.isNotBlank(account.getCaller()) ||
                !onlyCr) {
            return;
        }
        pp.addStringParam("isdiyring",
                configInfo.getUserDiyRingStatus2());
        // Operators 1, 2 and 3 are sent as the same digit. Any other value still sends opttype,
        // but with an empty value.
        switch (configInfo.getOperator()) {
            case 1:
                pp.addStringParam("opttype", "1");
                break;
            case 2:
                pp.addStringParam("opttype", "2");
                break;
            case 3:
                pp.addStringParam("opttype", "3");
                break;
            default:
                pp.addStringParam("opttype", "");
                break;
        }
    }

    @Override
    public BaseRequest createRequest() {
        return new CachedTask(requestName, new SearchRingAndSuitParser());
    }

    public void setOnlyCr(boolean onlyCr) {
        this.onlyCr = onlyCr;
    }

    @Override
    public String buildPayload() {
        // Search types 3 and 4 need a singer or a song. With both blank, an empty payload is
        // returned and nothing is built; for example, type 3 with singer "" and song null yields
        // "".
        if (("3".equals(searchType) || "4".equals(searchType)) && StringUtils.isBlank(singer) && StringUtils.isBlank(song)) {
            Logger.error("SearchRing", "原生和哼唱搜索歌曲名和歌手名不能同时为空...");
            return "";
        }
        ProtocolParams pp = new ProtocolParams();
        // The keyword is sent only when singer and song are both empty; otherwise the singer and
        // song fields take its place.
        if (TextUtils2.isEmpty(singer) && TextUtils2.isEmpty(song)) {
            pp.addStringParam("keyword", keyWord);
        }
        pp.addStringParam("singer", singer);
        pp.addStringParam("song", song);
        pp.addStringParam("wordfrom",wordFrom);
        pp.addStringParam("searchsid", searchSid);
        pp.addStringParam("vssid", vssId);
        pp.addStringParam("searchtype", searchType);
        pp.addStringParam("log", log);
        pp.addStringParam("ishot", isHot ? "1" : "0");
        pp.addStringParam("reclog", "1");
        addExtraParams(pp);
        BusinessLogicalProtocol businessLogicalProtocol = new BusinessLogicalProtocol();
        // An empty page size is passed to the builder as null, while an empty page becomes 0.
        Integer nPageSize = TextUtils2.isEmpty(getPageSize()) ? null : NumberUtils.parseInt(getPageSize());
        int nPage = TextUtils2.isEmpty(getPage()) ? 0 : NumberUtils.parseInt(getPage());
        return businessLogicalProtocol.build(pp, "qpm", getPageId(), nPage, nPageSize);
    }

    @Override
    public XmlResultParser createParser() {
        return new SearchRingAndSuitParser();
    }
}
