/*
 * Holds the current page in one shared instance. onPageShown updates it and reports a show event
 * through StatHelper, and other code reads the id and name back to tag its own events.
 */
package com.iflytek.ui.helper;

import com.iflytek.stat.NewStat;

/**
 * The page the user is on, stamped on analytics events; "other" (99) until a page is shown.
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

    /** Page {@code pageId} came into view: it becomes the current page and its showing is reported. */
    public void onPageShown(String pageId, String pageName) {
        currentPageId = pageId;
        currentPageName = pageName;
        // The page name serves as both location and location name; the other fields stay null or
        // 0.
        StatHelper.getInstance().reportEvent(pageName, pageId, pageName, null, null, null, NewStat.OPT_SHOW, 0, null);
    }
}
