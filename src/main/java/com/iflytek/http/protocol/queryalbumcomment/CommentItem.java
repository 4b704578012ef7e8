package com.iflytek.http.protocol.queryalbumcomment;

import java.io.Serializable;

/**
 * A comment on a work.
 */
public class CommentItem implements Serializable {
}
