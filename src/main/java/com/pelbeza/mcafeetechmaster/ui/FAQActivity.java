/*
 * Shows a FAQ page in a WebView with a progress bar that tracks loading. onCreate clears cookies
 * and the WebView's cache, history and form data, and passes the page address through
 * Network.resolve. It then applies the settings and loads the page, and the chrome client drives
 * the bar until progress reaches 100.
 */
package com.pelbeza.mcafeetechmaster.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.base.BaseActivity;
import com.pelbeza.mcafeetechmaster.networkutils.Network;

public class FAQActivity extends BaseActivity {
    /**
     * Address returned by Network.resolve, loaded once in onCreate.
     */
    String docuUrl;
    private ProgressBar mProgressBar;
    WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        try {
            ActionBar actBar = getActionBar();
            if (actBar != null) {
                actBar.setDisplayHomeAsUpEnabled(true);
                actBar.setDisplayUseLogoEnabled(true);
                actBar.setDisplayShowHomeEnabled(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }
        // With a null callback, no notice is taken of when the clearing finishes.
        CookieManager.getInstance().removeAllCookies(null);
        docuUrl = Network.resolve(this, "https://docs.example/smarttravel/ios/techmaster/faq.html");

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mProgressBar.setScaleY(5f);

        mWebview = (WebView) findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The cache is cleared before LOAD_CACHE_ELSE_NETWORK is set, so this visit starts without
        // cached copies even though later loads prefer them.
        mWebview.clearCache(true);
        mWebview.clearHistory();
        mWebview.clearFormData();
        mWebview.clearMatches();
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        try{
            mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(e.toString());
        }

        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        // Set WebView client
        mWebview.setWebViewClient(new WebViewClient() {
        });
        // The empty client set just above keeps followed links inside this WebView instead of
        // passing them to another app. The chrome client is set after this call, but the progress
        // callbacks arrive later on the main thread, so it still receives them.
        mWebview.loadUrl(docuUrl);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                mProgressBar.setProgress(progress);
                // At 100 the bar is hidden. Any lower value shows it again, so a later navigation
                // inside the page brings the bar back.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setProgress(progress);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        // The home arrow acts as back. super still runs and its result is returned.
        if (i.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(i);
    }

}
