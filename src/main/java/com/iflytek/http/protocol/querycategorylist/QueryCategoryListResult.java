/*
 * Holds the category list and an overall validity window derived from its categories, and keeps
 * both in step with the current time. updateTime recomputes the window and drops categories
 * without bounds. updateList checks the window, each category's bounds and each category's
 * columns, and removes stale entries when asked. On any expiry it recomputes the window and
 * rewrites the stored copy through CacheForEverHelper.
 */
package com.iflytek.http.protocol.querycategorylist;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.utility.DateUtils;
import com.iflytek.utility.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * 查询类别推荐列表结果数据模型
 */
public class QueryCategoryListResult extends BasePageResult
{

	private static final long serialVersionUID = -2008071638819578369L;

	public ArrayList<Category> cats;
	
	public String mStartTime;
	public String mEndTime;
	
	private final String timePattern = "yyyy-MM-dd HH:mm:ss";
	
	private boolean mNeedShowCache = false;
	
	public QueryCategoryListResult()
	{
		super();
		// "0" marks an unset window. It is not a parseable time, so a window check against it
		// fails.
		mStartTime = "0";
		mEndTime = "0";
	}
	
	public void addList(ArrayList<Category> list)
	{
		if(null != list)
		{
			if(null == cats)
			{
				cats = new ArrayList<Category>();
			}
			cats.addAll(list);
		}
	}
	
	public boolean isEmpty()
	{
		return ((null == cats || cats.isEmpty()) ? true : false);
	}
	
	/**
	 * 检查类别的数据是否在合法时间内
	 */
	private boolean checkIsResultInTime()
	{
		// Missing or unparseable bounds count as out of window here, as they do in isDataValued.
		if(StringUtils.isBlank(mStartTime) || StringUtils.isBlank(mEndTime))
		{
			return false;
		}
		
		Date curDate = new Date();			// 当前时间
		SimpleDateFormat format = new SimpleDateFormat(timePattern, Locale.getDefault());
		
		try
		{
			Date startDate = format.parse(mStartTime);
			Date endDate = format.parse(mEndTime);
			
			long now = curDate.getTime();
			if(now >= startDate.getTime() && now <= endDate.getTime())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean isDataValued(Category c)
	{
		if(StringUtils.isBlank(c.starttime) || StringUtils.isBlank(c.endtime))
		{
			return false;
		}
		
		Date curDate = new Date();			// 当前时间
		SimpleDateFormat format = new SimpleDateFormat(timePattern, Locale.getDefault());
		
		try
		{
			Date startDate = format.parse(c.starttime);
			Date endDate = format.parse(c.endtime);
			
			long now = curDate.getTime();
			if(now >= startDate.getTime() && now <= endDate.getTime())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 更新子列表
	 * @param needCommand 是否需要命令，确认为非定时删除，需要一次更新
	 */
	public boolean updateList(boolean needCommand)
	{
		boolean hasOverdueData = false;
		if(null != cats && !cats.isEmpty())
		{
			// Expiry is flagged up front when the overall window is no longer current, even if
			// every category passes.
			hasOverdueData = checkIsResultInTime() ? false : true;
			Iterator<Category> iterator = cats.iterator();
			while(iterator.hasNext())
			{
				Category c = iterator.next();
				if(!isDataValued(c))
				{
					if(needCommand)
					{
						iterator.remove();
					}
					hasOverdueData = true;
				}
				else
				{
					if(c.updateDataList(needCommand))
					{
						// This removal runs whatever needCommand is. A category is dropped once
						// its own pruning reported expiry and left no columns, as long as colnum
						// is 6 or less.
						if((null == c.cols || c.cols.isEmpty()) && c.colnum <= 6)
						{
							iterator.remove();
						}
						hasOverdueData = true;
					}
				}
			}
			// 删除过期消息，需要再缓存最新的消息
			if(hasOverdueData)
			{
				// updateTime runs before the cache is cleared and rewritten, so the saved copy
				// holds the window of the categories left.
				updateTime();
				CacheForEverHelper.clearCategoryResult();
				CacheForEverHelper.saveCategoryResult(this);
			}
			if(!needCommand)
			{
				mNeedShowCache = true;
			}
			else
			{
				// When entries were removed the flag goes false, while a pass that only inspects
				// always leaves it true. With null or empty cats nothing changes and false is
				// returned.
				mNeedShowCache = hasOverdueData ? false : true;
			}
		}
		return hasOverdueData;
	}

	/**
	 * 是否需要显示缓存数据，方便不用区分全量及增量接口
	 */
	public boolean needShowCacheData()
	{
		return mNeedShowCache;
	}

	public int size()
	{
		return (null != cats) ? cats.size() : 0;
	}
	
	public void updateTime()
	{
		// 更新总的数据的生效时间
		if(null != cats && !cats.isEmpty())
		{
			boolean isFirst = false;
			for(int i = 0; i < cats.size(); i++)
			{
				Category ca = cats.get(i);
				if(StringUtils.isBlank(ca.starttime) || StringUtils.isBlank(ca.endtime))
				{
					cats.remove(ca);
					// 删除后下一个元素前移到当前位置
					i--;
				}
				else
				{
					// The first category with both bounds seeds the window. Later ones move the
					// start when DateUtils.isBefore reports the held start before theirs, and move
					// the end when it does not report the held end before theirs.
					if(!isFirst)
					{
						mStartTime = ca.starttime;
						mEndTime = ca.endtime;
						isFirst = true;
					}
					else
					{
						if(DateUtils.isBefore(timePattern, mStartTime, ca.starttime))
						{
							mStartTime = ca.starttime;
						}
						if(!DateUtils.isBefore(timePattern, mEndTime, ca.endtime))
						{
							mEndTime = ca.endtime;
						}
					}
				}
			}
		}
		else
		{
			mStartTime = "0";
			mEndTime = "0";
		}
	}
}
