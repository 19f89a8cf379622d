/*
 * Every engine redraws when it becomes visible or its surface changes, and each draw loads the
 * bitmap through loadBitmap, which reads the path kept by DoubleUtils. When no saved copy exists,
 * loadBitmap renders the system wallpaper drawable into a bitmap, writes it as a PNG to the files
 * directory and records the path, so later draws decode that file instead.
 */
package com.drarovia.slvolumekey.Safe;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The keep-alive live wallpaper: draws the saved copy of the user's wallpaper.
 */
public class DoubleService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) draw(getSurfaceHolder());
            }

            @Override
            public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
                draw(holder);
            }
        };
    }

    private void draw(SurfaceHolder holder) {
        Bitmap bitmap = loadBitmap(this);
        // The canvas is locked only when there is a bitmap; a null from either step ends the draw
        // with nothing drawn and nothing to unlock.
        Canvas canvas = bitmap == null ? null : holder.lockCanvas();
        if (canvas == null) return;
        // A null source rectangle means the whole bitmap, stretched to the full canvas without
        // keeping its aspect ratio.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        holder.unlockCanvasAndPost(canvas);
    }

    /** The saved copy, made from the current wallpaper when none is saved; null without either. */
    static Bitmap loadBitmap(Context context) {
        String path = DoubleUtils.getSaveBitmap(context);
        // An empty stored path and a path whose file has been deleted both fall through to
        // rebuilding the copy.
        if (!path.isEmpty() && new File(path).exists()) return BitmapFactory.decodeFile(path);
        try {
            Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
            if (wallpaper == null) return null;
            // Math.max guards against drawables with no intrinsic size, which report -1;
            // createBitmap needs positive sizes, so -1 by -1 becomes a 1 by 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, wallpaper.getIntrinsicWidth()),
                    Math.max(1, wallpaper.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            wallpaper.draw(canvas);
            File copy = new File(context.getFilesDir(), "wallpaper.png");
            // try-with-resources closes the stream even if compress throws; any exception lands in
            // the catch below, which returns null and leaves the saved path unchanged.
            try (FileOutputStream out = new FileOutputStream(copy)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DoubleUtils.setSaveBitmap(context, copy.getPath());
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
