/*
 * Every getter and setter uses the same preferences file named "DataUtil". Setters use apply, so
 * the write reaches disk later, but reads in the same process see the new value at once. ocrResult
 * lives only in memory and goes back to "" whenever the process restarts.
 */
package com.drarovia.slvolumekey.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and bindings, kept in one SharedPreferences file.
 */
public class DataUtil {

    /** The text of the last screen recognition, shown by OCRTextActivity. */
    public static String ocrResult = "";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    public static boolean getFisrtTip(Context context) {
        // Defaults to true, so a fresh install reads as the first time until false is stored.
        return sp(context).getBoolean("FisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtTip", value).apply();
    }

    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtData", value).apply();
    }

    /**
     * Raw string access under any caller-chosen key; a key never written reads as "".
     */
    public static String getDirectData(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setDirectData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** 0 toast, 1 share, 2 edit in OCRTextActivity. */
    public static int getResultType(Context context) {
        // Defaults to 0, so until a choice is stored the OCR result is shown as a toast.
        return sp(context).getInt("ResultType", 0);
    }

    public static void setResultType(Context context, int value) {
        sp(context).edit().putInt("ResultType", value).apply();
    }

    /** xy is "X" or "Y". */
    public static void setlocation(Context context, int value, String xy) {
        // The key is built from the suffix; for example xy "X" writes "locationX".
        sp(context).edit().putInt("location" + xy, value).apply();
    }

    public static void setSize(Context context, int value) {
        sp(context).edit().putInt("Size", value).apply();
    }

    public static void setAlpha(Context context, int value) {
        sp(context).edit().putInt("Alpha", value).apply();
    }
}
