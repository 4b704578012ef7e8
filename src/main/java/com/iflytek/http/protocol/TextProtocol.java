package com.iflytek.http.protocol;

/**
 * Protocols whose reply is handed over as plain text through onResponseText().
 */
public abstract class TextProtocol extends BaseProtocol {
    
    public abstract void onResponseText(String response);
    
}
