/*
 * Dialog announcing a newer version with a message and upgrade and cancel buttons. It records
 * which button closed it in upgradeClicked, which UpgradeManager's dismiss listener reads to start
 * the download or report a cancel. In force mode the first back press or cancel click only shows a
 * hint, and the next one closes the dialog.
 */
package activity.iflytek.com.jinlilib.upgrade;

import static activity.iflytek.com.jinlilib.ResourceIds.LayoutIds.gionee_upgrade_dialog_layout;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.force_upgrade_hint;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.upgrade_title;
import static activity.iflytek.com.jinlilib.ResourceIds.StyleIds.ListDialog_Theme;
import static activity.iflytek.com.jinlilib.ResourceIds.StyleIds.dialog_pop_anim;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.cancel_btn;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.upgrade_btn;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.upgrade_content_tv;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.upgrade_title_tv;

import activity.iflytek.com.jinlilib.ResourceIds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 有新版本时，提示升级对话框
 * ClassName : UpgradeDialog
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	
	private TextView contentView;
	
	private View upgradeButton;
	
	private View cancelButton;
	
	private String message;
	
	private boolean forceMode;
	
	/**
	 * Shared by back and cancel, so a hint from either uses up the single refusal for both.
	 */
	private boolean forceHintShown;
	
	/**
	 * Stays false when the dialog closes by back, by cancel or by a touch outside, so each of
	 * those is reported as a cancel.
	 */
	private boolean upgradeClicked;
	
	/**
	 * 新版本更新提示对话框
	 */
	public UpgradeDialog(Context context, String message, boolean forceMode) {
		super(context, ListDialog_Theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().getDecorView().setBackgroundColor(0x00000000);
		this.getWindow().setWindowAnimations(dialog_pop_anim);
		this.setCancelable(true);
		// Outside touches dismiss even in force mode, since forceMode is checked only in
		// onBackPressed and onClick.
		this.setCanceledOnTouchOutside(true);
		this.message = message;
		this.forceMode = forceMode;
	}
	
	/**
	 * 点击升级
	 */
	public boolean isUpgradeClicked(){
		return upgradeClicked;
	}
	
	@Override
	public void onBackPressed() {
		if(forceMode && !forceHintShown){
			forceHintShown = true;
			Toast.makeText(this.getContext(), force_upgrade_hint, Toast.LENGTH_LONG).show();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Ids are compared with if/else against static fields rather than with a switch.
		if(upgrade_btn == id){
			upgradeClicked = true;
		}else if(cancel_btn == id){
			if(forceMode && !forceHintShown){
				forceHintShown = true;
				Toast.makeText(this.getContext(), 
						force_upgrade_hint, Toast.LENGTH_LONG).show();
				return;
			}
			upgradeClicked = false;
		}	
		this.dismiss();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(gionee_upgrade_dialog_layout);
		titleView = (TextView) findViewById(upgrade_title_tv);
		contentView = (TextView) findViewById(upgrade_content_tv);
		upgradeButton = findViewById(upgrade_btn);
		cancelButton = findViewById(cancel_btn);
		
		String app_name  = this.getContext().getString(ResourceIds.StringIds.app_name);
		titleView.setText(this.getContext().getString(upgrade_title, app_name));
		contentView.setText(message);
		upgradeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
}
