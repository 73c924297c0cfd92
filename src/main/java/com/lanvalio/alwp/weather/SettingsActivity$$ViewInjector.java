/*
 * Binds the settings screen's views. inject finds each required view by id in the source, casts it
 * to the field's type and assigns it onto the target. It also wires three row layouts so that a
 * click opens their picker dialogs. reset nulls every bound field so the activity drops its view
 * references.
 */
package com.lanvalio.alwp.weather;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.btows.erl.weather.R;

import butterknife.ButterKnife.Finder;

public class SettingsActivity$$ViewInjector {
  public static void inject(Finder finder, final SettingsActivity target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, when an id is missing, so every listed
    // id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
    target.adContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.change_with, "field 'swChangeWith'");
    target.swChangeWith = (SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.temp_unit, "field 'tvTempUnit'");
    target.tvTempUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_temp_unit, "field 'lyTempUnit' and method 'changeTempUnit'");
    target.lyTempUnit = (RelativeLayout) view;
    // The debouncing listener ignores further clicks until the main loop re-enables it, so a quick
    // double tap calls changeTempUnit once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changeTempUnit();
        }
      });
    view = finder.findRequiredView(source, R.id.show_info, "field 'cbShowInfo'");
    target.cbShowInfo = (SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.layout_show_info, "field 'lyShowInfo'");
    target.lyShowInfo = (RelativeLayout) view;
    // Same pattern as the temperature row: the offset row both fills its field and opens the
    // offset dialog on click.
    view = finder.findRequiredView(source, R.id.layout_offset_y, "field 'lyOffsetY' and method 'changeOffsetY'");
    target.lyOffsetY = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changeOffsetY();
        }
      });
    view = finder.findRequiredView(source, R.id.offset_y, "field 'tvOffsetY'");
    target.tvOffsetY = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_offset_y, "field 'tvTitleOffset'");
    target.tvTitleOffset = (TextView) view;
    // The font-size row is bound and wired to changeFontSize the same way.
    view = finder.findRequiredView(source, R.id.layout_font_size, "field 'lyFontSize' and method 'changeFontSize'");
    target.lyFontSize = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changeFontSize();
        }
      });
    view = finder.findRequiredView(source, R.id.font_size, "field 'tvFontSize'");
    target.tvFontSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_font_size, "field 'tvTitleFontSize'");
    target.tvTitleFontSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.show_notification, "field 'swShowNotification'");
    target.swShowNotification = (SwitchCompat) view;
  }

  /**
   * Clears only the thirteen fields; the click listeners set in inject stay on their views.
   */
  public static void reset(SettingsActivity target) {
    target.adContainer = null;
    target.swChangeWith = null;
    target.tvTempUnit = null;
    target.lyTempUnit = null;
    target.cbShowInfo = null;
    target.lyShowInfo = null;
    target.lyOffsetY = null;
    target.tvOffsetY = null;
    target.tvTitleOffset = null;
    target.lyFontSize = null;
    target.tvFontSize = null;
    target.tvTitleFontSize = null;
    target.swShowNotification = null;
  }
}
