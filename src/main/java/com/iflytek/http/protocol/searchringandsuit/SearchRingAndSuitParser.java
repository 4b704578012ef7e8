/*
 * Turns a ring-and-suit search response, in either JSON or XML pull form, into a
 * SearchRingAndSuitResult. The JSON path handles two layouts. In the flat layout, status and
 * paging fields sit at the top level. In the paged layout, paging sits in a nested result object
 * that is handed to parsePageFields. In both layouts, parseBody reads the search fields and the
 * ring list from the top-level object. The XML path walks the events once, filling status, paging,
 * counts, search metadata, suits and rings, and it stops at the closing result tag or at the end
 * of the document.
 */
package com.iflytek.http.protocol.searchringandsuit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import activity.iflytek.com.commonlib.util.XmlUtil;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.queryhomeres.SuitItem;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.utility.NumberUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchRingAndSuitParser extends BaseResultParser {

    /**
     * Each key is copied only when present, so an absent key leaves its field at its default,
     * which is null for strings. Only rings are read here; suits and the ring and suit counts are
     * filled only by the XML path.
     */
    private void parseBody(SearchRingAndSuitResult result, JSONObject json){
        if (json.containsKey("searchsid"))
            result.mSearchSid = json.getString("searchsid");
        if (json.containsKey("searchtype"))
            result.mSearchType = json.getString("searchtype");
        if (json.containsKey("keyword"))
            result.mKeyWord = json.getString("keyword");
        if (json.containsKey("singer"))
            result.mSinger = json.getString("singer");
        if (json.containsKey("song"))
            result.mSong = json.getString("song");
        if (json.containsKey("ringinfos")) {
            JSONArray jsonArray = json.getJSONArray("ringinfos");
            if (jsonArray != null) {
                // Each element is cast straight to JSONObject. Null entries are skipped, so a gap
                // does not stop the rest of the list.
                for (Object o : jsonArray) {
                    JSONObject item = (JSONObject) o;
                    if (item != null) {
                        RingResItem ring = new RingResItem(item);
                        result.mRingList.add(ring);
                    }
                }
            }
        }
    }

    /**
     * Reads status and paging from the same object as the body, then delegates to parseBody and
     * returns the result it was given. The page count comes from the key pcount here, while the
     * XML path reads pgcount.
     */
    private BaseResult parseHeader(SearchRingAndSuitResult result, JSONObject json){
        if (json.containsKey("status"))
            result.setStatus(json.getString("status"));
        if (json.containsKey("returndesc"))
            result.setReturnDesc(json.getString("returndesc"));
        if (json.containsKey("returncode"))
            result.setReturnCode(json.getString("returncode"));
        if (json.containsKey("pgid"))
            result.setPageId(json.getString("pgid"));
        if (json.containsKey("pcount"))
            result.setPageCount(NumberUtils.parseInt(json.getString("pcount")));
        if (json.containsKey("total"))
            result.setTotal(NumberUtils.parseInt(json.getString("total")));
        if (json.containsKey("pgsize"))
            result.setPageSize(NumberUtils.parseInt(json.getString("pgsize")));
        if (json.containsKey("page"))
            result.setPageIndex(NumberUtils.parseInt(json.getString("page")));
        if (json.containsKey("hasmore"))
            result.setHasMore(json.getString("hasmore"));
        parseBody(result, json);
        return result;
    }

    @Override
    protected BaseResult parseJson(String response) {
        JSONObject jsObj = JSONObject.parseObject(response);
        // The presence of a nested result object is what marks a paged response.
        JSONObject result = jsObj.getJSONObject("result");
        SearchRingAndSuitResult mainResult = new SearchRingAndSuitResult();
        // parseHeader returns the object it was passed, so baseResult stays mainResult in both
        // branches.
        BaseResult baseResult = mainResult;
        //不是分页请求
        if(result == null){
            baseResult = parseHeader(mainResult,jsObj);
        }
        else{
            // parseHeader is skipped in this branch. Apart from the body, only what
            // parsePageFields reads from the nested object is set.
            parsePageFields(mainResult,result);
            parseBody(mainResult,jsObj);
        }
        return baseResult;
    }

    @Override
    protected BaseResult parseResult(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        SearchRingAndSuitResult result = new SearchRingAndSuitResult();
        // Starts from the parser's current event, so the caller may already have advanced the
        // parser. Reading stops at the end tag named result, which leaves any later content
        // unread.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for text events, and those events fall through both branches below.
            String tagName = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                // Only status and returndesc are matched case-sensitively; every other tag name is
                // compared ignoring case.
                if ("status".equals(tagName)) {
                    result.setStatus(XmlUtil.readTextAfterTag(parser, "status"));
                } else if ("returndesc".equals(tagName)) {
                    result.setReturnDesc(XmlUtil.readTextAfterTag(parser,"returndesc"));
                } else if ("returncode".equalsIgnoreCase(tagName)) {
                    result.setReturnCode(XmlUtil.readTextAfterTag(parser,
                            "returncode"));
                } else if ("pgid".equalsIgnoreCase(tagName)) {
                    result.setPageId(XmlUtil.readTextAfterTag(parser, "pgid"));
                } else if ("pgcount".equalsIgnoreCase(tagName)) {
                    result.setPageCount(NumberUtils.parseInt(XmlUtil
                            .readTextAfterTag(parser, "pgcount")));
                } else if ("page".equalsIgnoreCase(tagName)) {
                    result.setPageIndex(NumberUtils.parseInt(XmlUtil
                            .readTextAfterTag(parser, "page")));
                } else if ("pgsize".equalsIgnoreCase(tagName)) {
                    result.setPageSize(NumberUtils.parseInt(XmlUtil
                            .readTextAfterTag(parser, tagName)));
                } else if ("total".equalsIgnoreCase(tagName)) {
                    result.setTotal(NumberUtils.parseInt(XmlUtil
                            .readTextAfterTag(parser, "total")));
                } else if ("hasmore".equalsIgnoreCase(tagName)) {
                    result.setHasMore(XmlUtil.readTextAfterTag(parser, tagName));
                } else if ("ringcount".equalsIgnoreCase(tagName)){
                    result.mRingCount=NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, tagName));
                } else if ("suitcount".equalsIgnoreCase(tagName)){
                    result.mSuitCount=NumberUtils.parseInt(XmlUtil.readTextAfterTag(parser, tagName));
                }
                else if ("suit".equalsIgnoreCase(tagName)) {
                    // Whole suit and resitem elements are parsed by their item classes, starting
                    // from this start tag.
                    SuitItem item = SuitItem.parse(parser, tagName);
                    result.addSuit(item);
                } else if ("resitem".equalsIgnoreCase(tagName)) {
                    RingResItem resItem = RingResItem.parse(parser, tagName);
                    result.addRing(resItem);
                } else if ("searchsid".equalsIgnoreCase(tagName)){
                    result.mSearchSid = XmlUtil.readTextAfterTag(parser, tagName);
                } else if ("searchtype".equalsIgnoreCase(tagName)){
                    result.mSearchType = XmlUtil.readTextAfterTag(parser, tagName);
                } else if ("fine".equalsIgnoreCase(tagName)){
                    result.mFine = XmlUtil.readTextAfterTag(parser, tagName);
                } else if ("keyword".equalsIgnoreCase(tagName)){
                    result.setKeyWord(XmlUtil.readTextAfterTag(parser, tagName));
                } else if ("vssid".equalsIgnoreCase(tagName)){
                    result.mVssid = XmlUtil.readTextAfterTag(parser, tagName);
                } else if ("log".equalsIgnoreCase(tagName)){
                    // The text of the log tag is stored as mVslog.
                    result.mVslog = XmlUtil.readTextAfterTag(parser, tagName);
                }
            }else if (eventType == XmlPullParser.END_TAG) {
                // Only the closing result tag ends the loop early; every other end tag is ignored.
                if ("result".equalsIgnoreCase(tagName)) {
                    break;
                }
            }
            eventType = parser.next();
        }
        return result;
    }

}
