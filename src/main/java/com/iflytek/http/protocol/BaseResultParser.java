/*
 * Turns a UTF-8 JSON reply into a BaseResult. parse() decodes the bytes and calls parseJson(),
 * which subclasses can override. The default reads status, returndesc and returncode from the
 * nested "result" object, and addmoney from the top level. parsePageFields() and parseBaseFields()
 * copy the same keys, plus the paging keys, from whatever object a subclass passes in.
 */
package com.iflytek.http.protocol;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.utility.NumberUtils;

import java.io.ByteArrayOutputStream;

public class BaseResultParser extends XmlResultParser {

    @Override
    public BaseResult parse(ByteArrayOutputStream data) {
        // Any exception, such as malformed JSON, is printed and null is returned, so callers must
        // accept a null result.
        BaseResult result = null;
        try {
            result = parseJson(data.toString("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected BaseResult parseJson(String response) {
        BaseResult result = null;

        JSONObject object = JSONObject.parseObject(response);
        // A reply without a "result" object gives null here, and the next check throws. parse()
        // turns that into a null result.
        JSONObject resultJSON = object.getJSONObject("result");
        result = new BaseResult();
        if (resultJSON.containsKey("status")) {
            result.setStatus(resultJSON.getString("status"));
        }
        if (resultJSON.containsKey("returndesc")) {
            result.setReturnDesc(resultJSON.getString("returndesc"));
        }

        if (resultJSON.containsKey("returncode")) {
            result.setReturnCode(resultJSON.getString("returncode"));
        }
        
        // addmoney sits beside "result", not inside it.
        if(object.containsKey("addmoney")){
            result.mAddMoney = NumberUtils.parseInt(object.getString("addmoney"));
        }

        return result;
    }

    /**
     * Keys missing from the object leave the fields as they were. For example, total stays -1 when
     * no total key is sent.
     */
    protected void parsePageFields(BasePageResult result, JSONObject object) {
        if (object.containsKey("status")) {
            result.setStatus(object.getString("status"));
        }
        if (object.containsKey("returndesc")) {
            result.setReturnDesc(object.getString("returndesc"));
        }

        if (object.containsKey("returncode")) {
            result.setReturnCode(object.getString("returncode"));
        }
        if (object.containsKey("pgid")) {
            result.setPageId(object.getString("pgid"));
        }
        if (object.containsKey("pcount")) {
            result.setPageCount(NumberUtils.parseInt(object.getString("pcount")));
        }

        if (object.containsKey("total")) {
            result.setTotal(NumberUtils.parseInt(object.getString("total")));
        }
        if (object.containsKey("pgsize")) {
            result.setPageSize(NumberUtils.parseInt(object.getString("pgsize")));
        }
        if (object.containsKey("page")) {
            result.setPageIndex(NumberUtils.parseInt(object.getString("page")));
        }

        if (object.containsKey("hasmore")) {
            result.setHasMore(object.getString("hasmore"));
        }
    }
    
    /**
     * The same three keys as parsePageFields(), read from the object the subclass passes in.
     */
    protected void parseBaseFields(BaseResult result, JSONObject object) {
        if (object.containsKey("status")) {
            result.setStatus(object.getString("status"));
        }
        if (object.containsKey("returndesc")) {
            result.setReturnDesc(object.getString("returndesc"));
        }

        if (object.containsKey("returncode")) {
            result.setReturnCode(object.getString("returncode"));
        }
    }
}
