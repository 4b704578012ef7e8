package com.iflytek.http.protocol;

/**
 * Protocols whose request carries a time, given through setTime().
 */
public abstract class TextProtocol extends BaseProtocol {
    
    public abstract void setTime(String time);
    
}
