/*
 * Shows a web page in a WebView under a loading overlay, with banner and interstitial ads, and
 * gates leaving the screen behind a rewarded ad. initWebView configures the WebView, loads
 * activityUrl, logs a loading-start event and requests an interstitial; onDestroy logs the
 * matching end event. When a page first starts, a background thread posts to handler every second.
 * The handler injects a script from getClearAdDivJs that hides listed elements, until
 * isHidingLoopRunning is cleared. Close and back either finish or show a rewarded ad whose
 * callback finishes.
 */
package com.dalvavo.cleartools.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.base.BaseActivity;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.minigame.WoHaYouSdk;

public class WebSpeedTestActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "WebSpeedTestActivity";
    private WebView mWebview;
    private Context mContext;
    private LinearLayout backBut;
    private FrameLayout adFrameLayout;
    private FrameLayout loadingLayout;
    /**
     * Loaded once in initWebView; the hiding script is then injected into whatever page the
     * WebView currently shows.
     */
    private String activityUrl = "https://m.speedtest.cn/";
    /**
     * Read by the hiding thread and written on the UI thread; while it is true, onPageStarted
     * starts no further thread.
     */
    private boolean isHidingLoopRunning = false;

    //   是否已经通过看广告关闭了页面
    private boolean isShowedAd = false;
    //    广告是否正在展示
    private boolean isAdShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_speet_test);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setFullscreen(true,true);
        }
        initWebView();
    }


    private void initWebView() {
        mContext = this;
        isHidingLoopRunning = false;
        backBut = findViewById(R.id.bank_icon_layout);
        adFrameLayout = findViewById(R.id.web_ad_cont_layout);
        loadingLayout = findViewById(R.id.loading_frame_layout);
        backBut.setOnClickListener(this);
        mWebview = this.findViewById(R.id.webview);
        WebSettings settings = mWebview.getSettings();
        // JavaScript must be on for the javascript: URLs that the handler loads to run.
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources; the setting exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // Each load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.loadUrl(activityUrl);
        // The overlay covers the page until onPageFinished or onReceivedError hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        // Paired with the call in onDestroy; both pass the same event key, source name and click
        // detail, differing only in Start versus End.
        WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, "SystemClearFragment",
                BigDataLogKey.ClickDetail_Click_Wifi_But, BigDataLogKey.GameEvent_AppIn_Loading_Start,MyApplication.mBigDataLogListener);

        // The interstitial is requested once per creation, with no container and no callback.
        MyApplication.myApplication.loadAdByType(WebSpeedTestActivity.this, SdkCallBack.Ad_SpaceId_WebSpeedTestActivity_Inter, null, null);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bank_icon_layout) {
            DebugUtil.d(TAG, "-bank_icon_layout----onClick---------");
            // Every gate uses the single reward space, and unlike the report screen the ad
            // callback itself finishes the activity.
            if (isShowedAd) {
                finish();
            } else {
                showAd();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isShowedAd) {
                    finish();
                } else {
                    showAd();
                }
                // Consuming back here stops the system from finishing the activity while no ad has
                // been shown.
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume, into adFrameLayout.
        MyApplication.myApplication.loadAdByType(this, SdkCallBack.Ad_SpaceId_WebSpeedTestActivity_Banner, adFrameLayout, null);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Logged before super.onDestroy, while mContext is still the live activity.
        WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, "SystemClearFragment",
                BigDataLogKey.ClickDetail_Click_Wifi_But, BigDataLogKey.GameEvent_AppIn_Loading_End,MyApplication.mBigDataLogListener);
        super.onDestroy();
        // Clearing isHidingLoopRunning ends the hiding loop on its next pass, within about a
        // second.
        isHidingLoopRunning = false;
    }

    private void showAd() {
        // 正在展示广告，直接返回
        if (isAdShowing) {
            DebugUtil.d(TAG, "----showAd-isAdShowing--return-------");
            return;
        }
        MyApplication.myApplication.loadAdByType(this, SdkCallBack.Ad_SpaceId_WebSpeedTestActivity_Reward, null, new SdkCallBack() {
            @Override
            public void onStatusCallBack(int type, int code, String info) {
                // A start of loading marks the ad as showing, so repeated presses during it return
                // early.
                if (type == code_start_load_ad_start) {
                    Toast.makeText(mContext, "请您再看看吧...", Toast.LENGTH_LONG).show();
                    isAdShowing = true;
                } else if ((type == code_load_ad_onerror) || (type == code_load_ad_onclose) || (type == code_sdk_closed)
                        || (type == code_sdk_init_error) || (type == code_network_closed)) {
                    // Every end or failure sets isShowedAd and finishes at once, so the user
                    // leaves whether or not the ad played.
                    isShowedAd = true;
                    isAdShowing = false;
                    finish();
                }
            }
        });

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DebugUtil.d(TAG, "-1---MyWebViewClient--onPageStarted--url=" + url);
            super.onPageStarted(view, url, favicon);
            // While the hiding loop is running, later page starts, such as redirects, start no
            // second thread.
            if (isHidingLoopRunning) return;
            isHidingLoopRunning = true;
            // Every second, ask the handler to hide the page's ad blocks until the activity is destroyed
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isHidingLoopRunning) {
                        try {
                            // The sleep comes before the send, so the first hide runs about a
                            // second after the page starts; an interrupt only cuts that wait
                            // short.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // handler is built with the no-argument constructor while the activity is
                        // being constructed, so it runs on that thread's looper and the WebView is
                        // touched there, not on this thread.
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugUtil.d(TAG, "-2--WebViewActivity--MyWebViewClient--shouldOverrideUrlLoading--------url=" + url);
            // Keeps the default decision, so the WebView loads links and redirects itself.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            DebugUtil.d(TAG, "-3--MyWebViewClient-onPageFinished--------url=" + url);
            super.onPageFinished(view, url);
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            DebugUtil.d(TAG, "--4-MyWebViewClient-onReceivedError--------");
            super.onReceivedError(view, request, error);
            // This overload also fires for sub-resource errors, so a failed resource can remove
            // the overlay before the page finishes.
            loadingLayout.setVisibility(View.GONE);
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message code is ignored; each tick rebuilds the script from resources and loads
            // it into the current page.
            String adjs = getClearAdDivJs(mContext);
            DebugUtil.d(TAG, "adjs=" + adjs);
            mWebview.loadUrl(adjs);
        }
    };

    // Builds a javascript: URL hiding the first element of each class listed in R.array.adBlockDiv
    public static String getClearAdDivJs(Context context) {
        String[] adDiv =  context.getResources().getStringArray(R.array.adBlockDiv);
        String htmlJs = "javascript:";
        // Each index gets its own variable, so for entries "a" and "b" the result is javascript:
        // followed by a lookup of adDiv0 for class 'a' and of adDiv1 for class 'b', each hidden
        // only if found.
        for (int i = 0; i < adDiv.length; i++) {
            String idhtml = "var adDiv" + i + "= document.getElementsByClassName('"+ adDiv[i] +"')[0];if(adDiv" + i + " != null)" +
                    "adDiv"  + i + ".style.display='none';";

            htmlJs = htmlJs + idhtml;
        }

        // An empty array yields just "javascript:".
        return htmlJs;
    }

}
