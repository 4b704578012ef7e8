/*
 * Base of request descriptions. Subclasses set the request name and a numeric type, and build the
 * payload and the request object. setServerUrl() does nothing here and isCompressionSupported()
 * returns false, unless a subclass overrides them.
 */
package com.iflytek.http.protocol;

public abstract class BaseProtocol {
    private boolean compressed = true;
    
    protected String requestName;
    
    protected int type;

    public abstract String buildPayload();
    
    public abstract BaseRequest createRequest();
    
    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
    
    public void setServerUrl(String serverUrl) {
    }
    
    public boolean isCompressionSupported() {
        return false;
    }
    
    public String getRequestName() {
        return requestName;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public int getType() {
        return type;
    }
}
