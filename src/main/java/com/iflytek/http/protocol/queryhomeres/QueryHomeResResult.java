/*
 * Result of the home tab query, holding a list of rings; size() treats a null list as empty, so
 * callers can count without a null check.
 */
package com.iflytek.http.protocol.queryhomeres;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;

/**
 * The rings of the home ("KuRing") tab, kept by CacheForEverHelper.saveKuRingTab.
 */
public class QueryHomeResResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public ArrayList<RingResItem> mKuRingResList;

    public int size() {
        return mKuRingResList == null ? 0 : mKuRingResList.size();
    }
}
