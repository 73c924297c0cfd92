/*
 * Runs a Cocos2d-x scene to preview the weather wallpaper, with a native overlay at the bottom
 * that holds a wheel view, a scene name, an ad banner and buttons to set the wallpaper or open
 * settings. The overlay and the ad helper are built in init rather than onCreate, and the ad
 * helper is then paused, resumed and destroyed along with the activity. applyWeatherToScene hands
 * sample weather for a scene code to the GL thread, and setWallpaper saves the wheel choice in
 * shared preferences before opening the system's live wallpaper screen.
 */
package com.lanvalio.alwp.weather;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lukedeighton.wheelview.WheelView;
import com.lanvalio.alwp.weather.bean.WeatherBean;
import com.lanvalio.alwp.weather.util.ScreenUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PreviewActivity extends Cocos2dxActivity  {

    @InjectView(com.btows.erl.weather.R.id.wheelview)
    WheelView wheelView;
    @InjectView(com.btows.erl.weather.R.id.scene_name)
    TextView tvSceneName;
    @InjectView(com.btows.erl.weather.R.id.ad_container)
    RelativeLayout adContainer;
    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No views are built here; init creates the overlay and adHelper.
        super.onCreate(savedInstanceState);

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsConfig.enableEncrypt(true);
        // This is the same package name that MainActivity passes to Res, written here as a
        // literal.
        Res.setPackageName("com.lanvalio.alwp.weather");
        //用户反馈
        new FeedbackAgent(this).sync();
    }

    @Override
    protected void onDestroy() {
        // adHelper is assigned only in init, so this method, onPause and onResume all assume init
        // has already run.
        adHelper.destroy();
        super.onDestroy();
        MobclickAgent.onKillProcess(this);
        // Killing its own process after reporting to analytics ends everything in this process,
        // not just the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @OnClick(com.btows.erl.weather.R.id.set_wallpaper)
    void setWallpaper() {

        MobclickAgent.onEvent(this, "setWallpaper");

        // The file name is the package name plus _preferences, and MODE_MULTI_PROCESS makes other
        // processes reread it; the scene is saved only while change-with-weather is off.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        if(!sharedPreferences.getBoolean("key_change_with_weather", false)) {
            // Wheel positions count from zero and scene codes from 1, e.g. position 4 stores scene
            // 5, which getSceneName names overcast; commit writes synchronously, before the picker
            // opens.
            sharedPreferences.edit().putInt("key_weather_scene", wheelView.getSelectedPosition() + 1).commit();
        }
        ComponentName component_name = new ComponentName(this, WeatherWallpaperService.class);
        Intent intent;
        // Below Jelly Bean only the generic live wallpaper chooser is available; from Jelly Bean
        // on, the extra points the system straight at WeatherWallpaperService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        } else {
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component_name);
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, com.btows.erl.weather.R.string.cannot_set_wallpaper, Toast.LENGTH_SHORT).show();
        }
    }

    private void applyWeatherToScene(final WeatherBean weatherInfo) {
        // City and description are joined with a comma, e.g. city A and description B give A,B;
        // the values are copied into finals so the runnable sees fixed inputs on the GL thread.
        final String city = weatherInfo.city + "," + weatherInfo.description;
        final int weatherCode = weatherInfo.weatherCode;
        final String temperature = weatherInfo.temperature;
        runOnGLThread(new WeatherSceneRunnable(this, weatherInfo, city, weatherCode, temperature));
    }

    @OnClick(com.btows.erl.weather.R.id.settings)
    void goToSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void init() {
        super.init();
        // The overlay is inflated without a parent and injected from that view, then added to
        // mFrameLayout along the bottom at full width and content height.
        RelativeLayout v = (RelativeLayout) View.inflate(this, com.btows.erl.weather.R.layout.preview_part, null);
        ButterKnife.inject(this, v);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        v.setLayoutParams(params);

        mFrameLayout.addView(v);
        // setupWheelView and showBanner use the views injected above, so injection must come
        // first.
        setupWheelView();
        adHelper = new AdHelper(this);
        adHelper.showBanner(adContainer);
        tvSceneName.setText(getSceneName(1));
    }

    private void setupWheelView() {
        Point p = ScreenUtil.getScreenSize(this);
        int w = p.x;
        // Sizes scale with screen width using integer division, e.g. 1080 px gives radius 540,
        // vertical offset 108 and item radius 36.
        wheelView.setWheelRadius(w / 2);
        wheelView.setWheelOffsetY(w / 10);
        wheelView.setWheelItemRadius(w / 30);
        wheelView.setAdapter(new WheelDrawableAdapter(this));
        wheelView.setOnWheelItemSelectedListener(new WheelItemSelectedListener(this));
        wheelView.setOnWheelItemClickListener(new WheelItemClickListener(this));
    }

    public String getSceneName(int scene_code) {
        // Starts from the sunny_day string, so codes without a case, e.g. 0 or 22, also return it;
        // codes 1 to 20 use the same numbers as MainActivity.setBackgroundImage, and 21 gives the
        // na string.
        String scene_name = getString(com.btows.erl.weather.R.string.sunny_day);
        switch (scene_code) {
            case 1:
                scene_name = getString(com.btows.erl.weather.R.string.sunny_day);
                break;
            case 2:
                scene_name = getString(com.btows.erl.weather.R.string.sunny_night);
                break;
            case 3:
                scene_name = getString(com.btows.erl.weather.R.string.cloudy_day);
                break;
            case 4:
                scene_name = getString(com.btows.erl.weather.R.string.cloudy_night);
                break;
            case 6:
                scene_name = getString(com.btows.erl.weather.R.string.shower_day);
                break;
            case 7:
                scene_name = getString(com.btows.erl.weather.R.string.shower_night);
                break;
            case 8:
                scene_name = getString(com.btows.erl.weather.R.string.thundershower);
                break;
            case 9:
                scene_name = getString(com.btows.erl.weather.R.string.light_rain_day);
                break;
            case 10:
                scene_name = getString(com.btows.erl.weather.R.string.light_rain_night);
                break;
            case 11:
                scene_name = getString(com.btows.erl.weather.R.string.moderate_rain_day);
                break;
            case 12:
                scene_name = getString(com.btows.erl.weather.R.string.moderate_rain_night);
                break;
            case 13:
                scene_name = getString(com.btows.erl.weather.R.string.heavy_rain_day);
                break;
            case 14:
                scene_name = getString(com.btows.erl.weather.R.string.heavy_rain_night);
                break;
            case 15:
                scene_name = getString(com.btows.erl.weather.R.string.snow_day);
                break;
            case 16:
                scene_name = getString(com.btows.erl.weather.R.string.snow_night);
                break;
            case 17:
                scene_name = getString(com.btows.erl.weather.R.string.foggy_day);
                break;
            case 18:
                scene_name = getString(com.btows.erl.weather.R.string.foggy_night);
                break;
            case 5:
                scene_name = getString(com.btows.erl.weather.R.string.overcast);
                break;
            case 19:
                scene_name = getString(com.btows.erl.weather.R.string.duststorm);
                break;
            case 20:
                scene_name = getString(com.btows.erl.weather.R.string.haze);
                break;
            case 21:
                scene_name = getString(com.btows.erl.weather.R.string.na);
                break;
        }
        return scene_name;
    }

    void showSampleWeather(int code) {
        // Only weatherCode varies; the city, description, icon and temperature are fixed sample
        // values.
        WeatherBean bean = new WeatherBean();
        bean.city = "南京";
        bean.description = "多云";
        bean.iconRes = com.btows.erl.weather.R.drawable.org3_ww0;
        bean.weatherCode = code;
        bean.temperature = "12℃";
        applyWeatherToScene(bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: the activity finishes and the event never reaches the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(App.controller.isEnabled()) {
            App.controller.stop();
            App.controller.start();
        }else{
            App.controller.stop();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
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
}
