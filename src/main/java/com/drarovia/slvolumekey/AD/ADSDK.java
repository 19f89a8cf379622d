package com.drarovia.slvolumekey.AD;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The site of the terms pages, and the ad network, which is a plain stand-in here: no ad is shown.
 */
public class ADSDK {
    public static final String HOST = "https://www.slvolumekey.example";
    public static boolean mIsGDT = false;
    public static boolean nowCheckVersion = false;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public interface OnADFinishListener {
        void result(boolean adStart);
    }

    /** The ad network's set-up; the stand-in has nothing to set up. */
    public void init(Context context) {
    }

    /** The ad network stand-in reports at once that no ad was shown. */
    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        listener.result(false);
    }

    /** Minutes since the package was first installed. */
    public long getInstallMin(Context context) {
        try {
            long first = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (System.currentTimeMillis() - first) / 60000;
        } catch (PackageManager.NameNotFoundException e) {
            return Long.MAX_VALUE;
        }
    }
}
