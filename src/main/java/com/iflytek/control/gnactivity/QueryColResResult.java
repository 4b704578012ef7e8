/*
 * Holds one parsed column response: the root Colres tree, extra works from "pwks" and banner nodes
 * from "bans". The get* methods scan the root's direct children and return the first one of a
 * given type. init instead walks the children once and caches them in the m*Res fields. merge
 * appends a later page's children and works onto this root. isTimeInvaild reports whether any
 * checked node has left its time window. Most lookups dereference mColres without a check, so they
 * need a parsed "col".
 */
package com.iflytek.control.gnactivity;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class QueryColResResult extends BasePageResult
{

    private static final long serialVersionUID = -3351231461313038333L;

    /**
     * Root node from "col"; null when the response had no "col". The get* methods and init would
     * then throw, while the isEmpty, isRingEmpty, size, ringSize and getChangeResSize checks
     * handle it.
     */
    public Colres mColres;

    public ArrayList<RingResItem> mRecresItemList;

    public ArrayList<Colres> mRecBanners;

    /**
     * Case-insensitive match on type, first match wins; every direct child scanned before a match
     * must have a non-null type.
     */
    public Colres getJingXuanRing()
    {
        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {
            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_RING))
                {
                    return colres;
                }
            }
        }
        return null;
    }

    private static final int MAX_SHOTCUT = 4;

    public Colres getShortcut()
    {

        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {
            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_SHORTCUT))
                {
                    return colres;
                }
            }
        }

        return null;
    }

    private static final int MAX_RING = 5;

    /**
     * Returns 0 when there is no root or no works, otherwise the root's work count; size does the
     * same for child nodes.
     */
    public int ringSize()
    {
        return isRingEmpty() ? 0 : this.mColres.wks.size();
    }

    public int size()
    {
        return isEmpty() ? 0 : this.mColres.cols.size();
    }

    public Colres getBanner()
    {
        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {

            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_BANNER))
                {
                    return colres;
                }
            }
        }
        return null;
    }

    private static final int MAX_BANNER = 10;

    public Colres getHotCategory()
    {
        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {
            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_HOT_CAT))
                {
                    return colres;
                }
            }
        }
        return null;
    }

    public boolean isRingEmpty()
    {
        return this.mColres == null || this.mColres.isRingEmpty();
    }

    public boolean isEmpty()
    {
        return this.mColres == null || this.mColres.isEmpty();
    }

    /**
     * Counts the root's works plus the extra "pwks" works, treating any missing list as 0.
     * Example: 3 works under the root and 2 in mRecresItemList give 5.
     */
    public int getChangeResSize()
    {
        int totalCount = this.mColres != null && this.mColres.wks != null ? this.mColres.wks.size() : 0;
        totalCount += this.mRecresItemList != null ? this.mRecresItemList.size() : 0;
        return totalCount;
    }

    /**
     * Calls super.merge first, then appends the next page's root children and works to this root.
     * It does nothing extra when this page has no root. Example: 4 children here and 3 in recv
     * leave 7. The cached m*Res fields are not refreshed, so they still point at what init found.
     */
    @Override
    public void merge(BasePageResult recv)
    {
        super.merge(recv);

        if (recv instanceof QueryColResResult)
        {
            QueryColResResult next = (QueryColResResult) recv;
            if (this.mColres != null)
            {
                if (!next.isEmpty())
                {
                    // A missing or empty list is replaced by a new empty one before appending, so
                    // a null cols or wks on this page does not block the merge.
                    if (this.mColres.isEmpty())
                    {
                        this.mColres.cols = new ArrayList<>();
                    }

                    this.mColres.cols.addAll(next.mColres.cols);
                }

                if (!next.isRingEmpty())
                {
                    if (this.mColres.isRingEmpty())
                    {
                        this.mColres.wks = new ArrayList<>();
                    }

                    this.mColres.wks.addAll(next.mColres.wks);
                }
            }
        }

    }

    /**
     * Filled by init; each stays null when no child of its type exists. mRanktopRes is the first
     * entry inside the rank node, not the rank node itself.
     */
    public Colres mRanktopRes;// 排行榜
    public Colres mShortCutRes;
    public Colres mJingXuanRingRes;
    public Colres mAlbumRes;
    public Colres mBannerRes;
    public Colres mOneCategoryRes;
    public Colres mHotCategoryRes;

    public Colres getRankTop()
    {
        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {
            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_RANK))
                {
                    return colres;
                }
            }
        }
        return null;
    }

    public Colres getOneCategory()
    {
        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {
            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_CAT))
                {
                    return colres;
                }
            }
        }
        return null;
    }

    public Colres getAlbum()
    {
        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {
            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_ALBUM))
                {
                    return colres;
                }
            }
        }
        return null;
    }

    /**
     * 初始化,对首页的数据分类
     */
    public void init()
    {
        // Later children overwrite earlier ones of the same type, so the last match is cached. The
        // get* methods return the first match instead.
        if (this.mColres.cols != null && this.mColres.cols.size() > 0)
        {
            for (Colres colres : this.mColres.cols)
            {
                if (colres.type.equalsIgnoreCase(Colres.HOME_BANNER))
                {
                    this.mBannerRes = colres;
                } else if (colres.type.equalsIgnoreCase(Colres.HOME_SHORTCUT))
                {
                    this.mShortCutRes = colres;
                } else if (colres.type.equalsIgnoreCase(Colres.HOME_RING))
                {
                    this.mJingXuanRingRes = colres;
                } else if (colres.type.equalsIgnoreCase(Colres.HOME_ALBUM))
                {
                    this.mAlbumRes = colres;
                } else if (colres.type.equalsIgnoreCase(Colres.HOME_RANK))
                {
                    // 排行榜取第一条数据
                    if (!colres.isEmpty())
                    {
                        // Set only when the rank node has at least one child; an empty rank node
                        // leaves mRanktopRes null.
                        this.mRanktopRes = colres.cols.get(0);
                    }
                } else if (colres.type.equalsIgnoreCase(Colres.HOME_HOT_CAT))
                {
                    this.mHotCategoryRes = colres;
                } else if (colres.type.equalsIgnoreCase(Colres.HOME_CAT))
                {
                    this.mOneCategoryRes = colres;
                }
            }
        }

    }

    /**
     * Returns true when the root is in its time window but one of its first 7 children is out of
     * its window. It also returns true when one of the first 10 entries under such a child is out
     * of its window. It returns false when the root is missing, empty or itself out of its window.
     */
    public boolean isTimeInvaild()
    {
        boolean result = false;
        Date curTime = new Date();

        if (mColres != null && !mColres.isEmpty() && mColres.isDataValid(curTime))
        {
            int shortCutSize = mColres.cols.size();
            // Example: with 9 children only indexes 0 to 6 are checked; with 3 all three are.
            shortCutSize = shortCutSize > 7 ? 7 : shortCutSize;
            for (int i = 0; i < shortCutSize; i++)
            {
                Colres shortCut = mColres.cols.get(i);
                if (!shortCut.isDataValid(curTime))
                {
                    result = true;
                    break;
                } else
                {
                    if (!shortCut.isEmpty())
                    {
                        int listSize = shortCut.cols.size();
                        // Entries beyond the tenth under a child are not checked.
                        listSize = listSize > 10 ? 10 : listSize;
                        for (int j = 0; j < listSize; j++)
                        {
                            Colres res = shortCut.cols.get(j);
                            if (!res.isDataValid(curTime))
                            {
                                // Returning here gives the same result as setting result and
                                // breaking both loops.
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

}
