package com.drarovia.slvolumekey.Safe;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * The keep-alive live wallpaper: DoubleService shows a saved copy of the user's wallpaper, so the
 * system keeps this app's process running.
 */
public class DoubleUtils {
    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    public interface OnResultClickListener {
        void result(boolean isOk);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DoubleUtils", Context.MODE_PRIVATE);
    }

    /** True once the user has accepted the explanation. */
    public static boolean getShowTip(Context context) {
        return sp(context).getBoolean("ShowTip", false);
    }

    public static void setShowTip(Context context, boolean value) {
        sp(context).edit().putBoolean("ShowTip", value).apply();
    }

    /** The path of the saved wallpaper copy; "" makes DoubleService copy the current one again. */
    public static String getSaveBitmap(Context context) {
        return sp(context).getString("SaveBitmap", "");
    }

    public static void setSaveBitmap(Context context, String path) {
        sp(context).edit().putString("SaveBitmap", path).apply();
    }

    public static void shwoTip(Activity activity, OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, false, "壁纸保活",
                "开启后，本软件会把您当前的壁纸设为动态壁纸显示（画面不变），系统因此让软件保持运行，音量键动作更稳定。",
                true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean SureOrCancel) {
                        listener.result(SureOrCancel);
                    }
                });
    }

    /** Asks the system to set DoubleService as the live wallpaper. */
    public void open(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, DoubleService.class));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持动态壁纸！");
        }
    }

    /** Whether the current live wallpaper is this package's. */
    public boolean isRunning(Context context, String pkg) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && pkg.equals(info.getPackageName());
    }

    /** Clears the live wallpaper, back to the system's. */
    public void stop() {
        try {
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
