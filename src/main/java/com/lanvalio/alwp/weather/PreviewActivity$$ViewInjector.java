/*
 * Looks up the preview overlay's wheel, scene-name text and ad container by id in the given source
 * and stores them on PreviewActivity. It also attaches click listener objects to the set_wallpaper
 * and settings views; reset clears only the three fields.
 */
package com.lanvalio.alwp.weather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lukedeighton.wheelview.WheelView;

public class PreviewActivity$$ViewInjector {
  /**
   * source is the overlay view that PreviewActivity.init inflates and passes in, so these ids must
   * exist in that view and not in the activity's content view.
   */
  public static void inject(Finder finder, final com.lanvalio.alwp.weather.PreviewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.wheelview, "field 'wheelView'");
    target.wheelView = (WheelView) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.scene_name, "field 'tvSceneName'");
    target.tvSceneName = (TextView) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.ad_container, "field 'adContainer'");
    target.adContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.set_wallpaper, "method 'setWallpaper'");
    view.setOnClickListener(new SetWallpaperClickListener(target));
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.settings, "method 'goToSettings'");
    view.setOnClickListener(new SettingsClickListener(target));
  }

  public static void reset(com.lanvalio.alwp.weather.PreviewActivity target) {
    target.wheelView = null;
    target.tvSceneName = null;
    target.adContainer = null;
  }
}
