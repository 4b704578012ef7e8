package com.iflytek.http.protocol.revbs;

import com.iflytek.http.protocol.BaseResult;

import java.util.List;

/**
 * Result whose RevbItem list stays null when the reply carries none, so callers must check for
 * null before iterating.
 */
public class QueryRevbsResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    /** Null when the reply has no "revbs" list. */
    public List<RevbItem> mList;
}
