package com.lanvalio.alwp.weather.util;

import android.content.pm.PackageManager;

import com.lanvalio.alwp.weather.App;

public class ApkLocator {

    /** The path of the installed package's APK, or null when the package is not installed. */
    public static String getApkPath(String packageName) {
        try {
            return App.context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
