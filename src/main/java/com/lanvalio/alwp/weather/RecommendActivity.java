/*
 * Shows a recommendation page in a web view under an action bar with up navigation. onCreate
 * inflates the layout and binds the web view through ButterKnife. It then builds a query URL from
 * the app name, version name, distribution-channel meta-data and UI language, loads it, and sets
 * DOM storage and caching. The analytics agent is told about each resume and pause.
 */
package com.lanvalio.alwp.weather;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.btows.erl.weather.R;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class RecommendActivity extends android.support.v7.app.AppCompatActivity {
    @InjectView(R.id.webview)
    WebView webView;

    /**
     * Gives the lower-cased language of the application context's current locale, for example "en"
     * for English, which fills the last URL parameter.
     */
    public String getLanguageCode() {
        return App.context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the superclass result is still returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_activity_recommend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Must follow setContentView, because binding searches the inflated layout for
        // R.id.webview.
        ButterKnife.inject(this);
        setupActionBar();
        // If looking up this app's own package info throws NameNotFoundException, no URL is loaded
        // and none of the cache settings below are applied.
        try {
            String url = String.format(
                    "http://www.vendor.example/api/recommendList.php?fr=%1$s&&v=%2$s&&c=%3$s&&t=1&&l=%4$s",
                    getString(R.string.app_name),
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                    getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL"),
                    getLanguageCode()
            );
            webView.loadUrl(url);

            WebSettings settings = webView.getSettings();

            settings.setDomStorageEnabled(true);
            // Limits the app cache to 8 * 1024 * 1024 = 8,388,608 bytes, stored in a private
            // directory that getDir creates if it is absent.
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setAppCachePath(getApplicationContext().getDir("cache", MODE_PRIVATE).getPath());
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
