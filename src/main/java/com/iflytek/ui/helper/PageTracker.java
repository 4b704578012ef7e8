package com.iflytek.ui.helper;

/**
 * The page the user is on, stamped on analytics events; "other" (99) until a page is known.
 */
public class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private String currentPageId = "99";

    private String currentPageName = "其他";

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }
}
