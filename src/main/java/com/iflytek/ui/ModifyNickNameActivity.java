/*
 * Lets the user edit their nickname. The field is prefilled from the session's account info, input
 * is capped at 12 by LengthLimitWatcher, and the length is checked again before sending
 * ModifyUserInfoProtocol behind a wait dialog. A successful response with ID 117 stores the
 * returned account info, keeps the local ring statuses, and finishes with RESULT_OK. The HTTP
 * callbacks post their work through runOnUiThread before touching views.
 */
package com.iflytek.ui;

import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoProtocol;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoResult;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.utility.LengthLimitWatcher;
import com.iflytek.utility.TextLengthUtil;

public class ModifyNickNameActivity extends CustomBaseActivity implements
		HttpRequestListener {

	private EditText nickNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.modify_nickname);
		nickNameEdit = (EditText) findViewById(R.id.edit_user_nickname);
		String nickName = AppSession.getInstance().getConfigInfo().getAccountInfo()
				.formatNickName();
		nickNameEdit.setText(nickName);
		// Uses the same limit of 12 that isNickNameTooLong checks with
		// TextLengthUtil.getCharLength.
		nickNameEdit.addTextChangedListener(new LengthLimitWatcher(this,nickNameEdit,12));
		int index = nickNameEdit.getText().toString().length();
		try {
			// Puts the cursor after the prefilled name.
			nickNameEdit.setSelection(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setHeaderTitle("昵称修改");
		setRightButtonType(0);

	}

	@Override
	public void onRightButtonClick() {
		Editable name = nickNameEdit.getText();
		// A null Editable or string leaves nickName as "".
		String nickName = "";
		if (name != null) {
			String tempName = name.toString();
			if (tempName != null) {
				nickName = tempName;
			}
		}

		// Checks run in this order: length, then equality with the stored nickname, then blank
		// input in requestNickNameChange. For example, submitting the unchanged name shows the
		// "enter a new name" toast and sends nothing.
		if (!isNickNameTooLong(nickName)) {
			String preNickName = AppSession.getInstance().getConfigInfo()
					.getNickName();
			if (!nickName.equals(preNickName)) {
				requestNickNameChange(nickName);
			} else {
				Toast.makeText(this, "请输入新昵称", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void requestNickNameChange(String nickName) {

		// Whitespace-only input such as "  " is rejected here, before any request is built.
		if (nickName == null || "".equals(nickName.trim())) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		ModifyUserInfoProtocol protocol = new ModifyUserInfoProtocol();
		protocol.setUserId(AppSession.getInstance().getConfigInfo().getUserId());
		protocol.setNickname(nickName);
		// The handle goes into the base class's request field, and this activity receives both the
		// completed and the error callbacks.
		request = RequestExecutor.execute(protocol, this,
				protocol.buildPayload(), this);
		showWaitDialog(0, true);
	}

	private boolean isNickNameTooLong(String nickName) {
		boolean tooLongNickName = false;
		// Only a length strictly over 12 blocks the request, so exactly 12 passes.
		if (nickName != null && TextLengthUtil.getCharLength(nickName) > 12) {
			Toast.makeText(this, getString(R.string.outof_rename_num), Toast.LENGTH_SHORT).show();
			tooLongNickName = true;
		}
		return tooLongNickName;
	}

	@Override
	public void onHttpRequestCompleted(final BaseResult result, int responseID) {
		// 117 is the response ID handled here. Any other ID only dismisses the wait dialog.
		if (117 == responseID) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ModifyNickNameActivity.this,
							result.getReturnDesc(), Toast.LENGTH_SHORT).show();
					if (result.requestSuccess()) {
						nickNameEdit.setEnabled(false);
						dismissWaitDialog();
						ModifyUserInfoResult modifyUserInfoResult = (ModifyUserInfoResult) result;
						
						ConfigInfo configInfo = AppSession.getInstance()
								.getConfigInfo();
						// Read before setAccountInfo below, so the values come from the account
						// being replaced.
						String oldDiyRingStatus2 = configInfo.getUserDiyRingStatus2();
						String oldUserRingStatus2 = configInfo.getUserRingStatus2();
						AccountInfo accountInfo = modifyUserInfoResult
								.getAccountInfo();
						//修改昵称后沿用本地已有的铃声状态，而不是新账户信息里的状态
						if (accountInfo != null) {
							accountInfo.setUserDIYRingStatus2(
									oldDiyRingStatus2, true,
									ModifyNickNameActivity.this);
							accountInfo.setUserRingStatus2(
									oldUserRingStatus2, true);
						}
						configInfo.setAccountInfo(accountInfo);
						setResult(RESULT_OK);
						finish();
						return;
					}
					// On failure, the server's description has already been shown as a toast. The
					// dialog closes and the user can edit and retry.
					dismissWaitDialog();
				}
			});
		} else
			dismissWaitDialog();
	}

	@Override
	public void onHttpRequestError(int errorCode, int type,
			String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On a network error, the dialog closes and a retry-later toast is shown. The
				// typed name stays in the field.
				dismissWaitDialog();
				Toast.makeText(ModifyNickNameActivity.this,
						R.string.network_exception_retry_later,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		flowerCollectorPageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		flowerCollectorPageStart();
	}

}
