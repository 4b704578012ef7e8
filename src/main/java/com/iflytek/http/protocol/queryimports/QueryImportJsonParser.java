/*
 * Turns the import query's JSON reply into a QueryImportResult, with the base fields plus the
 * "data" array read as AppImport entries.
 */
package com.iflytek.http.protocol.queryimports;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.BaseResultParser;

public class QueryImportJsonParser extends BaseResultParser {

	@Override
	protected BaseResult parseJson(String json) {
		JSONObject jsonObject = JSONObject.parseObject(json);
		if(jsonObject!=null){
			QueryImportResult qir = new QueryImportResult();
			parseBaseFields(qir,jsonObject);
			
			// A reply without "data", or one whose array fails to parse, returns null even though
			// the base fields were read.
			if(jsonObject.containsKey("data")){
				try{
					qir.appImports = JSONObject.parseArray(jsonObject.getString("data"), AppImport.class);
					return qir;
				}catch(Exception e){}
			}
		}
		return null;
	}

}
