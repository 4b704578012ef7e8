/*
 * Pins down parsing rules the reply parsers rely on. These are: an empty return code stays apart
 * from the description, reading a tag that never comes ends at the document's end, JSON replies
 * pass through each parser's own reading into its result fields and shared state, and a missing
 * list or page counts as empty. Every reply is written inline and fed straight to a parser, with
 * no server involved.
 */
package com.iflytek.http.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Xml;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.queryalbumres.QueryAlbumResResult;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsParser;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsResult;
import com.iflytek.http.protocol.queryrecordexamples.QueryRecordExamplesResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.http.protocol.querytextcategorylist.QueryTextCategoryListResult;
import com.iflytek.http.protocol.queryuserringstatusv5.QueryUserRingStatusResultParser;
import com.iflytek.http.protocol.queryuserringstatusv5.QueryUserRingStatusResultV5;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitParser;
import com.iflytek.http.protocol.updateuserdownloadringstatus.UpdateUserDownloadRingStatusParser;
import com.iflytek.ui.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Parse rules the replies rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseRulesTest {

    /**
     * Parsers take the body as a ByteArrayOutputStream. It is encoded as UTF-8 so the Chinese text
     * survives the trip.
     */
    static ByteArrayOutputStream bytes(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(text.getBytes(StandardCharsets.UTF_8));
        return out;
    }

    @Test
    public void anEmptyReturnCodeDoesNotTakeTheDescription() throws Exception {
        String reply = "<result><status>failure</status><returncode></returncode><returndesc>稍后再试</returndesc></result>";
        BaseResult status = new UpdateUserDownloadRingStatusParser().parse(bytes(reply));
        // An empty returncode element gives null, and the following returndesc is not read in as
        // the code's text.
        assertNull(status.getReturnCode());
        assertEquals("稍后再试", status.getReturnDesc());

        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(new StringReader(reply));
        // Checks the same reply through the pull-parser path of XmlResultParser, which must give
        // the same code and description as the byte path above.
        BaseResult search = ((XmlResultParser) new SearchRingAndSuitParser()).parseResult(xml);
        assertNull(search.getReturnCode());
        assertEquals("稍后再试", search.getReturnDesc());
    }

    @Test
    public void readingATagThatDoesNotFollowStopsAtTheEnd() throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(new StringReader("<result><a/></result>"));
        String[] text = {"unread"};
        // Reading runs on a daemon thread with a 5 s join. A read that never ends then fails the
        // assertion instead of hanging the run, and the stray thread does not keep the JVM alive.
        Thread reader = new Thread(() -> {
            try {
                text[0] = XmlUtil.readTextAfterTag(xml, "status");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        // Passes only if the read returned null. A thrown exception, or a read still running after
        // 5 s, leaves "unread" in place and fails the test.
        assertNull(text[0]);
    }

    @Test
    public void jsonRepliesReachEachParsersOwnReading() {
        QueryConfigsResult configs = (QueryConfigsResult) new QueryConfigsParser().parse(bytes(
                "{\"result\":{\"status\":\"success\"},\"cfgs\":[{\"key\":\"client:share:tts:text\",\"val\":\"{\\\"text\\\":[\\\"听听\\\"]}\"}]}"));
        assertEquals("听听", configs.mTTsShareTips.get(0));
        // Parsing also stores this same result object on the application.
        assertSame(configs, MyApplication.getInstance().getQueryConfigsResult());

        QueryUserRingStatusResultV5 status = (QueryUserRingStatusResultV5) new QueryUserRingStatusResultParser().parse(bytes(
                "{\"result\":{\"status\":\"success\"},\"addmoney\":\"3\",\"data\":{\"ringstatus\":\"1\"}}"));
        assertEquals("1", status.mCRingStatus);
        // addmoney arrives as the string "3" and is read into an int field.
        assertEquals(3, status.mAddMoney);
    }

    @Test
    public void aMissingListOrPageCountsAsEmpty() {
        QueryAlbumResResult first = new QueryAlbumResResult();
        QueryAlbumResResult next = new QueryAlbumResResult();
        next.mRingList = new ArrayList<>();
        next.mRingList.add(new RingResItem());
        // Merging a result whose list is null neither throws nor adds items, so only the one item
        // from next remains.
        first.merge(next);
        first.merge(new QueryAlbumResResult());
        assertEquals(1, first.size());

        // A fresh result that has no page reports a page size of 0.
        assertEquals(0, new QueryRecordExamplesResult().getCurExplePageSize());
        assertEquals(0, new QueryTextCategoryListResult().getCurExplePageSize());
    }
}
