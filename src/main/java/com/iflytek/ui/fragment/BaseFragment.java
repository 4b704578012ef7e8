/*
 * Reports a page view whenever the fragment becomes visible: on resume if it is not hidden, and
 * when it is un-hidden, since switching by show and hide does not resume a fragment. Fragments
 * built with the no-argument constructor have no page id and report nothing.
 */
package com.iflytek.ui.fragment;

import android.app.Fragment;

import com.iflytek.ui.helper.PageTracker;

/**
 * Base of the app's fragments (the home tabs and the fragments of the title-bar activities). A
 * fragment given a page (EvtData.PAGE_... id and name) reports it through {@link PageTracker} each
 * time it comes into view.
 */
public abstract class BaseFragment extends Fragment {

    private final String pageId;
    private final String pageName;

    protected BaseFragment() {
        this(null, null);
    }

    protected BaseFragment(String pageId, String pageName) {
        this.pageId = pageId;
        this.pageName = pageName;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onPageShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onPageShown();
        }
    }

    /** Back pressed while this page shows: true when the page steps back itself. */
    public boolean onBackPressed() {
        // Pages that do not override this never handle back.
        return false;
    }

    private void onPageShown() {
        if (pageId != null) {
            PageTracker.getInstance().onPageShown(pageId, pageName);
        }
    }
}
