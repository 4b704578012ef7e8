/*
 * Carries the base reply fields plus the import entries parsed from "data".
 */
package com.iflytek.http.protocol.queryimports;

import com.iflytek.http.protocol.BaseResult;

import java.util.List;

public class QueryImportResult extends BaseResult {

	public List<AppImport> appImports;
}
