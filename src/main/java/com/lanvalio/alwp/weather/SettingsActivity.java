/*
 * Wallpaper settings screen that reads and writes the app's default shared preferences and mirrors
 * them in switches and option rows. onCreate binds the views, restores switch states from
 * preferences before attaching the change listeners, and attaches an ad container. Three rows open
 * picker dialogs whose listener objects receive this activity and the dialog. The temperature,
 * offset and font-size rows are shown only while "key_show" is true, with labels derived from the
 * stored values. The options menu leads to recommendations, feedback, store rating, APK sharing,
 * help and a process restart.
 */
package com.lanvalio.alwp.weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.btows.erl.weather.R;
import com.lanvalio.alwp.weather.util.ApkLocator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import me.drakeet.materialdialog.MaterialDialog;

import java.io.File;

public class SettingsActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Created in onCreate and driven by the pause, resume and destroy callbacks, which assume
     * onCreate has already run.
     */
    private AdHelper adHelper;

    @InjectView(R.id.ad_container)
    RelativeLayout adContainer;
    @InjectView(R.id.change_with)
    SwitchCompat swChangeWith;
    @InjectView(R.id.temp_unit)
    TextView tvTempUnit;
    @InjectView(R.id.layout_temp_unit)
    RelativeLayout lyTempUnit;
    @InjectView(R.id.show_info)
    SwitchCompat cbShowInfo;
    @InjectView(R.id.layout_show_info)
    RelativeLayout lyShowInfo;
    @InjectView(R.id.layout_offset_y)
    RelativeLayout lyOffsetY;
    @InjectView(R.id.offset_y)
    TextView tvOffsetY;
    @InjectView(R.id.title_offset_y)
    TextView tvTitleOffset;
    @InjectView(R.id.layout_font_size)
    RelativeLayout lyFontSize;
    @InjectView(R.id.font_size)
    TextView tvFontSize;
    @InjectView(R.id.title_font_size)
    TextView tvTitleFontSize;
    @InjectView(R.id.show_notification)
    SwitchCompat swShowNotification;

    /**
     * This method and the next send implicit broadcasts carrying the wallpaper service's action
     * constants and no extras. Both are package-private, so classes in the same package can
     * trigger them.
     */
    final void sendUpdateLabelBroadcast() {
        Intent intent = new Intent(WeatherWallpaperService.ACTION_UPDATE_LABEL);
        sendBroadcast(intent);
    }

    final void sendGetWeatherBroadcast() {
        Intent intent = new Intent(WeatherWallpaperService.ACTION_GET_WEATHER);
        sendBroadcast(intent);
    }

    @OnClick(R.id.layout_temp_unit)
    void changeTempUnit() {
        // The dialog is final and handed to both listeners, so a pick or a cancel acts on this
        // same dialog instance.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.temp_unit);
        dialog.setNegativeButton(R.string.cancel, new TempUnitCancelListener(this, dialog));
        View view = View.inflate(this, R.layout.custom_temp_unit, null);
        // Celsius and Fahrenheit share this one listener instance.
        TempUnitClickListener listener = new TempUnitClickListener(this, dialog);

        view.findViewById(R.id.celsius).setOnClickListener(listener);
        view.findViewById(R.id.fahrenheit).setOnClickListener(listener);
        // Match-parent params make the inflated option list fill the dialog's content area.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.show();
    }

    public SharedPreferences getPrefs() {
        // Uses the same file name as the platform's default preferences (package name plus
        // "_preferences"). MODE_MULTI_PROCESS makes each call reload values another process may
        // have written, and every read in this class goes through here.
        return getSharedPreferences(getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    @OnClick(R.id.layout_offset_y)
    void changeOffsetY() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.offset_y);
        dialog.setNegativeButton(R.string.cancel, new OffsetYCancelListener(this, dialog));
        View view = View.inflate(this, R.layout.custom_offset_y, null);
        // Four offset choices share one listener; showExtraOptions later labels the stored offsets
        // 0.8, 0.6, 0.4 and 0.2.
        OffsetClickListener listener = new OffsetClickListener(this, dialog);
        view.findViewById(R.id.offset_y_1).setOnClickListener(listener);
        view.findViewById(R.id.offset_y_2).setOnClickListener(listener);
        view.findViewById(R.id.offset_y_3).setOnClickListener(listener);
        view.findViewById(R.id.offset_y_4).setOnClickListener(listener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.show();
    }

    @OnClick(R.id.layout_font_size)
    void changeFontSize() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.font_size);
        dialog.setNegativeButton(R.string.cancel, new FontSizeCancelListener(this, dialog));
        View view = View.inflate(this, R.layout.custom_font_size, null);
        // Small, normal and big share one listener; showExtraOptions maps stored sizes 1, 2 and 3
        // back to these labels.
        FontSizeClickListener listener = new FontSizeClickListener(this, dialog);
        view.findViewById(R.id.small).setOnClickListener(listener);
        view.findViewById(R.id.normal).setOnClickListener(listener);
        view.findViewById(R.id.big).setOnClickListener(listener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupActionBar();
        // Binding runs after setContentView so the ids resolve. restoreSwitches runs before the
        // listeners are attached, so setting the saved checked states does not fire them.
        ButterKnife.inject(this);
        restoreSwitches();
        cbShowInfo.setOnCheckedChangeListener(new ShowInfoCheckListener(this));
        swShowNotification.setOnCheckedChangeListener(new ShowNotificationCheckListener(this));
        swChangeWith.setOnCheckedChangeListener(new ChangeWithCheckListener(this));

        // Gives the feedback library's resource helper a fixed package name.
        Res.setPackageName("com.lanvalio.alwp.weather");

        adHelper = new AdHelper(this);
        // The ad view goes into the bound container, so this step must follow inject.
        adHelper.attach(adContainer);
    }

    /**
     * Shows the three option rows and fills their labels only when "key_show" is true (default
     * false); otherwise GONE removes them from the layout.
     */
    final void refreshExtraVisibility() {
        if (getPrefs().getBoolean("key_show", false)) {
            showExtraOptions();
        } else {
            lyFontSize.setVisibility(View.GONE);
            lyOffsetY.setVisibility(View.GONE);
            lyTempUnit.setVisibility(View.GONE);
        }
    }

    private void showExtraOptions() {
        SharedPreferences prefs = getPrefs();
        lyFontSize.setVisibility(View.VISIBLE);
        lyOffsetY.setVisibility(View.VISIBLE);
        lyTempUnit.setVisibility(View.VISIBLE);
        // With no stored values, font size 1 shows the small label and offset 0.2 shows the bottom
        // label.
        int fontSize = prefs.getInt("key_font_size", 1);
        float oy = prefs.getFloat("key_offset_y", 0.2f);
        boolean fahrenheit = prefs.getBoolean("key_temp_unit", false);
        // True means Fahrenheit; false or absent shows Celsius.
        if (fahrenheit) {
            tvTempUnit.setText("℉");
        } else {
            tvTempUnit.setText("℃");
        }

        // Sizes other than 1 to 3 leave the label text as it was inflated.
        switch (fontSize) {
            case 1:
                tvFontSize.setText(R.string.font_small);
                break;
            case 2:
                tvFontSize.setText(R.string.font_normal);
                break;
            case 3:
                tvFontSize.setText(R.string.font_big);
                break;
            default:
                break;
        }

        // Exact float comparisons: only the stored values 0.8, 0.6, 0.4 and 0.2 set a label, and
        // any other value keeps the current text.
        if (oy == 0.8f) {
            tvOffsetY.setText(R.string.offset_y_up);
        } else if (oy == 0.6f) {
            tvOffsetY.setText(R.string.offset_y_middle_up);
        } else if (oy == 0.4f) {
            tvOffsetY.setText(R.string.offset_y_middle_bottom);
        } else if (oy == 0.2f) {
            tvOffsetY.setText(R.string.offset_y_bottom);
        }
    }

    private void restoreSwitches() {
        SharedPreferences prefs = getPrefs();
        boolean changeWithWeather = prefs.getBoolean("key_change_with_weather", false);
        swChangeWith.setChecked(changeWithWeather);
        // The show-info row and its switch are restored only when change-with-weather is on;
        // otherwise they keep the visibility and state from the layout.
        if (changeWithWeather) {
            lyShowInfo.setVisibility(View.VISIBLE);
            boolean showInfo = prefs.getBoolean("key_show", false);
            cbShowInfo.setChecked(showInfo);
            refreshExtraVisibility();
        }
        boolean showNotification = prefs.getBoolean("key_show_notification", false);
        swShowNotification.setChecked(showNotification);
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_activity_settings);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_app:
                Intent intent = new Intent(this, RecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_feedback:
                new FeedbackAgent(this).startFeedbackActivity();
                break;
            case R.id.menu_repair:
                restartApp();
                break;
            case R.id.menu_rate:
                try {
                    // Opens the store listing for this package; the catch covers devices with no
                    // app that handles market URIs.
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myAppLinkToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_share:
                // Shares a copy of the installed APK named after the app label; for example, the
                // label Weather gives Weather.apk in the external cache directory.
                String path = ApkLocator.getApkPath(getPackageName());
                File src = new File(path);
                File dest;

                try {
                    dest = new File(getExternalCacheDir().getAbsolutePath() + File.separator + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                } catch (Exception e) {
                    // Falls back to the internal cache directory when building the external path
                    // throws, for example when getExternalCacheDir returns null.
                    dest = new File(getCacheDir().getAbsolutePath() + File.separator + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                }
                boolean success = ApkLocator.copy(src, dest);
                Intent sintent = new Intent(Intent.ACTION_SEND);

                // If copying failed, the shared stream points at the original APK path instead of
                // the copy.
                if (success) {
                    sintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dest));
                } else {
                    sintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(src));
                }
                sintent.setType("application/vnd.android.package-archive");
                startActivity(Intent.createChooser(sintent, getString(R.string.action_share)));
                break;
            case R.id.menu_help:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void restartApp() {
        // Schedules a relaunch of this screen about 100 ms ahead and then ends the process. The
        // alarm service holds the pending intent, so the relaunch still happens after exit.
        Intent mStartActivity = new Intent(this, SettingsActivity.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC alarms do not wake the device, so a sleeping device relaunches the screen when it
        // next wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    @Override
    public void onPause() {
        // Ads are paused before the superclass pause and resumed after the superclass resume.
        adHelper.pause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.resume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad helper's resources before the activity is torn down.
        adHelper.destroy();
        super.onDestroy();
    }
}
