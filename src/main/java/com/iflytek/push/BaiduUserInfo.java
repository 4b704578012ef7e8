/*
 * Serializable holder with no fields of its own; the fixed serialVersionUID keeps saved copies
 * readable.
 */
package com.iflytek.push;

import java.io.Serializable;

/**
 * The app's push account, kept by CacheForEverHelper.saveBaiduAccount.
 */
public class BaiduUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
