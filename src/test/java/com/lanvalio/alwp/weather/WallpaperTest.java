/*
 * Drives the live wallpaper engine with a fake surface whose canvas is a 100 by 200 bitmap,
 * counting each posted frame. Becoming visible must load the stored scene and label style and draw
 * a frame. The label broadcast must reload the style and redraw. A weather result sets the
 * weather's scene and city only while the scene follows the weather. The weather broadcast with
 * following off returns to the stored scene with no city or temperature.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanvalio.alwp.weather.bean.WeatherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Frames posted to the fake surface; comparing it before and after a change shows whether a
     * redraw happened.
     */
    private int posted;

    @Test
    public void paintsTheStoredSceneWithTheLabelStyleAndTheWeathersSceneAndLabelOnlyWhenChangingWithIt() {
        Host.prefs().edit().putInt("key_weather_scene", 8).putBoolean("key_show", true)
                .putInt("key_font_size", 3).putFloat("key_offset_y", 0.6f).commit();
        WeatherWallpaperService.WeatherEngine engine = (WeatherWallpaperService.WeatherEngine)
                Robolectric.buildService(WeatherWallpaperService.class).create().get().onCreateEngine();
        // Each lock returns a new bitmap canvas, so frames can be drawn without a real surface.
        engine.onCreate(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted++;
            }
        });
        engine.onVisibilityChanged(true);
        assertEquals(8, engine.scene.getSceneCode());
        assertTrue(engine.scene.isLabelShown());
        assertEquals(3, engine.scene.getFontSize());
        assertEquals(0.6f, engine.scene.getOffsetY(), 0f);
        assertTrue(posted > 0);

        int before = posted;
        Host.prefs().edit().putInt("key_font_size", 1).putFloat("key_offset_y", 0.8f).commit();
        Host.app().sendBroadcast(new Intent("com.lanvalio.alwp.weather.updateLabel"));
        Host.idle();
        assertEquals(1, engine.scene.getFontSize());
        assertEquals(0.8f, engine.scene.getOffsetY(), 0f);
        assertTrue(posted > before);

        Host.prefs().edit().putBoolean("key_change_with_weather", true).commit();
        WeatherBean weather = new WeatherBean();
        weather.city = "南京";
        weather.description = "雷阵雨";
        weather.temperature = "30℃";
        weather.weatherCode = 8;
        // The stored scene is set to 1, so a code of 8 afterwards can only come from the weather
        // result.
        Host.prefs().edit().putInt("key_weather_scene", 1).commit();
        engine.onWeatherResult(weather);
        assertEquals(8, engine.scene.getSceneCode());
        assertEquals("南京,雷阵雨", engine.scene.getCity());

        Host.prefs().edit().putBoolean("key_change_with_weather", false).commit();
        Host.app().sendBroadcast(new Intent("com.lanvalio.alwp.weather.getweather"));
        Host.idle();
        assertEquals(1, engine.scene.getSceneCode());
        assertNull(engine.scene.getCity());
        assertNull(engine.scene.getTemperature());
    }
}
