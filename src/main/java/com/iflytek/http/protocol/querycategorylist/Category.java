/*
 * Builds one category from a JSON object, keeping at most six of its columns, and later prunes
 * columns whose time window does not contain the current time. updateDataList checks each column
 * with checkIsResultInTime, reports whether any are out of window, removes them only when asked,
 * and sets the flag that needShowCacheData returns.
 */
package com.iflytek.http.protocol.querycategorylist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.querycolumnlist.Column;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * 类别数据处理Bean
 */

public class Category implements Serializable
{
	private static final long serialVersionUID = -1791481219240020345L;

	public String id;
	public String name;
	public String starttime;	// 起止时间
	public String endtime;
	
	public int colnum;
	public ArrayList<Column> cols;
	
	private final String timePattern = "yyyy-MM-dd HH:mm:ss";
	
	private boolean mNeedShowCache = false;
	
	public Category(JSONObject jObj)
	{
		if(jObj.containsKey("id"))
		{
			id = jObj.getString("id");
		}
		if(jObj.containsKey("name"))
		{
			name = jObj.getString("name");
		}
		if(jObj.containsKey("colnum"))
		{
			// colnum is read from the JSON as given and does not depend on how many columns end up
			// in cols.
			colnum = NumberUtils.parseInt(jObj.getString("colnum"));
		}
		if(jObj.containsKey("stime"))
		{
			starttime = jObj.getString("stime");
		}
		if(jObj.containsKey("etime"))
		{
			endtime = jObj.getString("etime");
		}
		if(jObj.containsKey("cols"))
		{
			JSONArray jArray = jObj.getJSONArray("cols");
			if(null != jArray)
			{
				// 目录集合
				cols = new ArrayList<Column>();
				Iterator<Object> iterators = jArray.iterator();
				while(iterators.hasNext())
				{
					// Each element must be a JSON object, or the cast throws ClassCastException.
					// With eight entries the loop stops after the sixth add, so cols holds six.
					JSONObject jObject = (JSONObject) iterators.next();
					Column column = new Column(jObject);
					cols.add(column);
					// 每个类别下面最多返回6个目录
					if(cols.size() >= 6)
					{
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 检查类别的数据是否在合法时间内，未设置起止时间视为有效
	 */
	private boolean checkIsResultInTime(Column c)
	{
		// A column missing either bound counts as valid here, unlike the checks in
		// QueryCategoryListResult, which reject blanks.
		if(StringUtils.isBlank(c.starttime) || StringUtils.isBlank(c.endtime))
		{
			return true;
		}
		
		Date curDate = new Date();			// 当前时间
		SimpleDateFormat format = new SimpleDateFormat(timePattern, Locale.getDefault());
		
		try
		{
			Date startDate = format.parse(c.starttime);
			Date endDate = format.parse(c.endtime);
			
			long now = curDate.getTime();
			// Both bounds are inclusive, and a bound that fails to parse makes the column count as
			// out of window.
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
	public boolean updateDataList(boolean needCommand)
	{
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
					if(needCommand)
					{
						iterator.remove();
					}
				}
			}
			// With needCommand the flag is true only when nothing was out of window. Without it,
			// stale columns stay and the flag is always true. A null or empty cols leaves the flag
			// unchanged and returns false.
			if(needCommand)
			{
				mNeedShowCache = (hasOverdueData ? false : true);
			}
			else
			{
				mNeedShowCache = true;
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
}
