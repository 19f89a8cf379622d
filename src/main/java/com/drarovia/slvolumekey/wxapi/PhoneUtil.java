/*
 * Static helpers for device and app facts. getIMEI prefers ANDROID_ID and otherwise falls back to
 * a generated id kept in the "PhoneUtil" preferences, so it stays the same across calls.
 */
package com.drarovia.slvolumekey.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarovia.slvolumekey.AD.MyApp;

import java.util.UUID;

public class PhoneUtil {

    /** The device's id: ANDROID_ID, else an id made once and kept. */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the kept id.
        if (!TextUtils.isEmpty(id)) return id;
        SharedPreferences sp = context.getSharedPreferences("PhoneUtil", Context.MODE_PRIVATE);
        id = sp.getString("id", "");
        if (TextUtils.isEmpty(id)) {
            // A UUID string has 36 characters; removing its 4 dashes leaves 32, and the first 16
            // are kept. It is saved at once so later calls return the same id.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("id", id).apply();
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAPPVersionName() {
        // Always uses the application context from MyApp, which is why the method takes no
        // argument.
        Context context = MyApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives "" instead of throwing, so callers such as AboutUsActivity
            // show an empty version.
            return "";
        }
    }
}
