/*
 * Holds a paged list of columns and can prune those whose window does not contain the current
 * time.
 */
package com.iflytek.http.protocol.querycolumnlist;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.utility.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * 查询目录列表的数据封装类
 */
public class QueryColumnListResult extends BasePageResult
{

	private static final long serialVersionUID = -1503409631214342041L;

	public ArrayList<Column> cols;
	
	private final String timePattern = "yyyy-MM-dd HH:mm:ss";
	
	public QueryColumnListResult()
	{
		super();
	}
	
	/**
	 * Appends to the current list, creating it on first use; a null list is ignored.
	 */
	public void addList(ArrayList<Column> list)
	{
		if(null != list)
		{
			if(null == cols)
			{
				cols = new ArrayList<Column>();
			}
			cols.addAll(list);
		}
	}
	
	public boolean isEmpty()
	{
		return ((null == cols || cols.isEmpty()) ? true : false);
	}
	
	/**
	 * 检查目录的数据是否在合法时间内
	 */
	private boolean checkIsResultInTime(Column c)
	{
		// A column missing either bound is out of window here, the reverse of Category's rule. An
		// unparseable bound also counts as out of window.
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
	 * @param isDeleteExpireData 是否删除过期数据
	 */
	public boolean updateDataList(boolean isDeleteExpireData)
	{
		// The return value reports whether any column was out of window, whether or not it was
		// removed. With isDeleteExpireData false the list is left as is, and a null or empty cols
		// returns false.
		boolean hasOverdueData = false;
		if(null != cols && !cols.isEmpty())
		{
			Iterator<Column> iterator = cols.iterator();
			while(iterator.hasNext())
			{
				// 过期删除
				Column c = iterator.next();
				if(!checkIsResultInTime(c))
				{
					hasOverdueData = true;
					if(isDeleteExpireData)
					{
						iterator.remove();
					}
				}
			}
			
		}
		return hasOverdueData;
	}

	public int size()
	{
		return (null != cols) ? cols.size() : 0;
	}
}
