/*
 * Every builder puts the same header and closing tag around output from elements and wrap. Null
 * values are skipped and the rest are written unescaped. A null ProtocolParams yields nothing, and
 * wrap then drops its enclosing tag as well. encodeUrlParams walks the same entries but produces
 * query text.
 */
package com.iflytek.bli;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.uploadscript.UploadScriptInfo;
import com.iflytek.xml.pack.XmlPacker;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Builds the XML body of a request: {@code <request>} holding the parameters as elements, either
 * directly or wrapped in a named element, with paging fields beside them. Values go in as given
 * (callers wrap free text in CDATA themselves).
 */
public class BusinessLogicalProtocol {

    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>";

    private static final String TAIL = "</request>";

    /** The parameters straight under the root. */
    public String build(ProtocolParams params) {
        return HEAD + elements(params) + TAIL;
    }

    /** The parameters inside {@code <tag>}. */
    public String build(ProtocolParams params, String tag) {
        // With null params the result is the bare request, with no tag element.
        return HEAD + wrap(tag, params) + TAIL;
    }

    /** Session parameters under the root, range parameters inside {@code <range>}. */
    public String build(ProtocolParams sessionParams, ProtocolParams rangeParams) {
        return HEAD + elements(sessionParams) + wrap("range", rangeParams) + TAIL;
    }

    /** The parameters inside {@code <tag>}, then page id, page and page size (left out when null). */
    public String build(ProtocolParams params, String tag, String pageId, int page, Integer pageSize) {
        ProtocolParams paging = new ProtocolParams();
        // Example: build(p, "list", "abc", 2, null) gives
        // <list>…</list><pgid>abc</pgid><page>2</page> inside the request. The page always appears
        // because an int cannot be null.
        paging.addStringParam("pgid", pageId);
        paging.addIntParam("page", page);
        paging.addStringParam("pgsize", pageSize == null ? null : pageSize.toString());
        return HEAD + wrap(tag, params) + elements(paging) + TAIL;
    }

    /** The parameters inside {@code <tag>}, followed there by one {@code <itemTag>} per item, of its public fields. */
    public String buildXmlWithList(ProtocolParams params, String tag, List<?> items, String itemTag) {
        // The tag is opened directly rather than through wrap so the items land inside it, and
        // unlike with wrap it is written even when params is null.
        StringBuilder xml = new StringBuilder(HEAD).append('<').append(tag).append('>').append(elements(params));
        for (Object item : items) {
            ProtocolParams fields = new ProtocolParams();
            // fastjson turns each item into a JSONObject of its properties. Each value is written
            // as its toString text, so a nested object appears as JSON text.
            for (Map.Entry<String, Object> field : ((JSONObject) JSON.toJSON(item)).entrySet()) {
                fields.addStringParam(field.getKey(), field.getValue() == null ? null : field.getValue().toString());
            }
            xml.append(wrap(itemTag, fields));
        }
        return xml.append("</").append(tag).append('>').append(TAIL).toString();
    }

    /** The parameters under the root, followed by the script's clips in {@code <script>} when there is one. */
    public String buildXmlWithScript(UploadScriptInfo script, ProtocolParams params) {
        XmlPacker packer = new XmlPacker();
        if (script != null) {
            try {
                // A failure while packing the script is only printed, and the request is still
                // built from what the packer holds.
                script.appendScriptInfo("script", packer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return HEAD + elements(params) + packer + TAIL;
    }

    /**
     * The parameters as URL query text ({@code &key=value}, encoded). The context and config add
     * nothing: the session's own fields come with the URL AppSession builds.
     */
    public String encodeUrlParams(Context context, ProtocolParams params, ConfigInfo config) {
        StringBuilder query = new StringBuilder();
        // Every pair starts with '&', so the text is meant to follow an existing query. Values are
        // percent-encoded but keys are not. Example: a=1, b=null, c="x y" gives "&a=1&c=x%20y".
        for (String[] entry : params.entries) {
            if (entry[1] != null) {
                query.append('&').append(entry[0]).append('=').append(Uri.encode(entry[1]));
            }
        }
        return query.toString();
    }

    private static String wrap(String tag, ProtocolParams params) {
        return params == null ? "" : "<" + tag + ">" + elements(params) + "</" + tag + ">";
    }

    /**
     * Elements follow insertion order, and a key added twice is written twice.
     */
    static String elements(ProtocolParams params) {
        StringBuilder xml = new StringBuilder();
        if (params != null) {
            for (String[] entry : params.entries) {
                if (entry[1] != null) {
                    xml.append('<').append(entry[0]).append('>').append(entry[1]).append("</").append(entry[0]).append('>');
                }
            }
        }
        return xml.toString();
    }
}
