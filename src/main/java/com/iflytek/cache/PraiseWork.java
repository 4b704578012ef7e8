/*
 * A serializable holder around a hash set, so each id is kept at most once.
 */
package com.iflytek.cache;

import java.io.Serializable;
import java.util.HashSet;

/**
 * The ids of the works the user praised, kept on disk by CacheForEverHelper.savePraiseWork.
 */
public class PraiseWork implements Serializable {
    /**
     * Fixed so that data written earlier still deserializes after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public HashSet<String> mPraiseWorkIds = new HashSet<String>();
}
