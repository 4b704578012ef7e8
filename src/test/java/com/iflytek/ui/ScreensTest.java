package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import activity.iflytek.com.jinlilib.GioneeAPI;

import com.iflytek.AppConfig;
import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.colltolistenring.R;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.loadconfig.LoadConfigProtocol;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.rank.RankTopResult;
import com.iflytek.sunflower.FlowerCollector;
import com.youju.statistics.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.AppServerStandIn;
import standin.RecommendStandIn;

/**
 * The app's own screens with the real manifest and layouts, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Runs the main looper until {@code done} holds (the requests answer on their own threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 5000 ms. Each pass drains the main looper so callbacks posted by
        // background replies run, then sleeps 10 ms so those threads can progress.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails the test here
        // rather than in a later, less telling assert.
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void logIn() throws Exception {
        // Sync mode is on only around the config load, so the session holds a ConfigInfo before
        // any test runs. It is switched off again right after, so the requests the screens make in
        // the tests go out asynchronously and need waitFor.
        HttpClient.syncMode = true;
        LoadConfigProtocol load = new LoadConfigProtocol();
        load.setUserId("10001");
        RequestExecutor.execute(load, new HttpRequestListener() {
            @Override
            public void onHttpRequestCompleted(BaseResult result, int type) {
                // The loaded config becomes the session's, and the pages read their nickname from
                // it. The error callback does nothing, so every test assumes this load succeeded.
                AppSession.getInstance().setConfigInfo((ConfigInfo) result);
            }

            @Override
            public void onHttpRequestError(int errorCode, int type, String url) {
            }
        }, load.buildPayload(), MyApplication.getInstance());
        HttpClient.syncMode = false;
    }

    private static int modifyRequests() {
        return (int) AppServerStandIn.RECEIVED.stream().filter(r -> "modifyuserinfo".equals(r.get("request"))).count();
    }

    @Test
    public void minePageOpensNicknameChangeAndShowsTheNewName() throws Exception {
        ActivityController<MineTabFragmentActivity> mine = Robolectric.buildActivity(MineTabFragmentActivity.class).setup();
        TextView nickName = mine.get().findViewById(R.id.mine_nickname);
        // The label shows the nickname straight from the session config loaded in logIn.
        assertEquals(AppSession.getInstance().getConfigInfo().getNickName(), nickName.getText().toString());
        // Resuming the page must leave a pageStart entry with its class name in both records
        // checked here and make the page GioneeAPI's running activity.
        assertTrue(FlowerCollector.records().contains("pageStart:" + MineTabFragmentActivity.class.getName()));
        assertTrue(a.records().contains("pageStart:" + MineTabFragmentActivity.class.getName()));
        assertSame(mine.get(), GioneeAPI.getInstance(mine.get()).getRunningAct());

        nickName.performClick();
        // The click starts the nickname page for a result. Its intent is reused both to build that
        // page and to hand the result back.
        Intent open = shadowOf(mine.get()).getNextStartedActivityForResult().intent;
        ModifyNickNameActivity modify = Robolectric.buildActivity(ModifyNickNameActivity.class, open).setup().get();
        ((EditText) modify.findViewById(R.id.edit_user_nickname)).setText("铃声达人");
        modify.findViewById(R.id.title_header_right).performClick();
        // Saving sends the change on another thread, and the page finishes only after the reply.
        // So the test waits for isFinishing before it checks the result code and the session.
        waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("铃声达人", AppSession.getInstance().getConfigInfo().getNickName());

        // The two activities were built separately, so the result is delivered by hand with the
        // same intent. The mine page then refreshes its label from the session.
        shadowOf(mine.get()).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("铃声达人", nickName.getText().toString());
        // Pausing must leave pageEnd entries and clear GioneeAPI's running activity, undoing what
        // resume set.
        mine.pause();
        assertTrue(FlowerCollector.records().contains("pageEnd:" + MineTabFragmentActivity.class.getName()));
        assertTrue(a.records().contains("pageEnd:" + MineTabFragmentActivity.class.getName()));
        assertNull(GioneeAPI.getInstance(mine.get()).getRunningAct());
    }

    @Test
    public void unchangedEmptyAndTooLongNamesAreNotSent() {
        // Baseline count, so the final check proves that none of the refused saves reached the
        // server.
        int sent = modifyRequests();
        // Writing the held name into the account info makes the page open with a name that is
        // already too long: seven Chinese characters at 2 each make 14, which is more than 12.
        AppSession.getInstance().getConfigInfo().getAccountInfo().mNickName = "一二三四五六七";
        ModifyNickNameActivity modify = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText edit = modify.findViewById(R.id.edit_user_nickname);
        // a held name over 12 (Chinese counts 2) is refused
        modify.onRightButtonClick();
        assertEquals(modify.getString(R.string.outof_rename_num), ShadowToast.getTextOfLatestToast());
        // typing past 12 is cut back to 12
        edit.setText("abcdefghijk");
        // Eleven Latin letters count 11, and the appended Chinese character would bring the total
        // to 13, so the filter drops it and the text stays at 11 characters.
        edit.getText().append("一");
        assertEquals("abcdefghijk", edit.getText().toString());
        // The held name and the typed text now match, which is refused because there is no new
        // name.
        AppSession.getInstance().getConfigInfo().getAccountInfo().mNickName = "铃声";
        edit.setText("铃声");
        modify.onRightButtonClick();
        assertEquals("请输入新昵称", ShadowToast.getTextOfLatestToast());
        // Text of spaces only is treated as empty.
        edit.setText("   ");
        modify.onRightButtonClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // None of the refusals sent a request or closed the page; only the header's back button
        // finishes it.
        assertEquals(sent, modifyRequests());
        assertFalse(modify.isFinishing());
        modify.findViewById(R.id.title_header_back).performClick();
        assertTrue(modify.isFinishing());
    }

    @Test
    public void networkErrorTakesTheWaitDialogDown() throws Exception {
        ModifyNickNameActivity modify = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        AppConfig.serviceUrl = "http://127.0.0.1:1/";
        ((EditText) modify.findViewById(R.id.edit_user_nickname)).setText("新昵称");
        modify.onRightButtonClick();
        // The wait dialog is up as soon as the request has been sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The failure toast and the dialog dismissal are posted to the main looper after the
        // request fails on its worker thread. The page stays open for another try.
        waitFor(() -> modify.getString(R.string.network_exception_retry_later).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void minePageSendsFeedback() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // MineActivity shows the same session nickname under its own title.
        assertEquals("我的", ((TextView) mine.findViewById(R.id.title_header_text)).getText().toString());
        assertEquals(AppSession.getInstance().getConfigInfo().getNickName(),
                ((TextView) mine.findViewById(R.id.mine_nickname)).getText().toString());
        mine.findViewById(R.id.mine_feedback).performClick();
        // The feedback click shows an AlertDialog whose custom view is the EditText for the
        // advice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText advice = (EditText) shadowOf(dialog).getView();
        advice.setText("希望多些经典老歌");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> mine.getString(R.string.mine_feedback_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RecommendStandIn.ADVICES.contains("希望多些经典老歌"));

        // A rank top is saved through the cache helper, and a countdown is then handed to the same
        // helper and awaited. This ensures the save has been handled before the test reads it
        // back.
        CacheForEverHelper.saveRankTop(new RankTopResult());
        java.util.concurrent.CountDownLatch written = new java.util.concurrent.CountDownLatch(1);
        CacheForEverHelper.execute(written::countDown);
        written.await();
        assertNotNull(CacheForEverHelper.getRankTop());
        // Clearing the cache from the mine page removes the entry at once, with no wait needed.
        mine.findViewById(R.id.mine_clear_cache).performClick();
        assertNull(CacheForEverHelper.getRankTop());
    }

    @Test
    public void recommendPageShowsTheImportAndThePromotedApps() throws Exception {
        KuRingRecommendActivity page = Robolectric.buildActivity(KuRingRecommendActivity.class).setup().get();
        android.view.ViewGroup list = page.findViewById(R.id.recommend_list);
        TextView importTitle = page.findViewById(R.id.recommend_import_title);
        // The promotions and the import title come from separate loads, so the test waits for
        // both: one row per promotion and a non-empty title.
        waitFor(() -> list.getChildCount() == RecommendStandIn.PROMOTIONS.size() && importTitle.length() > 0);
        assertEquals("酷音铃声完整版", importTitle.getText().toString());
        // The import result the page used is also kept on the application.
        assertEquals("1", MyApplication.getInstance().getQueryImportResult().appImports.get(0).type);
        // Tapping the second promotion starts an activity whose data is that promotion's linkurl.
        list.getChildAt(1).performClick();
        assertEquals(RecommendStandIn.PROMOTIONS.get(1).get("linkurl"),
                shadowOf(page).getNextStartedActivity().getDataString());
    }
}
