/*
 * A result that also carries paging data. fastjson maps it from keys such as pgid, pcount and page
 * by the @JSONField names. merge() copies paging and status fields from a newer page onto this
 * one, and hasMore() decides whether another page can be asked for.
 */
package com.iflytek.http.protocol;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 此类表示返回数据的基类，此基类包含了分页信息的功能。
 */
public class BasePageResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "pgid")
    public String pageId;
    @JSONField(name = "pcount")
    public int pageCount;
    /**
     * -1 marks a total not yet received. decreaseTotal() leaves -1 alone and never takes a count
     * below 0.
     */
    @JSONField(name = "total")
    public int total = -1;
    @JSONField(name = "pgsize")
    public int pageSize;
    @JSONField(name = "page")
    public int pageIndex;
    @JSONField(name = "hasmore")
    public String hasMore;
    @JSONField(name = "version")
    public String version;

    /**
     * 获取分页查询ID
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * 获取总的记录数目
     */
    public int getTotal() {
        return total;
    }

    /**
     * 获取总页数
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * 获取页面尺寸
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 获取当前页序数
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 获取更多标记
     */
    public String getHasMore() {
        return hasMore;
    }

    /**
     * 总数减1
     */
    public void decreaseTotal() {
        if (total >= 1) {
            total--;
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 合并分页信息和返回状态
     *
     * @param newBean 新的bean
     */
    public void merge(BasePageResult newBean) {
        // A null argument changes nothing. version and mAddMoney are not copied.
        if (newBean != null) {
            this.pageId = newBean.pageId;
            this.pageCount = newBean.pageCount;
            this.total = newBean.total;
            this.pageSize = newBean.pageSize;
            this.pageIndex = newBean.pageIndex;
            this.hasMore = newBean.hasMore;
            this.returnCode = newBean.returnCode;
            this.returnDesc = newBean.returnDesc;
            this.status = newBean.status;
        }
    }

    /**
     * True when the zero-based index is before the last page, or when the server sent hasmore "1".
     * Example: pageIndex 2 with pageCount 3 gives false unless hasMore is "1".
     */
    public boolean hasMore() {
        return pageIndex < pageCount - 1 || "1".equals(hasMore);
    }

    public boolean isFirstPage() {
        return pageIndex == 0;
    }
}
