/*
 * Holds the typed word and two suggestion lists. Both lists start empty, so a reply without
 * suggestions leaves them empty rather than null.
 */
package com.iflytek.http.protocol.querysearchmatchword;

import com.iflytek.http.protocol.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "associate": the word typed and the keys it suggests, with their display texts at the
 * same indexes.
 */
public class QuerySearchMatchWordResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public String mKeyWord;
    public List<SearchKey> mTipWordsList = new ArrayList<SearchKey>();
    public List<String> mKeyWordList = new ArrayList<String>();
}
