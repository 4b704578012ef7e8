/*
 * Holds one shared list of search keywords, replaced as a whole from a server result.
 */
package com.iflytek.utility;

import com.iflytek.http.protocol.querykeywords.QueryKeywordsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The search keywords the server gave, handed on when they are stored.
 */
public class KeyWordHistory {

    private static final KeyWordHistory INSTANCE = new KeyWordHistory();

    private List<String> keywords = new ArrayList<String>();

    public static KeyWordHistory getInstance() {
        return INSTANCE;
    }

    /** Takes the keywords of {@code result} as the current ones. */
    public synchronized void postInit(QueryKeywordsResult result) {
        // The list is copied, so later changes to the result's own list do not show here.
        keywords = new ArrayList<String>(result.getList());
    }
}
