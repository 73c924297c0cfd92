/*
 * Fills MainActivity's eight view fields by looking each id up in a source view tree and casting
 * the result to the field's type, then puts click listeners on the preview and fresh views; reset
 * nulls the same eight fields again.
 */
package com.lanvalio.alwp.weather;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvalio.alwp.weather.view.AutoResizeTextView;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the source, and the description string names
   * the field or method in that error; a view whose class differs from the field type makes the
   * cast throw ClassCastException.
   */
  public static void inject(Finder finder, final com.lanvalio.alwp.weather.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.bg, "field 'bgLayout'");
    target.bgLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.srl, "field 'ptrLayout'");
    target.ptrLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.city, "field 'city'");
    target.city = (TextView) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.desc, "field 'desc'");
    target.desc = (AutoResizeTextView) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.update, "field 'update'");
    target.update = (TextView) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.temp, "field 'temp'");
    target.temp = (TextView) view;
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.na, "field 'na'");
    target.na = (ImageView) view;
    // These two views are not stored on target; each only gets a listener object built around
    // target.
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.preview, "method 'preview'");
    view.setOnClickListener(new PreviewClickListener(target));
    view = finder.findRequiredView(source, com.btows.erl.weather.R.id.fresh, "method 'refresh'");
    view.setOnClickListener(new RefreshClickListener(target));
  }

  /**
   * Only the fields are cleared; the listeners that inject set stay on their views.
   */
  public static void reset(com.lanvalio.alwp.weather.MainActivity target) {
    target.bgLayout = null;
    target.ptrLayout = null;
    target.city = null;
    target.desc = null;
    target.icon = null;
    target.update = null;
    target.temp = null;
    target.na = null;
  }
}
