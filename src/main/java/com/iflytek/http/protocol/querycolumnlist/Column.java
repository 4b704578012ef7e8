/*
 * Carries one column's display data read from a JSON object, including its validity window and
 * icon type.
 */
package com.iflytek.http.protocol.querycolumnlist;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 目录数据处理Bean
 */
public class Column implements Serializable
{
	private static final long serialVersionUID = -5588115175049313926L;
	
	/**
	 * Leaves every field null; the JSON constructor is what fills them.
	 */
	public Column()
	{
		
	}
	
	public Column(JSONObject jObj)
	{
		// Each field is copied only when its key is present, so a missing key leaves that field
		// null rather than empty.
		if(jObj.containsKey("id"))
		{
			id = jObj.getString("id");
		}
		if(jObj.containsKey("name"))
		{
			name = jObj.getString("name");
		}
		if(jObj.containsKey("covimg"))
		{
			covimg = jObj.getString("covimg");
		}
		if(jObj.containsKey("detimg"))
		{
			detimg = jObj.getString("detimg");
		}
		if(jObj.containsKey("updatetime"))
		{
			updatetime = jObj.getString("updatetime");
		}
		if(jObj.containsKey("desc"))
		{
			desc = jObj.getString("desc");
		}
		if(jObj.containsKey("shword"))
		{
			shword = jObj.getString("shword");
		}
		if(jObj.containsKey("shcount"))
		{
			shcount = jObj.getString("shcount");
		}
		// The stime and etime keys feed starttime and endtime, which the window checks parse with
		// the yyyy-MM-dd HH:mm:ss pattern.
		if(jObj.containsKey("stime"))
		{
			starttime = jObj.getString("stime");
		}
		if(jObj.containsKey("etime"))
		{
			endtime = jObj.getString("etime");
		}
		if(jObj.containsKey("icontp"))
		{
			icontype = jObj.getString("icontp");
		}
	}
	
	public String id;
	
	/**
	 * 目录名称
	 */
	public String name;
	
	/**
	 * 目录小图URL地址
	 */
	public String covimg;
	
	/**
	 * 目录大图URL地址
	 */
	public String detimg;
	
	/**
	 * 更新时间
	 */
	public String updatetime;
	
	/**
	 * 目录描述
	 */
	public String desc;
	
	/**
	 * 快捷搜索词条
	 */
	public String shword;
	
	/**
	 * 快捷搜索查询结果数目
	 */
	public String shcount;
	
	public String starttime;	// 起止时间
	
	public String endtime;
	
	public String icontype;  // 图标类别 无为0  new1   hot2
	/**
	 * Values to compare icontype against. They are strings because icontype is read as a string.
	 */
	public final static String NO_ICON_FLAG = "0";
	public final static String NEW_ICON_FLAG = "1";
	public final static String HOT_ICON_FLAG = "2";
}
