/*
 * Follows the app's start-up chain the way a launcher would. It binds a real weather service,
 * starts the launch activity and runs any services it started. It keeps starting the next activity
 * while the front one is finishing. It then draws the showing dialog, or else the front activity's
 * window, into a bitmap, saves it as a PNG and prints what is in front.
 */
package com.lanvalio.alwp.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a launcher would, with Robolectric as its host, and writes the front window to
 * target/launch.png. Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Bound before any activity starts, so a bind made during start-up receives the real
        // service's binder.
        Host.bindWeatherService();
        Intent main = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Activity front = start(main);
        Host.runStartedServices();
        Intent next;
        // An activity that hands on and finishes, as the launcher and entry screens do, is followed.
        while (front.isFinishing() && (next = shadowOf(front).getNextStartedActivity()) != null) {
            front = start(next);
            Host.runStartedServices();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
        View root = window.getRootView();
        // Each side is at least 1, because a bitmap with a zero width or height cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Front: " + front.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " with " + dialog.getClass().getSimpleName() : ""));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so every followed intent must be
        // explicit.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
