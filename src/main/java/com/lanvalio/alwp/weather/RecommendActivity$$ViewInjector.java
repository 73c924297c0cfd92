/*
 * Binds RecommendActivity's web view. inject looks up the required R.id.webview view in the
 * source, casts it and stores it in the field, and reset clears that field.
 */
package com.lanvalio.alwp.weather;

import android.view.View;
import android.webkit.WebView;

import com.btows.erl.weather.R;

import butterknife.ButterKnife.Finder;

public class RecommendActivity$$ViewInjector {
  public static void inject(Finder finder, final RecommendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(RecommendActivity target) {
    target.webView = null;
  }
}
