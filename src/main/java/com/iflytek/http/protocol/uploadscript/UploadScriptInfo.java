/*
 * Collects the pieces of a script to be uploaded: a voice library path, an ordered list of clips
 * and a list of statistics entries. appendScriptInfo serializes the path and clips as nested XML
 * through an XmlPacker. The statistics list is only stored and returned, and is not written into
 * that XML.
 */
package com.iflytek.http.protocol.uploadscript;

import com.iflytek.stat.DiyStat;
import com.iflytek.xml.pack.XmlPacker;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadScriptInfo implements Serializable
{
	private static final long serialVersionUID = -2869335604205413689L;

	/**
	 * 语音库路径
	 */
	private String mPath;
	/**
	 * 脚本片段列表
	 */
	private List<UploadScriptItem> mClipList;
	
	/**
	 * 统计项列表
	 */
	private List<DiyStat> mDiyStats;
	
	public UploadScriptInfo()
	{
		// Both lists start empty, so the add methods and the loop in appendScriptInfo never meet
		// null.
		mClipList = new ArrayList<UploadScriptItem>();
		mDiyStats = new ArrayList<DiyStat>();
	}
	
	public void addDiyStat(DiyStat item)
	{
		mDiyStats.add(item);
	}
	
	public void addItem(UploadScriptItem item)
	{
		mClipList.add(item);
	}
	
	/**
	 * 在扩展的XML节点中增加脚本片段信息
	 */
	public void appendScriptInfo(String name,XmlPacker packer) throws IOException
	{
		// Writes a name element holding a path node and an itemlist. The itemlist holds one
		// scriptitem element per clip, in the order the clips were added. The tags are closed in
		// reverse order of opening.
		packer.startTag(name);
		packer.appendNode(mPath, "path");
		packer.startTag("itemlist");
		for (UploadScriptItem item : mClipList)
		{
			item.appendXMLNode("scriptitem", packer);
		}
		packer.endTag("itemlist");
		packer.endTag(name);
	}

	public List<DiyStat> getDiyStats()
	{
		return mDiyStats;
	}

	/**
	 * Returns the internal list itself, so changes through it affect later serialization.
	 */
	public List<UploadScriptItem> getList()
	{
		return mClipList;
	}

	public String getPath()
	{
		return mPath;
	}

	public void setPath(String path)
	{
		this.mPath = path;
	}
	
	
	

}
