/*
 * Describes one paged "q_cols" query (type 251) for a column id and a serial number. It turns
 * these settings into a payload through BusinessLogicalProtocol under the "qpm" name, with page
 * id, page number and page size taken from PagedRequest. Responses are parsed by
 * QueryColResParser, through both the CachedTask from createRequest and the parser from
 * createParser. setNeedPage and setNeedSort must be called before buildPayload for their flags to
 * be sent.
 */
package com.iflytek.control.gnactivity;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.PagedRequest;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.TextUtils2;

public class QueryColRequest extends PagedRequest
{

    public String colId;

    /**
     * Sent as "sn" only when zero or greater, so a negative value leaves the parameter out of the
     * payload.
     */
    public int serialNum;

    public QueryColRequest(String colId, int serialNum)
    {
        super();
        this.requestName = "q_cols";
        this.type = 251;
        this.serialNum = serialNum;
        this.colId = colId;
    }

    @Override
    public BaseRequest createRequest()
    {

        // The CachedTask is given the request name together with a fresh QueryColResParser.
        return new CachedTask(requestName, new QueryColResParser(), true);
    }

    /**
     * Defaults to false, which is sent as "np" = "0"; needSort is sent as "ns" in the same way.
     */
    public boolean needPage;

    public void setNeedPage(boolean needPage)
    {
        this.needPage = needPage;
    }

    @Override
    public XmlResultParser createParser()
    {
        return new QueryColResParser();
    }
    
    public boolean needSort;
    
    public void setNeedSort(boolean needSort)
    {
        this.needSort = needSort;
    }

    @Override
    public String buildPayload()
    {
        BusinessLogicalProtocol ble = new BusinessLogicalProtocol();
        String pageid = getPageId();

        // An empty page size becomes null and is handed to build as such, while an empty page
        // number becomes 0. Example: page "" and size "20" give pg = 0 and psize = 20.
        Integer psize = TextUtils2.isEmpty(getPageSize()) ? null
                : NumberUtils.parseInt(getPageSize());
        int pg;
        if (TextUtils2.isEmpty(getPage())) {
            pg = 0;
        } else {
            pg = NumberUtils.parseInt(getPage());
        }
        ProtocolParams params = new ProtocolParams();

        // The "id" parameter is left out entirely when colId is null.
        if (this.colId != null)
            params.addStringParam("id", this.colId);

        if (serialNum >= 0)
        {
            params.addIntParam("sn", serialNum);
        }
        params.addStringParam("np", needPage ? "1" : "0");
        params.addStringParam("ns", needSort? "1" : "0");

        return ble.build(params, "qpm", pageid, pg, psize);
    }
}
