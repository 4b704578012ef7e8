/*
 * Draws the logged-in account from the session's ConfigInfo and lets the user rename it.
 * bindAccount stores the account view and fills it; a subclass with its own layout passes in its
 * own account block. A nickname tap, only when logged in, starts the rename screen for a result,
 * and a RESULT_OK return reads the session again and redraws. The new name therefore shows only if
 * that screen has updated the session. The head picture is fetched on a thread of its own and
 * posted back to its view.
 */
package com.iflytek.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.ModifyNickNameActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * The "mine" tab: the logged-in account's picture and nickname; tapping the nickname opens
 * {@link ModifyNickNameActivity}, and the new name shows when it returns.
 */
public class MineTabFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult uses to recognise the return from the rename screen.
     */
    private static final int REQUEST_MODIFY_NICKNAME = 1;

    /**
     * The view that holds the account widgets. bindAccount sets it, and it has to be set before
     * showAccount or onActivityResult redraws the account.
     */
    private View mAccountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_tab, container, false);
        bindAccount(view);
        return view;
    }

    public MineTabFragment() {
        super(EvtData.PAGE_MYPAGE, EvtData.PAGE_MYPAGE_NAME);
    }

    /** Binds the account part of {@code view} (the views of mine_account) to the session's account. */
    protected void bindAccount(View view) {
        mAccountView = view;
        view.findViewById(R.id.mine_nickname).setOnClickListener(this);
        showAccount();
    }

    private void showAccount() {
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        AccountInfo account = config == null ? null : config.getAccountInfo();
        TextView nickName = (TextView) mAccountView.findViewById(R.id.mine_nickname);
        TextView accountText = (TextView) mAccountView.findViewById(R.id.mine_account_name);
        // Logged out: placeholder text and an empty account line. The picture is left as it is, so
        // it keeps whatever it showed before.
        if (config == null || !config.isLogin()) {
            nickName.setText(R.string.mine_not_login);
            accountText.setText("");
            return;
        }
        nickName.setText(account.formatNickName());
        accountText.setText(account.mAccount);
        loadPicture(account.mHeadPicUrl, (ImageView) mAccountView.findViewById(R.id.mine_head_picture));
    }

    /** Loads the picture in the background; the placeholder stays when it can't be had. */
    private void loadPicture(final String url, final ImageView view) {
        // With no picture URL nothing is fetched, and the placeholder stays.
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network read runs here, off the main thread; try-with-resources closes the
                // stream whether or not decoding succeeds.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it can't decode, and the view is then
                    // left alone.
                    if (bitmap != null) {
                        // post runs the update on the view's UI thread, because the view can't be
                        // changed from this worker thread.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // the placeholder stays
                }
            }
        }, "MinePicture").start();
    }

    @Override
    public void onClick(View v) {
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        // Taps while logged out do nothing, so the rename screen opens only when there is an
        // account to rename.
        if (v.getId() == R.id.mine_nickname && config != null && config.isLogin()) {
            startActivityForResult(new Intent(getActivity(), ModifyNickNameActivity.class), REQUEST_MODIFY_NICKNAME);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled rename leaves the shown name as it was.
        if (requestCode == REQUEST_MODIFY_NICKNAME && resultCode == Activity.RESULT_OK) {
            showAccount();
        }
    }
}
