/*
 * An AdActionHandler base that adds an enabled flag, true by default.
 */
package com.iflytek.ads;

public abstract class BaseAd implements AdActionHandler {

    protected boolean enabled = true;

}
