/*
 * Each engine owns its own scene, its WeatherWorker and the last weather it got. It draws on
 * create, on a surface change, on becoming visible, on each weather result and on broadcasts. The
 * update-label broadcast only restyles and redraws. The get-weather broadcast rereads the settings
 * and, when key_change_with_weather is on, asks the worker for fresh weather, whose result redraws
 * again. Settings are reread from the shared preferences file each time they are used.
 */
package com.lanvalio.alwp.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.lanvalio.alwp.weather.bean.WeatherBean;

import org.cocos2dx.lib.Cocos2dxScene;

/**
 * The live wallpaper: the stored scene, or the current weather's scene when key_change_with_weather
 * is on, and then with the weather label when key_show is on.
 */
public class WeatherWallpaperService extends WallpaperService {
    /**
     * The receiver below treats the first action as restyle-only and the second as a full refresh.
     */
    static final String ACTION_UPDATE_LABEL = "com.lanvalio.alwp.weather.updateLabel";
    static final String ACTION_GET_WEATHER = "com.lanvalio.alwp.weather.getweather";

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    /** The label style from the settings: shown, font size 1 to 3 and height 0.2 to 0.8. */
    static void applyLabelStyle(Context context, Cocos2dxScene scene) {
        SharedPreferences prefs = getPrefs(context);
        scene.setLabelStyle(prefs.getBoolean("key_show", false), prefs.getInt("key_font_size", 1),
                prefs.getFloat("key_offset_y", 0.2f));
    }

    @Override
    public Engine onCreateEngine() {
        return new WeatherEngine();
    }

    class WeatherEngine extends Engine implements WeatherListener {
        final Cocos2dxScene scene = new Cocos2dxScene();
        private SurfaceHolder holder;
        private WeatherWorker worker;
        private WeatherBean weather;

        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_UPDATE_LABEL.equals(intent.getAction())) {
                    applyLabelStyle(WeatherWallpaperService.this, scene);
                    drawScene();
                } else {
                    // Any other action in the filter, which here is only ACTION_GET_WEATHER, does
                    // a full refresh.
                    refresh();
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            worker = new WeatherWorker(WeatherWallpaperService.this, this);
            IntentFilter filter = new IntentFilter(ACTION_UPDATE_LABEL);
            filter.addAction(ACTION_GET_WEATHER);
            // The receiver is registered here and unregistered in onDestroy, so the two must stay
            // paired, or the unregister call throws.
            registerReceiver(receiver, filter);
            // Draws at once from the settings, before any weather has arrived.
            refresh();
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(receiver);
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Becoming visible refreshes, and hiding does nothing, so no new fetch is started
            // while the wallpaper is hidden.
            if (visible) {
                refresh();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            // The holder is kept for drawScene, which also runs from callbacks and broadcasts.
            holder = surfaceHolder;
            drawScene();
        }

        @Override
        public void onWeatherResult(WeatherBean result) {
            // A null (failed) result keeps the previous weather, so the redraw still shows the
            // last known weather scene.
            if (result != null) {
                weather = result;
            }
            updateScene();
            drawScene();
        }

        /** Rereads the settings and, when the scene follows the weather, asks for the newest weather. */
        private void refresh() {
            applyLabelStyle(WeatherWallpaperService.this, scene);
            updateScene();
            drawScene();
            if (getPrefs(WeatherWallpaperService.this).getBoolean("key_change_with_weather", false)) {
                worker.refreshWeather();
            }
        }

        private void updateScene() {
            SharedPreferences prefs = getPrefs(WeatherWallpaperService.this);
            // The weather's scene and label apply only while the scene changes with the weather.
            if (prefs.getBoolean("key_change_with_weather", false) && weather != null) {
                // The label text is the city and description joined by a comma: city "Town" with
                // description "Rain" gives "Town,Rain".
                scene.setWeather(weather.weatherCode, weather.city + "," + weather.description, weather.temperature);
            } else {
                // Otherwise the chosen scene, 1 by default, is shown with no label text.
                scene.setWeather(prefs.getInt("key_weather_scene", 1), null, null);
            }
        }

        private void drawScene() {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null while the surface cannot be drawn, and then the draw is
            // skipped.
            if (canvas == null) {
                return;
            }
            try {
                scene.draw(canvas);
            } finally {
                // Unlocking in finally posts the canvas even if draw throws, so the surface is not
                // left locked.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
