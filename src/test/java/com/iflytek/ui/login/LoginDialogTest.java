package com.iflytek.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.iflytek.http.protocol.login.LoginResult;
import com.iflytek.push.PushBindPrefs;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.KuRingManagerService;
import com.iflytek.ui.ScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    /** Keeps how the login ended. */
    static class Outcome implements LoginDialog.Listener {
        /**
         * Stays null until one of the callbacks below fires; login() polls it to know the dialog
         * has finished.
         */
        String end;
        LoginResult result;

        /**
         * Left empty: the tests look only at how the login ended.
         */
        @Override
        public void startTimeout() {
        }

        @Override
        public void onLoginFailed(LoginResult result) {
            end = "failed";
            this.result = result;
        }

        @Override
        public void onLoginSuccess(LoginResult result, String token) {
            end = "success";
            this.result = result;
        }

        @Override
        public void onLoginCancel() {
            end = "cancel";
        }
    }

    private static Outcome login(Activity activity, String account) throws Exception {
        Outcome outcome = new Outcome();
        LoginDialog dialog = new LoginDialog();
        dialog.setShowWaitDialog(true);
        dialog.login(activity, "1", account, "新用户", null, null, outcome);
        // Blocks until any callback (success, failure or cancel) has set end.
        ScreensTest.waitFor(() -> outcome.end != null);
        // The latest dialog, the wait dialog asked for above, must be closed once an outcome is
        // reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return outcome;
    }

    @Test
    public void failedLoginLeavesTheSessionAndSuccessHoldsTheAccount() throws Exception {
        // Cleared first so that the null check after the failed login proves nothing was stored.
        AppSession.getInstance().setConfigInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Outcome failed = login(activity, null);
        assertEquals("failed", failed.end);
        assertEquals("用户不存在", failed.result.getReturnDesc());
        assertNull(AppSession.getInstance().getConfigInfo());

        Outcome success = login(activity, "13900000009");
        assertEquals("success", success.end);
        assertEquals("13900000009", AppSession.getInstance().getConfigInfo().getAccountInfo().mAccount);
        assertEquals("新用户", AppSession.getInstance().getConfigInfo().getNickName());
    }

    @Test
    public void successfulLoginBindsThePushRegistrationToTheUser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildService(KuRingManagerService.class).create();
        // Seeds a push registration id in the push_agent preferences, as if the push client had
        // registered before the login.
        activity.getSharedPreferences("push_agent", Context.MODE_PRIVATE).edit().putString("rid", "rid1").commit();
        login(activity, "13900000009");
        // The binding is checked by polling, since the login callback alone does not show that it
        // has finished.
        ScreensTest.waitFor(() -> PushBindPrefs.isBound(activity));
        assertEquals(AppSession.getInstance().getConfigInfo().getUserId(),
                PreferenceManager.getDefaultSharedPreferences(activity).getString("key_bdpush_binduserid", null));
    }
}
