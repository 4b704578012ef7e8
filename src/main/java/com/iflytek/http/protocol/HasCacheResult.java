/*
 * A result that adds a cache id and three counts (total, count and start), with plain getters and
 * setters. The fields start as null and 0 until a setter is called, and they are serialized with
 * the rest of BaseResult.
 */
package com.iflytek.http.protocol;

public class HasCacheResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    
    protected String mCacheId;
    protected int mTotal;
    protected int mCount;
    protected int mStart;
    
    public String getCacheId() {
        return mCacheId;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getCount() {
        return mCount;
    }

    public int getStart() {
        return mStart;
    }

    public void setCacheId(String mCacheId) {
        this.mCacheId = mCacheId;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setStart(int mStart) {
        this.mStart = mStart;
    }
    
}
