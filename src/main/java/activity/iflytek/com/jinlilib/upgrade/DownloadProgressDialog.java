/*
 * Modal dialog showing an upgrade package download as a percentage, a downloaded/total size pair
 * and a bar. UpgradeManager shows it before starting the download thread and then feeds it through
 * updateProgress. In force mode the back key does not close it.
 */
package activity.iflytek.com.jinlilib.upgrade;

import static activity.iflytek.com.jinlilib.ResourceIds.LayoutIds.gionee_upgrade_progress_dialog_layout;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.downloading_app;
import static activity.iflytek.com.jinlilib.ResourceIds.StringIds.force_upgrade_hint;
import static activity.iflytek.com.jinlilib.ResourceIds.StyleIds.ListDialog_Theme;
import static activity.iflytek.com.jinlilib.ResourceIds.StyleIds.dialog_pop_anim;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.download_progress_tv;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.progress_horizontal;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.progress_percent_tv;
import static activity.iflytek.com.jinlilib.ResourceIds.ViewIds.upgrade_title_tv;

import activity.iflytek.com.jinlilib.ResourceIds;
import activity.iflytek.com.jinlilib.util.FormatUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 下载应用进度提示对话框
 * ClassName : DownloadProgressDialog
 */
public class DownloadProgressDialog extends Dialog{

	private TextView titleView;
	
	private TextView percentText;
	
	private TextView countText;
	
	private ProgressBar progressBar;
	
	/**
	 * Set once in the constructor; decides whether back presses are refused.
	 */
	private boolean forceMode;
	
	/**
	 * 应用下载进度提示对话框
	 */
	public DownloadProgressDialog(Context context, boolean forceMode) {
		super(context, ListDialog_Theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().getDecorView().setBackgroundColor(0x00000000);
		this.getWindow().setWindowAnimations(dialog_pop_anim);
		this.setCancelable(true);
		// Touching outside does not dismiss it, and back does only when not in forceMode. The
		// owner's dismiss listener treats any dismissal during a download as a cancel.
		this.setCanceledOnTouchOutside(false);
		this.forceMode = forceMode;
	}
	
	/**
	 * 更新进度
	 * @param size 已下载文件大小bytes为单位
	 * @param total 文件总大小bytes为单位
	 */
	public void updateProgress(int size,int total){
		// Ignores a zero or negative total and a size beyond total. The views are found in
		// onCreate, so calls must come after show.
		if(total > 0 && size <= total){
			// The multiply is done in long, since 30,000,000 * 100 would overflow an int. For
			// example, 512,000 of 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25.
			int percent = (int) (size*100L/total);
			percentText.setText(percent + "%");
			countText.setText(FormatUtils.formatSize(size) + "/" + FormatUtils.formatSize(total));
			
			progressBar.setMax(total);
			progressBar.setProgress(size);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Every press shows the hint again, unlike UpgradeDialog, which lets the second press
		// through.
		if(forceMode){
			Toast.makeText(this.getContext(), 
					force_upgrade_hint, Toast.LENGTH_LONG).show();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(gionee_upgrade_progress_dialog_layout);
		titleView = (TextView) findViewById(upgrade_title_tv);
		percentText = (TextView) findViewById(progress_percent_tv);
		countText = (TextView) findViewById(download_progress_tv);
		progressBar = (ProgressBar) findViewById(progress_horizontal);
		
		String app_name  = this.getContext().getString(ResourceIds.StringIds.app_name);
		titleView.setText(this.getContext().getString(downloading_app, app_name));
	}
	
}
