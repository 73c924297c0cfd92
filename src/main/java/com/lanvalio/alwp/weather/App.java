/*
 * Keeps the application context in a static field and builds the Controller that turns background
 * weather updates on and off through a repeating alarm. LocationStore reads App.context, so it
 * works only after onCreate has run.
 */
package com.lanvalio.alwp.weather;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class App extends Application {
    /**
     * Set in onCreate and null until then.
     */
    public static Context context;
    public static Controller controller;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        controller = new Controller(context);
    }

    /**
     * Background weather updates: a repeating alarm that starts WeatherService.
     */
    public static class Controller {
        private final Context context;

        Controller(Context context) {
            this.context = context;
        }

        /** The same rule WeatherWorker.refreshWeather uses to decide whether to fetch. */
        public boolean isEnabled() {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences",
                    Context.MODE_MULTI_PROCESS);
            return prefs.getBoolean("key_change_with_weather", false)
                    || prefs.getBoolean("key_show_notification", false);
        }

        public void start() {
            // ELAPSED_REALTIME does not wake the device. The first run comes half an hour after
            // start, then about every half hour, and the system may shift each run.
            getAlarmManager().setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR,
                    AlarmManager.INTERVAL_HALF_HOUR, getUpdateIntent());
        }

        public void stop() {
            getAlarmManager().cancel(getUpdateIntent());
        }

        private AlarmManager getAlarmManager() {
            return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        /**
         * start and stop build equal PendingIntents (same service, request code 0, no extras), so
         * cancel finds the alarm that start set.
         */
        private PendingIntent getUpdateIntent() {
            return PendingIntent.getService(context, 0, new Intent(context, WeatherService.class), 0);
        }
    }
}
