/*
 * Adds an offset for paged protocols that can be set and starts at 0, and a limit fixed here at
 * 20.
 */
package com.iflytek.http.protocol;

/**
 * 此类表示分页类协议.
 */
public abstract class OffsetProtocol extends BaseProtocol {

    protected int offset = 0;
    protected int limit = 20;

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
