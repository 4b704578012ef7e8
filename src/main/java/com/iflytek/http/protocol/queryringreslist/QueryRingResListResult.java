/*
 * One page of a ring list result: the paging data from BasePageResult plus the rings. addItem
 * appends them in arrival order to a list that starts empty.
 */
package com.iflytek.http.protocol.queryringreslist;

import com.iflytek.http.protocol.BasePageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of rings (request "queryrespage").
 */
public class QueryRingResListResult extends BasePageResult {

    private static final long serialVersionUID = 1L;

    public List<RingResItem> mRingList = new ArrayList<RingResItem>();

    public void addItem(RingResItem item) {
        mRingList.add(item);
    }
}
