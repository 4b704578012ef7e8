/*
 * Holds one paged result that bundles an author, a single ring item, a list of comments and a list
 * of recommended ring items. Its fields are public and are filled directly by the code that builds
 * it. The two size helpers count the lists and tolerate a null list.
 */
package com.iflytek.http.protocol.queryringwithlink;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryalbumcomment.CommentItem;
import com.iflytek.http.protocol.queryhomeres.AuthorItem;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;
import java.util.List;

public class QueryRingWithLinkResult extends BasePageResult
{
	private static final long serialVersionUID = 1L;
	public AuthorItem mAuthor;
	public List<CommentItem> mCommentList = new ArrayList<CommentItem>();
	public RingResItem mRingResItem;
	public List<RingResItem> mRecomList = new ArrayList<RingResItem>();

	public int commentSize()
	{
		// The list is public and can be reassigned to null, so the count falls back to 0 rather
		// than throwing.
		return null != mCommentList ? mCommentList.size() : 0;
	}

	public int recomRingSize()
	{
		return null != mRecomList ? mRecomList.size() : 0;
	}
}
