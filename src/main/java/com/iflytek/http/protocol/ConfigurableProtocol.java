/*
 * Base for protocols that supply their own parser. Its default request is a CachedTask that uses
 * jsonResponse as the reply format.
 */
package com.iflytek.http.protocol;

/**
 * A protocol that names its reply parser; by default its handler is a {@link CachedTask} of its
 * request name and that parser. {@code jsonResponse}: the reply is gzipped JSON.
 */
public abstract class ConfigurableProtocol extends BaseProtocol {

    protected boolean cacheable = true;

    protected boolean jsonResponse = false;

    /**
     * Subclasses override this to read their own reply fields; the base parser reads only the
     * common status fields.
     */
    public XmlResultParser createParser() {
        return new XmlResultParser();
    }

    @Override
    public BaseRequest createRequest() {
        return new CachedTask(requestName, createParser(), jsonResponse);
    }
}
