/*
 * Collects the splash image items parsed from a response, together with the raw XML text they came
 * from.
 */
package com.iflytek.http.protocol.querysplashimages;

import com.iflytek.http.protocol.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class QuerySplashImagesResult extends BaseResult
{
	/**
	 * Created at construction and never replaced, so the list is never null.
	 */
	private List<SplashImageItem> mImageList = new ArrayList<SplashImageItem>();
	private String mXml;

	public void addItem(SplashImageItem item)
	{
		mImageList.add(item);
	}

	/**
	 * @return the mImageList
	 */
	public List<SplashImageItem> getImageList()
	{
		// Returns the live list, so changes made by callers change this result.
		return mImageList;
	}

	public String getXML()
	{
		return mXml;
	}

	public boolean isEmpty()
	{
		return mImageList.isEmpty();
	}

	/**
	 * @param xml the xml to set
	 */
	public void setXML(String xml)
	{
		this.mXml = xml;
	}
}
