/*
 * Full-screen web page viewer chosen by an integer "flg" extra: 1 and 2 each load a fixed page,
 * and any other value leaves the view blank. onCreate builds the layout and web view in code and
 * configures scripting, zoom, layout and caching. It installs a client that keeps http and https
 * links inside the view and hands other schemes to external apps. The back key walks the web
 * history before leaving, and onDestroy clears cookies and cache and destroys the view.
 */
package com.lanvalio.alwp.weather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    /**
     * Copied from the "flg" extra in onCreate; it is 0 when the extra is absent.
     */
    private int flag;

    @Override
    public void onClick(View v) {
        // Any view that uses this activity as its click listener closes the screen.
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getIntExtra("flg",0);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(layout);

        webView = new WebView(this);
        LinearLayout.LayoutParams wparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layout.addView(webView, wparams);
        WebSettings websetting = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A static switch that enables remote debugging of every web view in the process,
            // available from KitKat on.
            webView.setWebContentsDebuggingEnabled(true);
        }
        websetting.setJavaScriptEnabled(true);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);//支持弹出新窗
        //调整图片至适合webview的大小
        websetting.setUseWideViewPort(true);// 缩放至屏幕的大小
        websetting.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        websetting.setDisplayZoomControls(false);
        websetting.setJavaScriptEnabled(true);
        //是否允许访问文件
        websetting.setAllowFileAccess(false);
        // 设置出现缩放工具
        websetting.setBuiltInZoomControls(true);
        // 扩大比例的缩放
        websetting.setSupportZoom(true);
        websetting.setLoadWithOverviewMode(true);
        // Default zoom follows the screen density bucket: low gets CLOSE, medium and unmatched
        // densities get MEDIUM, and high, xhigh and TV get FAR. For example, a 320 dpi screen
        // (XHIGH) gets FAR.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            websetting.setDefaultZoom(ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            websetting.setDefaultZoom(ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            websetting.setDefaultZoom(ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            websetting.setDefaultZoom(ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            websetting.setDefaultZoom(ZoomDensity.FAR);
        } else {
            websetting.setDefaultZoom(ZoomDensity.MEDIUM);
        }
        // This NARROW_COLUMNS setting is the one in effect, replacing the SINGLE_COLUMN set above.
        websetting.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        websetting.setDomStorageEnabled(true);
        websetting.setAllowFileAccess(false);
        websetting.setAppCacheEnabled(true);
        //添加DOM缓存
        websetting.setDomStorageEnabled(true);
        // The app cache lives in the application's internal cache directory.
        websetting.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        websetting.setDatabaseEnabled(true);
        websetting.setJavaScriptEnabled(true);
        if(flag==1){
            webView.loadUrl("https://cdn.pages.example/resourcelabel/word/Jx3vIlZwq7yyGj9REez.html");
        }
        if(flag==2){
            webView.loadUrl("https://cdn.pages.example/resourcelabel/word/0d1M0Uu04hMXR9IozXP.html");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requrl) {
                try {
                    Uri requri = Uri.parse(requrl);
                    String scheme = requri.getScheme();
                    // contains("http") treats both http and https as in-page links; any other
                    // scheme, such as mailto, goes to an external handler.
                    if (!scheme.contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requrl));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector lets the system pick any browsable
                        // handler instead of a preset target.
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        view.loadUrl(requrl);
                    }
                    // Returning true tells the web view the navigation was handled here, either by
                    // loading in place or by the external launch.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                return false;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Removes the cookies of every web view in the app, not just this page's, and syncs the
        // removal to storage.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history. At the first page it runs onBackPressed, and
        // the event still reaches the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//返回上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
           onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
