/*
 * Shows a web page in a WebView with a back button, a loading overlay and ad slots. The page
 * address comes from the activityUrl intent extra when usable, otherwise from the default held in
 * the activityUrl field. The overlay is shown once loading begins and hidden by MyWebViewClient
 * when the page finishes or an error is reported. An interstitial is requested on creation and a
 * banner into adFrameLayout on every resume.
 */
package com.dalvavo.cleartools.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.base.BaseActivity;
import com.dalvavo.cleartools.util.DebugUtil;

public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG="MyWebViewActivity";
    private WebView mWebview;
    private LinearLayout backBut;
    private FrameLayout adFrameLayout;
    private FrameLayout loadingLayout;

    private Context mContext;

    private String activityUrl="http://app.example/activity_h5/protocol/user_protocol.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarFullTransparent();
        }

        initWebView();

    }
    private void initWebView(){
        mContext=this;
        String data=getIntent().getStringExtra("activityUrl");
        // An extra counts only if longer than 10 characters; null, empty or shorter values keep
        // the default address.
        if(data!=null&&data.length()>10){
            activityUrl=data;
        }

        backBut=findViewById(R.id.bank_icon_layout);
        adFrameLayout=findViewById(R.id.web_ad_cont_layout);
        loadingLayout=findViewById(R.id.loading_frame_layout);

        backBut.setOnClickListener(this);

        mWebview = findViewById(R.id.webview);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists from Lollipop; always-allow lets an HTTPS page load HTTP
            // sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);//支持缓存
        webSettings.setAllowUniversalAccessFromFileURLs(false);//不允许文件方案页面跨源访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.loadUrl(activityUrl);
        // The overlay becomes visible after loadUrl is issued and stays until onPageFinished or
        // onReceivedError hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        MyApplication.myApplication.loadAdByType(this,SdkCallBack.Ad_SpaceId_MyWebViewActivity_Inter,null,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_icon_layout:
                DebugUtil.d(TAG,"-bank_icon_layout----onClick---------");
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        setTitleTextStatus(false);

        // Runs on every resume, so each return to this screen requests the banner again into
        // adFrameLayout.
        MyApplication.myApplication.loadAdByType(this,SdkCallBack.Ad_SpaceId_MyWebViewActivity_Banner,adFrameLayout,null);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DebugUtil.d(TAG,"-1---MyWebViewClient--onPageStarted--url="+url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugUtil.d(TAG,"-2--WebViewActivity--MyWebViewClient--shouldOverrideUrlLoading--------url="+url);

            return super.shouldOverrideUrlLoading(view, url);

        }



        @Override
        public void onPageFinished(WebView view, String url) {
            DebugUtil.d(TAG,"-3--MyWebViewClient-onPageFinished--------url="+url);
            super.onPageFinished(view, url);

            loadingLayout.setVisibility(View.GONE);

        }

        /**
         * This overload is also called for failed sub-resources, so a failing image or script
         * hides the overlay too, not only a main-page failure.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            DebugUtil.d(TAG,"--4-MyWebViewClient-onReceivedError--------");
            super.onReceivedError(view, request, error);
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
