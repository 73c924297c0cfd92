package com.lanvalio.alwp.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does Android's part for the app under Robolectric, for the tests and Launch: binding and running
 * the app's services, which Robolectric only records.
 */
public final class Host {
    private Host() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** The settings file the app's classes share. */
    public static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Hands the app's bindService the binder of a real, created WeatherService. */
    public static void bindWeatherService() {
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), WeatherService.class), service.onBind(null));
    }

    /** Keeps the intents the app binds: Robolectric lists them among the started services too. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class BindRecorder extends ShadowContextImpl {
        static final List<Intent> bound = new ArrayList<>();

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            bound.add(intent);
            return super.bindService(intent, connection, flags);
        }
    }

    /** Runs each service the app has started, as Android would, until none is left; a bind is no start. */
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (BindRecorder.bound.remove(intent)) {
                continue;
            }
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            if (service instanceof IntentService) {
                // Its work runs on its own thread; wait for it before the main looper gets the results.
                shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
            }
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
