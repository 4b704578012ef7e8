package com.iflytek.control.gnpush;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.ui.AppSession;
import com.iflytek.colltolistenring.R;
import com.iflytek.player.PlayState;
import com.iflytek.player.PlayerService;
import com.iflytek.stat.NewStat;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.ui.helper.PlayerHelper;
import com.iflytek.ui.helper.StatHelper;
import com.iflytek.utility.Logger;
import com.iflytek.utility.TextUtils2;

import java.util.Locale;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

public class KuRingCordovaActivity
  extends CordovaActivity
  implements View.OnClickListener
{
  public static final String LOGIN_BROADCAST_ACTION = "broadcast_login_" + AppSession.getInstance().getAppCode();
  private boolean loadError = false;
  private String actId;
  private String title;
  private String shareImgUrl;
  private String url;
  private String subTitle;
  private ProgressBar progressBar;
  private ImageView backButton;
  private TextView shareButton;
  private TextView titleText;
  private View titleLayout;
  private int progress;
  private boolean pageReady = false;
  private PlayStateReceiver playStateReceiver = null;
  private LoginReceiver loginReceiver;
  private String tagLoc;
  private RelativeLayout rootLayout;
  
  
  private void handleIntent()
  {
    Intent localIntent = getIntent();
    this.url = localIntent.getStringExtra("link_url");
    if (TextUtils2.isEmpty(this.url))
    {
      Uri localUri = localIntent.getData();
      if (localUri != null)
      {
        if (localUri.toString().toLowerCase(Locale.getDefault()).startsWith("kyactwebpage")) {
          this.url = localUri.getQueryParameter("pageurl");
        }
        if (TextUtils2.isEmpty(this.url))
        {
          String str = localUri.getScheme() + "://";
          this.url = Uri.parse(str + "query?" + localUri.toString().substring(str.length())).getQueryParameter("pageurl");
        }
      }
      if (TextUtils2.isEmpty(this.url))
      {
        finish();
        return;
      }
    }
    if ((!this.url.startsWith("http://")) && (!this.url.startsWith("https://"))) {
      this.url = ("http://" + this.url);
    }
    this.title = localIntent.getStringExtra("title");
    this.actId = localIntent.getStringExtra("actid");
    this.shareImgUrl = localIntent.getStringExtra("share_img_url");
    if ((TextUtils2.isNotEmpty(this.shareImgUrl)) && (!this.shareImgUrl.startsWith("http://")) && (!this.shareImgUrl.startsWith("https://"))) {
      this.shareImgUrl = ("http://" + this.shareImgUrl);
    }
    if (TextUtils2.isEmpty(this.title)) {
      this.title = (getString(R.string.app_name) + "示例版");
    }
    if (localIntent.getBooleanExtra("hide_title", false)) {
      this.titleLayout.setVisibility(8);
    }
    if (localIntent.getBooleanExtra("hide_title_share", false)) {
      this.shareButton.setVisibility(4);
    }
    this.subTitle = localIntent.getStringExtra("sub_title");
    if (TextUtils2.isEmpty(this.title)) {
      this.title = getString(R.string.app_name);
    }
    this.titleText.setText(this.title);
    loadUrl(this.url);
    this.tagLoc = (localIntent.getStringExtra("tag_loc") + "|" + this.title);
    reportStat("1");
    configureBackKey();
  }
  
  private void configureBackKey()
  {
    if ((TextUtils2.isNotEmpty(this.url)) && (this.url.contains("webtype=cdv"))) {
      ((CordovaWebViewImpl)this.appView).setKeyBackFinish(false);
    }
  }
  
  private void registerReceivers()
  {
    if (this.playStateReceiver == null)
    {
      this.playStateReceiver = new PlayStateReceiver();
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("com.iflytek.ringdiy.requesturl.start");
      localIntentFilter.addAction("com.iflytek.ringdiy.requesturl.end");
      localIntentFilter.addAction("com.iflytek.ringdiy.playstatechanged");
      localIntentFilter.addAction("com.iflytek.ringdiy.playbackcomplete");
      localIntentFilter.addAction("com.iflytek.ringdiy.playbackprepare");
      localIntentFilter.addAction("com.iflytek.ringdiy.playbackerror");
      localIntentFilter.addAction("com.iflytek.ringdiy.volchenged");
      localIntentFilter.addAction("com.iflytek.ringdiy.buffering");
      localIntentFilter.addAction("com.iflytek.ringdiy.streamdata_end");
      LocalBroadcastManager.getInstance(this).registerReceiver(this.playStateReceiver, localIntentFilter);
    }
    if (this.loginReceiver == null)
    {
      this.loginReceiver = new LoginReceiver();
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction(LOGIN_BROADCAST_ACTION);
      registerReceiver(this.loginReceiver, localIntentFilter);
    }
  }
  
  private void unregisterReceivers()
  {
    if (this.playStateReceiver != null)
    {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playStateReceiver);
      this.playStateReceiver = null;
    }
    if (this.loginReceiver != null)
    {
      unregisterReceiver(this.loginReceiver);
      this.loginReceiver = null;
    }
  }
  
  private void callPageResume()
  {
    if ((this.appView != null) && (canCallJs()))
      this.appView.loadUrl("javascript:KuYin.ine.onResume()");
  }
  
  private void callPagePause()
  {
    if ((this.appView != null) && (canCallJs()))
      this.appView.loadUrl("javascript:KuYin.ine.onPause()");
  }
  
  private void callPageDestroy()
  {
    if ((this.appView != null) && (canCallJs()))
    {
      try
      {
        this.appView.loadUrl("javascript:KuYin.ine.onDestory()");
      }
      catch (Exception localException)
      {
      }
    }
  }
  
  private void onResumeExtra()
  {
  }
  
  private final PlayerService getPlayerService()
  {
    return PlayerHelper.getPlayerService();
  }
  
  
  private void setFullScreen()
  {
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.flags |= 0x400;
    getWindow().setAttributes(localLayoutParams);
    getWindow().addFlags(512);
  }
  
  private void clearFullScreen()
  {
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    localLayoutParams.flags &= -1025;
    getWindow().setAttributes(localLayoutParams);
    getWindow().clearFlags(512);
  }
  protected void onPlayStateBroadcast(Context context, Intent intent)
  {
    String action = intent.getAction();
    PlayerService localPlayerService = getPlayerService();
    if ((localPlayerService != null) && (action != null) && (localPlayerService.getCurrentItem() != null))
    {
      if (("com.iflytek.ringdiy.requesturl.start".equals(action)) || ("com.iflytek.ringdiy.requesturl.end".equals(action))) {
        return;
      }
      if ("com.iflytek.ringdiy.playstatechanged".equals(action))
      {
        PlayState state = localPlayerService.getState();
        if (state != null)
        {
          switch (state)
          {
          case PLAYING: 
				    callPagePause();
            break;
          default:
            break;
          }
        }
      }
      else if (!"com.iflytek.ringdiy.playbackcomplete".equals(action))
      {
        if ("com.iflytek.ringdiy.playbackprepare".equals(action)) {
          callPagePause();
        }
        else if ("com.iflytek.ringdiy.playbackerror".equals(action)) {
          Logger.error("dev_player", "播放出错");
        }
        else if ("com.iflytek.ringdiy.streamdata_end".equals(action)) {}
      }
    }
  }

  public void reportStat(String param1)
  {
    StatHelper.getInstance().reportEvent(this.tagLoc, this.actId, this.title, NewStat.LOCTYPE_ACT, this.actId, NewStat.OBJTYPE_ACT, param1, 0, null);
  }
  
  public boolean canCallJs()
  {
    return (!this.loadError) && (this.pageReady);
  }
  
  public void reportPageStart()
  {
    FlowerCollector.onResume(this);
    FlowerCollector.onPageStart(getClass().getName());
  }
  
  public void reportPageEnd()
  {
    FlowerCollector.onPageEnd(getClass().getName());
    FlowerCollector.onPause(this);
  }
  
  @Override
  protected void goWebBack()
  {
    if ((this.appView != null) && (canCallJs())) {
      this.appView.loadUrl("javascript:KuYin.ine.onBack()");
    } else {
      finish();
    }
  }
  
  @Override
  protected void onActivityResult(int param1, int param2, Intent param3)
  {
    super.onActivityResult(param1, param2, param3);
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView == this.backButton) {
      finish();
    } else if (paramView == this.shareButton) {}
  }
  
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    if (paramConfiguration.orientation == 2) {
      setFullScreen();
    } else {
      clearFullScreen();
    }
  }
  
  @Override
  @TargetApi(19)
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.huodong_title_layout);
    this.rootLayout = ((RelativeLayout)findViewById(R.id.root_layout));
    this.titleLayout = findViewById(R.id.mp_title_layout);
    this.backButton = ((ImageView)findViewById(R.id.mp_back));
    this.titleText = ((TextView)findViewById(R.id.mp_title));
    this.shareButton = ((TextView)findViewById(R.id.diy));
    this.progressBar = ((ProgressBar)findViewById(R.id.progress));
    
      this.preferences.set("AppendUserAgent", getString(R.string.h5_useragent) + " appcode:" + AppSession.getInstance().getAppCode() + " kyversion:" + AppSession.getInstance().getVersion());
    
    if (this.appView == null) {
      init();
    }
    RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(-1,-1);
    layoutParams.addRule(3,R.id.progress);
    this.rootLayout.addView(this.appView.getView(),layoutParams);
    this.backButton.setOnClickListener(this);
    this.shareButton.setOnClickListener(this);
    handleIntent();
    registerReceivers();
  }
  
  @Override
  public void onDestroy()
  {
    callPageDestroy();
    super.onDestroy();
    reportStat("15");
    unregisterReceivers();
  }
  
  @Override
  public Object onMessage(String param1, Object param2)
  {
    if ("onPageStarted".equals(param1))
    {
      this.progressBar.setVisibility(0);
    }
    else if ("onPageFinished".equals(param1))
    {
      this.progressBar.setVisibility(8);
      this.pageReady = true;
      if ((!this.loadError) && (this.progress == 100) && (param2 != null) && (param2.equals(this.url))) {
        reportStat("37");
      }
    }
    else if ("onReceivedError".equals(param1))
    {
      if (TextUtils2.isNotEmpty(this.url)) {
        try
        {
          if ((param2 != null) && (this.url.equals(((JSONObject)param2).getString("url")))) {
            this.loadError = true;
          }
        }
        catch (JSONException e){e.printStackTrace();}
      } else {
        this.loadError = true;
      }
      this.progressBar.setVisibility(8);
    }
    return super.onMessage(param1, param2);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    reportPageEnd();
    callPagePause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    reportPageStart();
    callPageResume();
    onResumeExtra();
  }
  
  @Override
  protected void onWebProgressChanged(int paramInt)
  {
    this.progress = paramInt;
    this.progressBar.setProgress(paramInt);
  }
  
  private class LoginReceiver
    extends BroadcastReceiver
  {
    private LoginReceiver() {}
    
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      if (!KuRingCordovaActivity.LOGIN_BROADCAST_ACTION.equals(paramIntent.getAction())) {
        return;
      }
      if (paramIntent.getBooleanExtra("uncheck", false)) {
        return;
      }
      if ((KuRingCordovaActivity.this.appView == null) || (!KuRingCordovaActivity.this.canCallJs())) {
        return;
      }
      String str = TokenStore.getCachedToken(KuRingCordovaActivity.this);
      if (str != null) {
        KuRingCordovaActivity.this.appView.loadUrl("javascript:KuYin.ine.onLogin('" + str + "')");
      }
    }
  }
  
  public class PlayStateReceiver
    extends BroadcastReceiver
  {
    public PlayStateReceiver() {}
    
    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
      KuRingCordovaActivity.this.onPlayStateBroadcast(paramContext, paramIntent);
    }
  }
}
