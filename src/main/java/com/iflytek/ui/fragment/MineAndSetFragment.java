/*
 * Shows the settings page and reuses MineTabFragment's account binding only when the arguments
 * carry layout type "mine"; otherwise the account block is hidden. Each settings entry is shown or
 * hidden by its AppConfig switch, and every click goes through onClick into the static runEntry.
 * runEntry handles the three settings ids and lets any other id fall back to the parent's handler,
 * which handles the nickname tap. The feedback entry opens a dialog, sends its text as a
 * saveuseradvices request and reports the outcome as a toast on the UI thread.
 */
package com.iflytek.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.colltolistenring.R;
import com.iflytek.config.AppConfig;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.saveuseradvices.SaveUserAdvicesProtocol;
import com.iflytek.utility.ThirdPartyBridge;

/**
 * The mine and settings page: the entries of the settings (feedback, clear cache, check for update,
 * each as function_config switches it on), and in layout type "mine"
 * the account above them.
 */
public class MineAndSetFragment extends MineTabFragment {

    private static final String KEY_LAYOUT_TYPE = "layouttype";

    /**
     * Puts the type into a fresh arguments bundle, which replaces any bundle set earlier, so it is
     * the only argument this fragment keeps; onCreateView reads it, so this has to be called
     * before the view is created.
     */
    public void setLayOutType(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_LAYOUT_TYPE, type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_and_set, container, false);
        View account = view.findViewById(R.id.mine_account);
        // With no arguments, or with any type other than "mine", the account block is hidden and
        // bindAccount never runs for this instance.
        if (getArguments() != null && "mine".equals(getArguments().getString(KEY_LAYOUT_TYPE))) {
            bindAccount(account);
        } else {
            account.setVisibility(View.GONE);
        }
        AppConfig config = AppConfig.getInstance(getActivity());
        showEntry(view.findViewById(R.id.mine_feedback), config.isSlideFeedback());
        showEntry(view.findViewById(R.id.mine_clear_cache), config.isSlideClearCache());
        showEntry(view.findViewById(R.id.mine_check_update), config.isSlideUpdate());
        return view;
    }

    /**
     * Even a hidden entry gets this fragment as its listener, but a GONE view can't be tapped, so
     * only switched-on entries ever reach onClick.
     */
    private void showEntry(View entry, boolean on) {
        entry.setVisibility(on ? View.VISIBLE : View.GONE);
        entry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The settings ids are handled in runEntry; any other id, such as the nickname in the
        // account block, goes on to MineTabFragment.onClick.
        if (!runEntry(getActivity(), v.getId())) {
            super.onClick(v);
        }
    }

    /**
     * Does what the settings entry of that view id does (feedback, clear cache, check for update) in
     * activity; false for any other id. The home's menu runs its same entries through here.
     */
    public static boolean runEntry(Activity activity, int id) {
        if (id == R.id.mine_feedback) {
            showFeedbackDialog(activity);
        } else if (id == R.id.mine_clear_cache) {
            // Clears what CacheForEverHelper keeps for the rank page, the categories and the
            // KuRingTab entry, so those pages have nothing kept to show and wait for the server's
            // reply.
            CacheForEverHelper.clearRankTop();
            CacheForEverHelper.clearCategoryResult();
            CacheForEverHelper.clearKuRingTab();
            Toast.makeText(activity, R.string.mine_cache_cleared, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.mine_check_update) {
            ThirdPartyBridge.checkGioneeUpdate(activity);
        } else {
            return false;
        }
        return true;
    }

    /** Asks for the advice and sends it with the saveuseradvices request. */
    private static void showFeedbackDialog(final Activity activity) {
        final EditText edit = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(R.string.mine_feedback).setView(edit)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so an empty or whitespace-only entry sends nothing and the
                        // dialog just closes.
                        String advice = edit.getText().toString().trim();
                        if (advice.length() > 0) {
                            SaveUserAdvicesProtocol protocol = new SaveUserAdvicesProtocol(advice, "1");
                            RequestExecutor.execute(protocol, new HttpRequestListener() {
                                @Override
                                public void onHttpRequestCompleted(BaseResult result, int type) {
                                    // A null result and a result the server marks unsuccessful
                                    // both show the failure text; a transport error shows the
                                    // retry message instead.
                                    showReply(activity, result != null && result.requestSuccess()
                                            ? R.string.mine_feedback_sent : R.string.mine_feedback_failed);
                                }

                                @Override
                                public void onHttpRequestError(int errorCode, int type, String url) {
                                    showReply(activity, R.string.network_exception_retry_later);
                                }
                            }, protocol.buildPayload(), activity);
                        }
                    }
                }).show();
    }

    /**
     * The request listener can be called off the main thread, so the toast is posted to the
     * activity's UI thread.
     */
    private static void showReply(final Activity activity, final int textId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, textId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
