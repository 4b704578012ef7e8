/*
 * One clip of an upload script: its type code, id, text, anchor id and file size. appendXMLNode
 * writes these values as child nodes under a caller-named element, and UploadScriptInfo calls it
 * once per clip.
 */
package com.iflytek.http.protocol.uploadscript;

import com.iflytek.xml.pack.XmlPacker;

import java.io.IOException;
import java.io.Serializable;

public class UploadScriptItem implements Serializable
{
	
	private static final long serialVersionUID = -2827419918102735194L;

	/**
	 * Type codes for mItemType, numbered 1 to 5. setItemType does not check the value against
	 * them.
	 */
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_RECORD = 2;
	public static final int TYPE_SOUND = 3;
	public static final int TYPE_LOCAL = 4;
	public static final int TYPE_USEWORK=5;

	
	/**
	 * 项目类型
	 */
	private int mItemType;
	/**
	 * 项目id
	 */
	private String mItemId;
	/**
	 * 项目的文字值
	 */
	private String mItemText;
	/**
	 * 指定的anchorid
	 */
	private String mAnchorId;
	/**
	 * 文件大小
	 */
	private long mFileSize;

	
	/**
	 * 在扩展节点中写入脚本项信息
	 */
	public void appendXMLNode(String name,XmlPacker packer) throws IOException
	{
		// Writes the five fields in a fixed order: itemtype, itemid, itemtext, anchorid, filesize.
		// The element is then closed with the same name it was opened with.
		packer.startTag(name);
		packer.appendNode(mItemType, "itemtype");
		packer.appendNode(mItemId, "itemid");
		packer.appendNode(mItemText, "itemtext");
		packer.appendNode(mAnchorId, "anchorid");
		packer.appendNode(mFileSize, "filesize");
		packer.endTag(name);
	}	

	public String getAnchorId()
	{
		return mAnchorId;
	}

	public long getFileSize()
	{
		return mFileSize;
	}

	public String getItemId()
	{
		return mItemId;
	}

	public String getItemText()
	{
		return mItemText;
	}

	public int getItemType()
	{
		return mItemType;
	}

	public void setAnchorId(String anchorId)
	{
		this.mAnchorId = anchorId;
	}

	public void setFileSize(long fileSize)
	{
		this.mFileSize = fileSize;
	}

	public void setItemId(String itemId)
	{
		this.mItemId = itemId;
	}

	public void setItemText(String itemText)
	{
		this.mItemText = itemText;
	}

	public void setItemType(int itemType)
	{
		this.mItemType = itemType;
	}
	
	
}
