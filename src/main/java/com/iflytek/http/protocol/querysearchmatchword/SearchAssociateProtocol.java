/*
 * Builds the associate request, type 217, which sends the typed search word and expects a JSON
 * response. That response is parsed by SearchMatchWordParser.
 */
package com.iflytek.http.protocol.querysearchmatchword;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.XmlResultParser;

/**
 * 搜索联想协议
 * 
 */
public class SearchAssociateProtocol extends ConfigurableProtocol
{
	private String word;

	public SearchAssociateProtocol(String word)
	{
		super.requestName = "associate";
		super.type = 217;
		this.word = word;
		// Marks the response as JSON, which matches SearchMatchWordParser handling it through
		// parseJson rather than as XML.
		jsonResponse = true;
	}

	@Override
	public BaseRequest createRequest()
	{
		return new CachedTask(requestName, createParser(), false);
	}

	@Override
	public XmlResultParser createParser()
	{
		return new SearchMatchWordParser();
	}

	@Override
	public String buildPayload()
	{
		ProtocolParams params = new ProtocolParams();
		// The search word is the only parameter sent. A null word is passed on as it is.
		params.addStringParam("word", word);
		BusinessLogicalProtocol ble = new BusinessLogicalProtocol();
		return ble.build(params, "qpm");
	}
}
