/*
 * Declares no fields, only a fixed serialVersionUID, so it serializes as an empty item.
 */
package com.iflytek.stat;

import java.io.Serializable;

/**
 * One statistic item of a DIY script upload, kept in the upload's list.
 */
public class DiyStat implements Serializable {
    private static final long serialVersionUID = 1L;
}
