/*
 * Each WeatherTask makes one request. start spawns a thread that runs fetch and then posts the
 * result, weather or null, to the main looper, so the callback runs on the main thread. fetch
 * builds the URL, reads the JSON body and maps its code, temp and desc into a WeatherBean. It
 * turns the server's phenomenon into a scene code using the local hour, and the temperature into
 * the unit the settings ask for. Any I/O, HTTP or JSON failure yields null.
 */
package com.lanvalio.alwp.weather.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.btows.erl.weather.R;
import com.lanvalio.alwp.weather.bean.LocationBean;
import com.lanvalio.alwp.weather.bean.WeatherBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Asks the weather server (R.string.weather_server_url) for the location's city off the UI thread
 * and hands the callback, on the main thread, the weather or null when that fails.
 */
public class WeatherTask {
    /** The icon the preview wheel shows for each scene code 1 to 20; unknown codes keep org3_ww0. */
    private static final int[] ICONS = {R.drawable.org3_ww0, R.drawable.org3_ww30, R.drawable.org3_ww1,
            R.drawable.org3_ww31, R.drawable.org3_ww2, R.drawable.org3_ww3, R.drawable.org3_ww33,
            R.drawable.org3_ww4, R.drawable.org3_ww7, R.drawable.org3_ww7, R.drawable.org3_ww8,
            R.drawable.org3_ww8, R.drawable.org3_ww9, R.drawable.org3_ww9, R.drawable.org3_ww15,
            R.drawable.org3_ww34, R.drawable.org3_ww18, R.drawable.org3_ww32, R.drawable.org3_ww45,
            R.drawable.org3_ww45};

    private final Context context;
    private final LocationBean location;
    private final WeatherCallback callback;

    public WeatherTask(Context context, LocationBean location, WeatherCallback callback) {
        this.context = context;
        this.location = location;
        this.callback = callback;
    }

    public void start() {
        // The handler is bound to the main looper rather than the calling thread's, so start can
        // be called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeatherBean weather = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onWeatherUpdated(weather);
                    }
                });
            }
        }, "WeatherTask").start();
    }

    private WeatherBean fetch() {
        HttpURLConnection connection = null;
        try {
            // The URL-encoded city is appended to the configured server URL as is, so that string
            // must end where the city goes.
            URL url = new URL(context.getString(R.string.weather_server_url)
                    + URLEncoder.encode(location.city, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading each get ten seconds; a timeout is an IOException and ends in
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null, and getResponseCode is the call that actually
            // sends the request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.i("WeatherTask", "No weather for " + location.city + ": " + connection.getResponseCode());
                return null;
            }
            JSONObject json = new JSONObject(read(connection.getInputStream()));
            // Day is 6:00 to 17:59 local time: code 0 at hour 9 gives scene 1, and at hour 18 it
            // gives scene 2.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            WeatherBean weather = new WeatherBean();
            weather.city = location.city;
            weather.description = json.getString("desc");
            weather.weatherCode = weatherCode(json.getInt("code"), hour >= 6 && hour < 18);
            // Scene codes 1 to 20 index ICONS at code minus one, so code 19 gives ICONS[18]. Code
            // 21, the unknown one, is past the 20 entries and takes ICONS[0].
            weather.iconRes = weather.weatherCode <= ICONS.length ? ICONS[weather.weatherCode - 1] : ICONS[0];
            weather.temperature = temperature(json.getDouble("temp"));
            weather.updateTime = System.currentTimeMillis();
            return weather;
        } catch (IOException | JSONException e) {
            Log.w("WeatherTask", "Weather request failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The scene code for a phenomenon: the day and night pairs of the backgrounds, 21 when unknown. */
    private static int weatherCode(int phenomenon, boolean day) {
        // Phenomena 2, 4, 20 and 53 map to a single scene with no day or night form. Every value
        // not listed, such as 5, gives 21.
        switch (phenomenon) {
            case 0:
                return day ? 1 : 2;
            case 1:
                return day ? 3 : 4;
            case 2:
                return 5;
            case 3:
                return day ? 6 : 7;
            case 4:
                return 8;
            case 7:
                return day ? 9 : 10;
            case 8:
                return day ? 11 : 12;
            case 9:
                return day ? 13 : 14;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return day ? 15 : 16;
            case 18:
                return day ? 17 : 18;
            case 20:
                return 19;
            case 53:
                return 20;
            default:
                return 21;
        }
    }

    /** ℃ as the server gives it, or ℉ when key_temp_unit is on. */
    private String temperature(double celsius) {
        boolean fahrenheit = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS).getBoolean("key_temp_unit", false);
        // Rounding happens after conversion: 12.4 gives 54℉ (from 54.32) or 12℃.
        return fahrenheit ? Math.round(celsius * 9 / 5 + 32) + "℉" : Math.round(celsius) + "℃";
    }

    /**
     * Reads the whole body into memory in 1 KB chunks and decodes it as UTF-8 once at the end, so
     * a multi-byte character split across chunks still decodes correctly. The stream is closed
     * even on error.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
