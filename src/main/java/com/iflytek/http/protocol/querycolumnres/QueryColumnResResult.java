/*
 * Holds one page of column resources: the BasePageResult paging fields plus wks, which stays null
 * when the reply had no "wks".
 */
package com.iflytek.http.protocol.querycolumnres;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;

/**
 * 查询栏目下的资源
 * 
 */
public class QueryColumnResResult extends BasePageResult{

	private static final long serialVersionUID = 7134141740582271082L;
	
	public ArrayList<RingResItem> wks;
	
	public int size(){
		return wks != null?wks.size():0;
	}
}
