/*
 * Robolectric tests that run the weather app against a local HTTP weather server and check what
 * the user sees. setUp starts the server on the port taken from the app's weather_server_url
 * string, turns notifications on and binds the weather service. Each test then fakes a last known
 * fix with locate and the city the geocoder reports, starts MainActivity or SettingsActivity, and
 * polls with await until the asynchronous fetch has finished. The checks cover the shown texts,
 * icon, background, notifications or toast. atHour moves the default time zone to pick day or
 * night, and tearDown puts it back and stops the server.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.btows.erl.weather.R;
import com.lanvalio.alwp.weather.bean.LocationBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherTest.CityGeocoder.class)
public class WeatherTest {
    /** Finds `city` anywhere. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static because Robolectric makes its own shadow instance for each Geocoder, so only a
         * static field reaches it from the test; setUp sets it to null, which gives an address
         * with no locality.
         */
        static String city;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored: the list always holds exactly one address whose
            // locality is city.
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    /**
     * Read when the instance is built, before any test calls atHour, so tearDown can restore the
     * zone the test moved.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        CityGeocoder.city = null;
        // The port comes from the app's own server URL so the app's requests reach this local
        // server, which tearDown stops.
        server = WeatherServer.start(URI.create(Host.app().getString(R.string.weather_server_url)).getPort());
        // Notifications start on; tests that need them off overwrite this pref before starting an
        // activity.
        Host.prefs().edit().putBoolean("key_show_notification", true).commit();
        Host.bindWeatherService();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once, so the next test's setUp can bind the same port.
        server.stop(0);
        TimeZone.setDefault(zone);
    }

    @Test
    public void dayWeatherOfGpsCityShowsAndIsNotified() throws Exception {
        // Noon local time, so the day icon ww0 and the fine-day background are expected.
        atHour(12);
        locate(LocationManager.GPS_PROVIDER, "南京");
        MainActivity activity = start();
        activity.findViewById(R.id.fresh).performClick();
        await(() -> !activity.ptrLayout.isRefreshing());
        // The three texts are joined so that a failure shows all of them in one message.
        assertEquals("南京 20℃ 晴", activity.city.getText() + " " + activity.temp.getText() + " " + activity.desc.getText());
        assertTrue(activity.update.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, activity.icon.getVisibility());
        assertEquals(View.GONE, activity.na.getVisibility());
        assertEquals(R.drawable.org3_ww0, shadowOf(activity.icon.getDrawable()).getCreatedFromResId());
        assertBackground(activity, "bg0_fine_day.jpg");
        assertEquals(1, notifications());
        assertEquals("南京", LocationStore.getSavedLocation().city);

        // The posted notification's content intent is replayed, to check that opening it shows the
        // same city.
        Intent open = shadowOf(notificationManager().getActiveNotifications()[0].getNotification().contentIntent)
                .getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        await(() -> opened.city.getText().toString().equals("南京"));
    }

    @Test
    public void switchingTheNotificationOnFetchesAndPostsIt() throws Exception {
        // Notifications are off and the last weather is cleared first, so a notification can only
        // appear after the switch is turned on.
        Host.prefs().edit().putBoolean("key_show_notification", false).commit();
        NotificationHelper.lastWeather = null;
        locate(LocationManager.GPS_PROVIDER, "南京");
        Robolectric.buildActivity(SettingsActivity.class).setup().get().swShowNotification.setChecked(true);
        await(() -> notifications() == 1);
    }

    @Test
    public void nightFahrenheitOfNetworkFixNotNotified() throws Exception {
        // Midnight local time selects the night icon ww30 and the night background.
        atHour(0);
        Host.prefs().edit().putBoolean("key_temp_unit", true).putBoolean("key_show_notification", false)
                .putBoolean("key_change_with_weather", true).commit();
        locate(LocationManager.NETWORK_PROVIDER, "南京");
        MainActivity activity = start();
        activity.refresh();
        await(() -> !activity.ptrLayout.isRefreshing());
        // key_temp_unit true shows Fahrenheit: the 20℃ of the day test becomes 68℉ (20 × 9 / 5 +
        // 32).
        assertEquals("68℉", activity.temp.getText().toString());
        assertEquals(R.drawable.org3_ww30, shadowOf(activity.icon.getDrawable()).getCreatedFromResId());
        assertBackground(activity, "bg0_fine_night.jpg");
        assertEquals(0, notifications());
    }

    @Test
    public void broadcastRefreshesForSavedLocation() throws Exception {
        LocationBean saved = new LocationBean();
        saved.city = "南京";
        LocationStore.save(saved);
        CityGeocoder.city = "南京";
        MainActivity activity = start();
        await(() -> activity.city.getText().toString().equals("南京"));
        // Cleared so that the next await passes only once the broadcast has made the city be shown
        // again.
        activity.city.setText("");
        activity.sendBroadcast(new Intent("com.lanvalio.alwp.weather.getweather"));
        await(() -> activity.city.getText().toString().equals("南京"));
    }

    @Test
    public void cityUnknownToTheServerShowsNa() throws Exception {
        // A city the test expects the local server not to know, so no weather can be shown.
        locate(LocationManager.GPS_PROVIDER, "火星城");
        MainActivity activity = start();
        activity.refresh();
        await(() -> !activity.ptrLayout.isRefreshing());
        assertEquals(View.VISIBLE, activity.na.getVisibility());
        assertEquals(View.GONE, activity.icon.getVisibility());
        assertEquals("", activity.city.getText().toString());
    }

    @Test
    public void noLocationAnywhereShowsToast() throws Exception {
        // locate is never called, so no provider has a fix and CityGeocoder.city stays null.
        start().refresh();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Host.app().getString(R.string.cannot_get_location), ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity start() {
        // setup() runs create, start and resume; the idle afterwards lets the work posted during
        // startup run before the test acts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        return activity;
    }

    /** A last known fix from the provider, in the city. */
    private static void locate(String provider, String city) {
        Location fix = new Location(provider);
        // CityGeocoder ignores these coordinates, so only the city argument decides what is shown.
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        LocationManager manager = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(provider, fix);
        CityGeocoder.city = city;
    }

    /** Moves the time zone so that the local time is in the hour. */
    private static void atHour(int hour) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Hours from UTC to the wanted local hour, kept in 0 to 23; e.g. UTC hour 3 and hour 0
        // give ((0 - 3) % 24 + 24) % 24 = 21.
        int offset = ((hour - utc) % 24 + 24) % 24;
        // Offsets above 12 are turned negative so the zone stays within GMT-11 to GMT+12; the 21
        // above becomes -3, formatted as "GMT-03:00", where local time is 0.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    private static void assertBackground(MainActivity activity, String asset) throws Exception {
        // The asset is decoded the same way for comparison; a background that is not a
        // BitmapDrawable fails the cast below.
        Bitmap expected = BitmapFactory.decodeStream(activity.getAssets().open(asset));
        assertTrue(((BitmapDrawable) activity.bgLayout.getBackground()).getBitmap().sameAs(expected));
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static int notifications() {
        return notificationManager().getActiveNotifications().length;
    }

    /** Lets the app's threads, looper and services work. */
    private static void await(BooleanSupplier done) throws Exception {
        // At most 300 rounds of a 10 ms sleep each, about 3 s plus idling, before the final assert
        // fails; each round runs the main looper and the started services so that results from
        // other threads get delivered.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Host.idle();
            Host.runStartedServices();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
