// Stand-in for the maker's screen-capture library (yyscreencutlibrary), a device facility: instead
// of the system's screen recording it draws the topmost window of this process (the foreground
// activity, or a dialog over it) into a PNG file.
package com.youyi.yyscreencutlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

public class ScreenCutSDK {
    private static final ScreenCutSDK ourInstance = new ScreenCutSDK();

    public static ScreenCutSDK getInstance() {
        return ourInstance;
    }

    /** Must run on the main thread. Returns false when no window is shown or the file fails. */
    public boolean cut(File png) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = (List<?>) views.get(instance);
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = (View) roots.get(i);
                if (root.getWidth() > 0 && root.getHeight() > 0 && root.isShown()) {
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(png)) {
                        return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
