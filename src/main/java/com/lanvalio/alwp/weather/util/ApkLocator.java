package com.lanvalio.alwp.weather.util;

import android.content.pm.PackageManager;

import com.lanvalio.alwp.weather.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /** Copies src to dest, leaving src in place; false when either cannot be read or written. */
    public static boolean copy(File src, File dest) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
