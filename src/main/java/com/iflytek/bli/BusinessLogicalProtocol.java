package com.iflytek.bli;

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
        return HEAD + wrap(tag, params) + TAIL;
    }

    /** Session parameters under the root, range parameters inside {@code <range>}. */
    public String build(ProtocolParams sessionParams, ProtocolParams rangeParams) {
        return HEAD + elements(sessionParams) + wrap("range", rangeParams) + TAIL;
    }

    /** The parameters inside {@code <tag>}, then page id, page and page size (left out when null). */
    public String build(ProtocolParams params, String tag, String pageId, int page, Integer pageSize) {
        ProtocolParams paging = new ProtocolParams();
        paging.addStringParam("pgid", pageId);
        paging.addIntParam("page", page);
        paging.addStringParam("pgsize", pageSize == null ? null : pageSize.toString());
        return HEAD + wrap(tag, params) + elements(paging) + TAIL;
    }

    private static String wrap(String tag, ProtocolParams params) {
        return params == null ? "" : "<" + tag + ">" + elements(params) + "</" + tag + ">";
    }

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
