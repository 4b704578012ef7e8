/*
 * A serializable marker object with no fields of its own.
 */
package com.iflytek.utility;

import java.io.Serializable;

/**
 * 来电勿扰设置；设给 PhoneStateMonitor 时来电静音，保存在 CacheForEverHelper 中
 */
public class PhoneNoDisturb implements Serializable {
    private static final long serialVersionUID = 1L;
}
