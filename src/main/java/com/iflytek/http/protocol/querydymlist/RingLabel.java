/*
 * Holds a ring label's id and name, and formatText gives the name for display or an empty string
 * when the name is null.
 */
package com.iflytek.http.protocol.querydymlist;

import java.io.Serializable;

/**
 * A ring label (a tag shown on the main page).
 */
public class RingLabel implements Serializable {

    public String mId;
    public String mName;

    /** The text the label shows. */
    public CharSequence formatText() {
        return mName == null ? "" : mName;
    }
}
