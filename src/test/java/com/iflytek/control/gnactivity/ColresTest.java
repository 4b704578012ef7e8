/*
 * Parses a fixed column-resource reply through QueryColRequest's parser. It then checks how
 * QueryColResResult spreads the column tree into its banner, hot category, one category and
 * rank-top parts. The last assertion parses the same col object directly with Colres for
 * comparison.
 */
package com.iflytek.control.gnactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ColresTest {

    @Test
    public void columnTreeKeepsItsChildrenAndTheBannerItsWebPages() throws Exception {
        String reply = "{\"result\":{\"status\":\"success\",\"returncode\":\"0000\"},\"col\":{\"id\":\"home\",\"type\":\"10010001\","
                + "\"cols\":[{\"id\":\"b\",\"type\":\"10070001\",\"cols\":[{\"id\":\"b1\",\"type\":\"10070007\"},{\"id\":\"b2\",\"type\":\"10060001\"}]},"
                + "{\"id\":\"hc\",\"type\":\"10080004\",\"cols\":[{\"id\":\"c1\",\"type\":\"10080002\",\"wks\":[{\"id\":\"r1\"}]}]},"
                + "{\"id\":\"cat\",\"type\":\"10080001\"},{\"id\":\"rk\",\"type\":\"10050001\",\"cols\":[{\"id\":\"1\",\"type\":\"10050002\"}]}]}}";
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(reply.getBytes(StandardCharsets.UTF_8));
        // The request is built with null and -1 just to get its parser, which takes the reply
        // bytes as a ByteArrayOutputStream.
        QueryColResResult result = (QueryColResResult) new QueryColRequest(null, -1).createParser().parse(data);

        // Four, the number of top-level children of the home column.
        assertEquals(4, result.size());
        assertEquals("b1", result.getBanner().cols.get(0).id);
        // The reply gives the banner two children, b1 and b2, but only b1 remains in the result.
        assertEquals(1, result.getBanner().cols.size());
        assertEquals("r1", result.getHotCategory().cols.get(0).wks.get(0).getId());
        assertSame(result.mHotCategoryRes, result.getHotCategory());
        assertSame(result.mOneCategoryRes, result.getOneCategory());
        assertEquals("cat", result.getOneCategory().id);
        assertEquals("1", result.mRanktopRes.id);
        // A Colres built straight from col keeps the tree as sent: its second child, hc, holds its
        // single child c1.
        assertEquals(1, new Colres(JSONObject.parseObject(reply).getJSONObject("col")).cols.get(1).cols.size());
    }
}
