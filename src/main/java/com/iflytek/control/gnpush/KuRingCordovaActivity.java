/*
 * Shows a web page in a Cordova web view under a title bar with back and share controls and a
 * progress bar. The page address comes from intent extras or from a deep-link URI. onCreate builds
 * the views and the web view, then handleIntent loads the page, and registerReceivers starts
 * listening for player and login broadcasts. Lifecycle, back-key, player and login events are
 * passed to JavaScript hooks on KuYin.ine, but only once canCallJs is true. That requires
 * onMessage to have seen onPageFinished and no load error for the page URL. onDestroy notifies the
 * page, reports a stat and unregisters both receivers.
 */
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
  /**
   * Evaluated once when the class loads. The app code suffix makes the action specific to this
   * app, so senders must build the same string.
   */
  public static final String LOGIN_BROADCAST_ACTION = "broadcast_login_" + AppSession.getInstance().getAppCode();
  /**
   * Set by onReceivedError for the page URL and never cleared, so after one such error no
   * JavaScript hook is called again in this activity.
   */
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
  /**
   * Latest load progress from onWebProgressChanged, from 0 to 100. It is read when the page
   * finishes to decide whether the load stat is sent.
   */
  private int progress;
  /**
   * Becomes true at the first onPageFinished. Together with loadError it gates every JavaScript
   * call.
   */
  private boolean pageReady = false;
  private PlayStateReceiver playStateReceiver = null;
  private LoginReceiver loginReceiver;
  private String tagLoc;
  private RelativeLayout rootLayout;
  
  
  /**
   * Resolves the page URL in this order: the link_url extra, then the pageurl query parameter of a
   * data URI that starts with kyactwebpage, then the same parameter after rewriting the URI. It
   * must run after onCreate has looked up the views, because it changes their visibility and text.
   */
  private void handleIntent()
  {
    Intent intent = getIntent();
    this.url = intent.getStringExtra("link_url");
    if (TextUtils2.isEmpty(this.url))
    {
      Uri uri = intent.getData();
      if (uri != null)
      {
        // The prefix test lowercases the whole URI, so KYACTWEBPAGE also matches.
        if (uri.toString().toLowerCase(Locale.getDefault()).startsWith("kyactwebpage")) {
          this.url = uri.getQueryParameter("pageurl");
        }
        if (TextUtils2.isEmpty(this.url))
        {
          String prefix = uri.getScheme() + "://";
          this.url = Uri.parse(prefix + "query?" + uri.toString().substring(prefix.length())).getQueryParameter("pageurl");
        }
      }
      if (TextUtils2.isEmpty(this.url))
      {
        // With no usable URL the activity closes. The return skips the title, stats and back-key
        // setup below.
        finish();
        return;
      }
    }
    if ((!this.url.startsWith("http://")) && (!this.url.startsWith("https://"))) {
      this.url = ("http://" + this.url);
    }
    this.title = intent.getStringExtra("title");
    this.actId = intent.getStringExtra("actid");
    this.shareImgUrl = intent.getStringExtra("share_img_url");
    if ((TextUtils2.isNotEmpty(this.shareImgUrl)) && (!this.shareImgUrl.startsWith("http://")) && (!this.shareImgUrl.startsWith("https://"))) {
      this.shareImgUrl = ("http://" + this.shareImgUrl);
    }
    if (TextUtils2.isEmpty(this.title)) {
      this.title = (getString(R.string.app_name) + "示例版");
    }
    // hide_title removes the whole title bar from layout. hide_title_share only makes the share
    // button invisible, so it still takes up its space.
    if (intent.getBooleanExtra("hide_title", false)) {
      this.titleLayout.setVisibility(View.GONE);
    }
    if (intent.getBooleanExtra("hide_title_share", false)) {
      this.shareButton.setVisibility(View.INVISIBLE);
    }
    this.subTitle = intent.getStringExtra("sub_title");
    if (TextUtils2.isEmpty(this.title)) {
      this.title = getString(R.string.app_name);
    }
    this.titleText.setText(this.title);
    loadUrl(this.url);
    // Joins the tag_loc extra and the final title with a pipe. A missing extra gives the text null
    // before the pipe. tagLoc must be set before reportStat, which sends it.
    this.tagLoc = (intent.getStringExtra("tag_loc") + "|" + this.title);
    // Event code "1" is sent once per handled intent. onDestroy sends "15" and a completed load
    // sends "37".
    reportStat("1");
    configureBackKey();
  }
  
  /**
   * Only when the URL contains webtype=cdv is setKeyBackFinish(false) called on the web view. The
   * cast requires appView to be a CordovaWebViewImpl.
   */
  private void configureBackKey()
  {
    if ((TextUtils2.isNotEmpty(this.url)) && (this.url.contains("webtype=cdv"))) {
      ((CordovaWebViewImpl)this.appView).setKeyBackFinish(false);
    }
  }
  
  /**
   * The null checks mean repeated calls register nothing twice. Player events use the in-process
   * LocalBroadcastManager, while login uses a normal context registration, so each must be undone
   * through the same mechanism in unregisterReceivers.
   */
  private void registerReceivers()
  {
    if (this.playStateReceiver == null)
    {
      this.playStateReceiver = new PlayStateReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.iflytek.ringdiy.requesturl.start");
      filter.addAction("com.iflytek.ringdiy.requesturl.end");
      filter.addAction("com.iflytek.ringdiy.playstatechanged");
      filter.addAction("com.iflytek.ringdiy.playbackcomplete");
      filter.addAction("com.iflytek.ringdiy.playbackprepare");
      filter.addAction("com.iflytek.ringdiy.playbackerror");
      filter.addAction("com.iflytek.ringdiy.volchenged");
      filter.addAction("com.iflytek.ringdiy.buffering");
      filter.addAction("com.iflytek.ringdiy.streamdata_end");
      LocalBroadcastManager.getInstance(this).registerReceiver(this.playStateReceiver, filter);
    }
    if (this.loginReceiver == null)
    {
      this.loginReceiver = new LoginReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction(LOGIN_BROADCAST_ACTION);
      registerReceiver(this.loginReceiver, filter);
    }
  }
  
  /**
   * Nulling the fields after unregistering makes a second call do nothing, instead of
   * unregistering the same receiver twice.
   */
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
  
  /**
   * The page hooks run a javascript: URL in the web view. They do nothing before the page has
   * finished loading or after a page load error.
   */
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
        // Any exception from the hook during teardown is swallowed, so onDestroy still reaches
        // super.onDestroy and unregisters the receivers.
        this.appView.loadUrl("javascript:KuYin.ine.onDestory()");
      }
      catch (Exception e)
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
  
  
  /**
   * Used for landscape. It sets FLAG_FULLSCREEN and lets the layout extend past the window limits.
   * clearFullScreen removes both flags again.
   */
  private void setFullScreen()
  {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(params);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }
  
  private void clearFullScreen()
  {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(params);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }
  /**
   * Ignores every event unless a player service exists and has a current item. When the player
   * reports PLAYING, or playback is being prepared, the page's pause hook is called. URL request
   * start and end, playback completion, stream end, volume and buffering events cause nothing, and
   * errors are only logged.
   */
  protected void onPlayStateBroadcast(Context context, Intent intent)
  {
    String action = intent.getAction();
    PlayerService playerService = getPlayerService();
    if ((playerService != null) && (action != null) && (playerService.getCurrentItem() != null))
    {
      if (("com.iflytek.ringdiy.requesturl.start".equals(action)) || ("com.iflytek.ringdiy.requesturl.end".equals(action))) {
        return;
      }
      if ("com.iflytek.ringdiy.playstatechanged".equals(action))
      {
        PlayState state = playerService.getState();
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

  /**
   * Sends a stat with this page's tagLoc and title. actId is used as both the location id and the
   * object id, and evt is the event code.
   */
  public void reportStat(String evt)
  {
    StatHelper.getInstance().reportEvent(this.tagLoc, this.actId, this.title, NewStat.LOCTYPE_ACT, this.actId, NewStat.OBJTYPE_ACT, evt, 0, null);
  }
  
  /**
   * True only after a finished page load with no error on the page URL.
   */
  public boolean canCallJs()
  {
    return (!this.loadError) && (this.pageReady);
  }
  
  /**
   * Called from onResume. reportPageEnd, called from onPause, makes the matching calls in reverse
   * order, both keyed by this class's name.
   */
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
  
  /**
   * When the page is ready, back navigation is handed to its onBack hook and the activity stays
   * open. Otherwise the activity finishes.
   */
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * The title back button finishes directly without asking the page, unlike goWebBack. The share
   * button does nothing here.
   */
  @Override
  public void onClick(View v)
  {
    if (v == this.backButton) {
      finish();
    } else if (v == this.shareButton) {}
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      setFullScreen();
    } else {
      clearFullScreen();
    }
  }
  
  /**
   * The view lookups must come before handleIntent, which uses titleLayout, shareButton and
   * titleText. AppendUserAgent is set before init() runs. The web view is then added to the root
   * layout below the progress bar, filling the rest of the space.
   */
  @Override
  @TargetApi(19)
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.huodong_title_layout);
    this.rootLayout = ((RelativeLayout)findViewById(R.id.root_layout));
    this.titleLayout = findViewById(R.id.mp_title_layout);
    this.backButton = ((ImageView)findViewById(R.id.mp_back));
    this.titleText = ((TextView)findViewById(R.id.mp_title));
    this.shareButton = ((TextView)findViewById(R.id.diy));
    this.progressBar = ((ProgressBar)findViewById(R.id.progress));
    
      // The added user-agent text is the h5_useragent resource followed by appcode and kyversion
      // tokens taken from AppSession.
      this.preferences.set("AppendUserAgent", getString(R.string.h5_useragent) + " appcode:" + AppSession.getInstance().getAppCode() + " kyversion:" + AppSession.getInstance().getVersion());
    
    if (this.appView == null) {
      init();
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.BELOW, R.id.progress);
    this.rootLayout.addView(this.appView.getView(),layoutParams);
    this.backButton.setOnClickListener(this);
    this.shareButton.setOnClickListener(this);
    handleIntent();
    registerReceivers();
  }
  
  /**
   * The destroy hook runs before super.onDestroy, so the web view has not yet been handled by the
   * base class when the JavaScript is queued.
   */
  @Override
  public void onDestroy()
  {
    callPageDestroy();
    super.onDestroy();
    reportStat("15");
    unregisterReceivers();
  }
  
  /**
   * The progress bar is shown when a page starts and hidden when it finishes or fails. The message
   * is always passed to the base class afterwards.
   */
  @Override
  public Object onMessage(String id, Object data)
  {
    if ("onPageStarted".equals(id))
    {
      this.progressBar.setVisibility(View.VISIBLE);
    }
    else if ("onPageFinished".equals(id))
    {
      this.progressBar.setVisibility(View.GONE);
      this.pageReady = true;
      if ((!this.loadError) && (this.progress == 100) && (data != null) && (data.equals(this.url))) {
        reportStat("37");
      }
    }
    else if ("onReceivedError".equals(id))
    {
      // An error sets loadError only when its url field equals the page URL, so errors for other
      // addresses leave the hooks enabled. With no page URL, any error counts. A JSONException
      // leaves loadError unchanged.
      if (TextUtils2.isNotEmpty(this.url)) {
        try
        {
          if ((data != null) && (this.url.equals(((JSONObject)data).getString("url")))) {
            this.loadError = true;
          }
        }
        catch (JSONException e){e.printStackTrace();}
      } else {
        this.loadError = true;
      }
      this.progressBar.setVisibility(View.GONE);
    }
    return super.onMessage(id, data);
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
  
  /**
   * Stores the value for the completeness check in onPageFinished.
   */
  @Override
  protected void onWebProgressChanged(int newProgress)
  {
    this.progress = newProgress;
    this.progressBar.setProgress(newProgress);
  }
  
  /**
   * Passes a login broadcast to the page as KuYin.ine.onLogin with the cached token. It is skipped
   * when the uncheck extra is true, when the page is not ready, or when TokenStore returns null.
   */
  private class LoginReceiver
    extends BroadcastReceiver
  {
    private LoginReceiver() {}
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (!KuRingCordovaActivity.LOGIN_BROADCAST_ACTION.equals(intent.getAction())) {
        return;
      }
      if (intent.getBooleanExtra("uncheck", false)) {
        return;
      }
      if ((KuRingCordovaActivity.this.appView == null) || (!KuRingCordovaActivity.this.canCallJs())) {
        return;
      }
      String token = TokenStore.getCachedToken(KuRingCordovaActivity.this);
      if (token != null) {
        KuRingCordovaActivity.this.appView.loadUrl("javascript:KuYin.ine.onLogin('" + token + "')");
      }
    }
  }
  
  /**
   * Registered through LocalBroadcastManager in registerReceivers; every event is handed to the
   * activity's onPlayStateBroadcast.
   */
  public class PlayStateReceiver
    extends BroadcastReceiver
  {
    public PlayStateReceiver() {}
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      KuRingCordovaActivity.this.onPlayStateBroadcast(context, intent);
    }
  }
}
