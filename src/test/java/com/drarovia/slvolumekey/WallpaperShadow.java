package com.drarovia.slvolumekey;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Robolectric's own WallpaperManager shadow does not load on SDK 35 (it names a later SDK's class),
 * so the tests stand in for the system's wallpaper service with this one.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    public static WallpaperInfo current;
    public static Bitmap system;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return current;
    }

    @Implementation
    protected Drawable getDrawable() {
        return system == null ? null : new BitmapDrawable(system);
    }

    @Implementation
    protected void clear() {
        current = null;
    }

    @Resetter
    public static void reset() {
        current = null;
        system = null;
    }
}
