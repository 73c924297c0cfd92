/*
 * Shows the latest weather from a bound weather service, and the user can pull down or tap to
 * request an update. onCreate inflates the layout, injects the views, binds the service, builds
 * the context-menu dialog and registers a broadcast receiver; onDestroy releases the binding and
 * the receiver. updateWeather takes a WeatherBean and either fills the text views and picks a
 * background asset by weather code, or shows the not-available image. Taps in the context menu
 * reach onMenuItemClick by list position, which leads to sharing the APK, feedback, store rating,
 * recommendations, a restart or the about screen.
 */
package com.lanvalio.alwp.weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanvalio.alwp.weather.bean.WeatherBean;
import com.lanvalio.alwp.weather.task.WeatherCallback;
import com.lanvalio.alwp.weather.util.ApkLocator;
import com.lanvalio.alwp.weather.view.AutoResizeTextView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the current weather with pull-to-refresh. The int passed to onMenuItemClick is the tapped
 * item's position in the list from buildMenuItems, so the two must stay in the same order.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnMenuItemClickListener {

    @InjectView(com.btows.erl.weather.R.id.bg)
    RelativeLayout bgLayout;

    @InjectView(com.btows.erl.weather.R.id.srl)
    SwipeRefreshLayout ptrLayout;

    @InjectView(com.btows.erl.weather.R.id.city)
    TextView city;

    @InjectView(com.btows.erl.weather.R.id.desc)
    AutoResizeTextView desc;

    @InjectView(com.btows.erl.weather.R.id.icon)
    ImageView icon;

    @InjectView(com.btows.erl.weather.R.id.update)
    TextView update;

    @InjectView(com.btows.erl.weather.R.id.temp)
    TextView temp;

    @InjectView(com.btows.erl.weather.R.id.na)
    ImageView na;


    /**
     * One static 24-hour formatter is shared by every instance for the update time, e.g. an update
     * at 14:05 local time prints 14:05.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private ServiceConnection serviceConnection = new WeatherServiceConnection(this);
    /**
     * Not assigned in this class; refresh skips the request while it is still null.
     */
    WeatherServiceInterface weatherService;
    WeatherCallback callback = new WeatherCallbackImpl(this);
    private BroadcastReceiver weatherReceiver = new WeatherReceiver(this);
    private FragmentManager fragmentManager;
    private DialogFragment menuDialog;
    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks up the annotated fields in
        // it, and injection must come before ptrLayout is used further down.
        setContentView(com.btows.erl.weather.R.layout.main2);
        ButterKnife.inject(this);
        // BIND_AUTO_CREATE creates WeatherService if it is not running; the binding is released in
        // onDestroy.
        bindService(new Intent(this, WeatherService.class), serviceConnection, BIND_AUTO_CREATE);

        fragmentManager = getSupportFragmentManager();

        initToolbar();

        MenuParams menuParams = new MenuParams();
        menuParams.setActionBarSize((int) getResources().getDimension(com.btows.erl.weather.R.dimen.tool_bar_height));
        menuParams.setMenuObjects(buildMenuItems());
        // Zero duration and zero delay make the menu appear without animation, and
        // setClosableOutside(false) stops a tap outside the menu from dismissing it.
        menuParams.setAnimationDuration(0);
        menuParams.setAnimationDelay(0);
        menuParams.setClosableOutside(false);
        menuDialog = ContextMenuDialogFragment.newInstance(menuParams);
        ptrLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        ptrLayout.setOnRefreshListener(this);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsConfig.enableEncrypt(true);

        adHelper = new AdHelper(this);
        adHelper.load();
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(WeatherWallpaperService.ACTION_GET_WEATHER);
        // Paired with unregisterReceiver in onDestroy; a receiver left registered after the
        // activity is destroyed is leaked by the framework.
        registerReceiver(weatherReceiver, broadcastFilter);

        //用户反馈
        Res.setPackageName(R.class.getPackage().getName());
        // R here is the class in this package, so the name passed above is
        // com.lanvalio.alwp.weather, the same string PreviewActivity passes to Res.
        new FeedbackAgent(this).sync();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.btows.erl.weather.R.id.toolbar);
        AutoResizeTextView textViewTitle = (AutoResizeTextView) findViewById(com.btows.erl.weather.R.id.text_view_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textViewTitle.setText(com.btows.erl.weather.R.string.app_name);
    }

    @OnClick(com.btows.erl.weather.R.id.preview)
    public void preview() {
        startActivity(new Intent(MainActivity.this, PreviewActivity.class));
    }

    @OnClick(com.btows.erl.weather.R.id.fresh)
    public void refresh() {
        // The spinner is switched on before the null check, so it shows even when no request can
        // be sent yet; a RemoteException from the service is only logged.
        ptrLayout.setRefreshing(true);
        if (weatherService != null) {
            try {
                weatherService.requestWeather(2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateWeather(WeatherBean info) {
        // A weather code of 21 is handled like a missing bean: the na image is shown, the icon is
        // hidden, every text is cleared and the background is left as it was.
        if (info != null && info.weatherCode != 21) {
            na.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the value into a String; a null field would
            // show as the text null.
            city.setText(info.city + "");
            temp.setText(info.temperature + "");
            icon.setImageResource(info.iconRes);
            desc.setText(info.description);
            // updateTime is read as epoch milliseconds and shown as hours and minutes only.
            update.setText(timeFormat.format(new Date(info.updateTime)));
            setBackgroundImage(info.weatherCode);
        } else {
            na.setVisibility(View.VISIBLE);
            city.setText("");
            temp.setText("");
            icon.setVisibility(View.GONE);
            desc.setText("");
            update.setText("");
        }
    }

    /**
     * Maps codes 1 to 20 to a background asset name, e.g. 7 gives bg_shower_rain_night.jpg; any
     * other code falls through to bg_na.jpg.
     */
    private void setBackgroundImage(int w) {
        String bgImage;
        switch (w) {
            case 1:
                bgImage = "bg0_fine_day.jpg";
                break;
            case 2:
                bgImage = "bg0_fine_night.jpg";
                break;
            case 3:
                bgImage = "bg1_cloudy_day.jpg";
                break;
            case 4:
                bgImage = "bg1_cloudy_night.jpg";
                break;
            case 5:
                bgImage = "bg_overcast.jpg";
                break;
            case 6:
                bgImage = "bg_shower_rain_day.jpg";
                break;
            case 7:
                bgImage = "bg_shower_rain_night.jpg";
                break;
            case 8:
                bgImage = "bg_thunder_storm.jpg";
                break;
            case 9:
                bgImage = "bg_slight_rain_day.jpg";
                break;
            case 10:
                bgImage = "bg_slight_rain_night.jpg";
                break;
            case 11:
                bgImage = "bg_moderate_rain_day.jpg";
                break;
            case 12:
                bgImage = "bg_moderate_rain_night.jpg";
                break;
            case 13:
                bgImage = "bg_heavy_rain_day.jpg";
                break;
            case 14:
                bgImage = "bg_heavy_rain_night.jpg";
                break;
            case 15:
                bgImage = "bg_snow_day.jpg";
                break;
            case 16:
                bgImage = "bg_snow_night.jpg";
                break;
            case 17:
                bgImage = "bg_fog_day.jpg";
                break;
            case 18:
                bgImage = "bg18_fog_night.jpg";
                break;
            case 19:
                bgImage = "bg_sand_storm.jpg";
                break;
            case 20:
                bgImage = "bg_fog_and_haze.jpg";
                break;
            default:
                bgImage = "bg_na.jpg";
        }
        try {
            InputStream in = getAssets().open(bgImage);
            Bitmap bg = BitmapFactory.decodeStream(in);
            in.close();
            // Passing the Resources lets the drawable scale the bitmap to the screen density; a
            // missing asset raises IOException, which is logged and leaves the old background in
            // place.
            BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), bg);
            bgLayout.setBackgroundDrawable(bgDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and the fresh button share one path, so both switch on the spinner and
        // ask the service for weather.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes bindService and registerReceiver from onCreate; each of these calls throws
        // IllegalArgumentException if its counterpart never ran.
        unbindService(serviceConnection);
        unregisterReceiver(weatherReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.btows.erl.weather.R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The order of the adds below sets the positions that onMenuItemClick switches on: 0 close, 1
     * feedback, 2 share, 3 rate, 4 app store, 5 repair, 6 about.
     */
    private List buildMenuItems() {
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject();
        close.setResource(com.btows.erl.weather.R.drawable.icn_close);
        MenuObject rate = new MenuObject(getString(com.btows.erl.weather.R.string.action_rate));
        rate.setResource(com.btows.erl.weather.R.drawable.btn_rate);
        MenuObject share = new MenuObject(getString(com.btows.erl.weather.R.string.action_share));
        share.setResource(com.btows.erl.weather.R.drawable.btn_share);
        MenuObject feedback = new MenuObject(getString(com.btows.erl.weather.R.string.action_feedback));
        feedback.setResource(com.btows.erl.weather.R.drawable.btn_feedback);
        MenuObject appStore = new MenuObject(getString(com.btows.erl.weather.R.string.action_app_store));
        appStore.setResource(com.btows.erl.weather.R.drawable.btn_app_store);
        MenuObject aboutObj = new MenuObject(getString(com.btows.erl.weather.R.string.title_activity_about));
        aboutObj.setResource(com.btows.erl.weather.R.drawable.btn_help);
        MenuObject repair = new MenuObject(getString(com.btows.erl.weather.R.string.action_repair));
        repair.setResource(com.btows.erl.weather.R.drawable.btn_repair);
        menuObjects.add(close);
        menuObjects.add(feedback);
        menuObjects.add(share);
        menuObjects.add(rate);
        menuObjects.add(appStore);
        menuObjects.add(repair);
        menuObjects.add(aboutObj);

        return menuObjects;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.btows.erl.weather.R.id.context_menu:
                // The same DialogFragment instance is reused for every tap, so it is shown only
                // when no fragment with its tag is attached; showing it a second time would fail
                // because it is already added.
                if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                    menuDialog.show(fragmentManager, ContextMenuDialogFragment.TAG);
                }
                break;
            default:
                break;
        }
        // Every item, the home button included, is reported as handled.
        return true;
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
    public void onMenuItemClick(View view, int menuItemSeqNum) {
        // Position 0, the close item, has no case and does nothing here.
        switch (menuItemSeqNum) {
            case 2:
                String oldApkPath = ApkLocator.getApkPath(getPackageName());
                File apk = new File(oldApkPath);
                File apkCopy;
                try {
                    // getExternalCacheDir returns null when external storage is unavailable, and
                    // the exception that follows switches to the internal cache; the copy is named
                    // after the app's label plus .apk.
                    apkCopy = new File(getExternalCacheDir().getAbsolutePath() + File.separator
                            + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                } catch (Exception e) {
                    //手机的sdcard被移除了,就把apk放到数据目录
                    apkCopy = new File(getCacheDir().getAbsolutePath() + File.separator
                            + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                }
                // The APK is copied. When the copy fails, the original path is shared instead.
                boolean copied = ApkLocator.copy(apk, apkCopy);

                Intent shareApkIntent = new Intent(Intent.ACTION_SEND);
                // The stream is a file Uri of the copy when copying succeeded, otherwise of the
                // installed APK itself.
                shareApkIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copied ? apkCopy : apk));
                shareApkIntent.setType("application/vnd.android.package-archive");
                startActivity(Intent.createChooser(shareApkIntent, getString(com.btows.erl.weather.R.string.action_share)));
                break;
            case 1:
                new FeedbackAgent(this).startFeedbackActivity();
                break;
            case 3:
                try {
                    // Opens this package's page through a market: Uri; if nothing can handle it,
                    // startActivity throws and the exception is only logged.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                startActivity(new Intent(MainActivity.this, RecommendActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case 5:
                restartApp();
                break;
        }
    }

    // Schedules a relaunch of this activity, then terminates the process.
    private void restartApp() {
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, and the
        // RTC alarm fires about 100 ms later without waking a sleeping device.
        PendingIntent restartIntent = PendingIntent.getActivity(this, 123456, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        // Ends the process right after scheduling, so nothing after this runs and the alarm alone
        // brings the activity back.
        System.exit(0);
    }
    @Override
    public void onBackPressed() {
        // finish runs before super.onBackPressed, whose default behaviour also finishes the
        // activity.
        finish();
        super.onBackPressed();
    }
}
