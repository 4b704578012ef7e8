/*
 * Holds page, page id and page size as strings and writes them into request parameters under
 * "page", "pgid" and "pagesize". setPage(int) stores the number as text. The accessors are final,
 * so subclasses cannot change how paging is sent.
 */
package com.iflytek.http.protocol;

import com.iflytek.bli.ProtocolParams;

public abstract class PagedRequest extends ConfigurableProtocol {
    protected String pageId;

    protected String page;
    
    protected String pageSize;

    /**
     * Returns the same params object so the call can be chained. The fields go in as they are,
     * even if they were never set.
     */
    protected final ProtocolParams addPagingParams(ProtocolParams par) {
        par.addStringParam("page", getPage());
        par.addStringParam("pgid", getPageId());
        par.addStringParam("pagesize", getPageSize());
        return par;
    }
    
    public final void setPage(int page) {
        this.page = String.valueOf(page);
    }
    
    public final void setPage(String page) {
        this.page = page;
    }
    
    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
    
    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }
    
    public final String getPageId() {
        return this.pageId;
    }
    
    public final String getPage() {
        return page ;
    }
    
    public final String getPageSize() {
        return pageSize;
    }
}
