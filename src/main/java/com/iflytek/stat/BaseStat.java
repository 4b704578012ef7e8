/*
 * Subclasses supply the type code through getType; buildPayload puts that code in the parameters
 * and the stat object itself in the list, so every public field a subclass adds reaches the upload
 * body.
 */
package com.iflytek.stat;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;

import java.io.Serializable;
import java.util.Collections;

/**
 * A usage statistic: the operation and the public fields of its class, sent under the type code
 * its class gives.
 */
public abstract class BaseStat implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 操作类型 */
    public String opt;

    protected abstract String getType();

    /** The upload body: the type code, then the public fields inside {@code <stat>}. */
    public String buildPayload() {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("type", getType());
        // The stat is passed as a one-item list, with "statparam" and "stat" as the element names.
        return new BusinessLogicalProtocol().buildXmlWithList(params, "statparam", Collections.singletonList(this), "stat");
    }
}
