/*
 * Robolectric tests of the switch at index 2 of the settings screen's id_safe_layout and of what
 * it drives: the overlay check, the permission requests, opening and clearing the live wallpaper,
 * DoubleService's saved wallpaper copy, the lock events from screen and key broadcasts, and the
 * event that raises MainActivity. Permission answers are fed straight into the YYPerUtils stub's
 * request fragment. Wallpaper state sits in WallpaperShadow's static fields, and lock events are
 * counted as log lines. The first test's steps build on each other in order.
 */
package com.drarovia.slvolumekey.Safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.widget.Switch;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.Activity.AppSettingActivity;
import com.drarovia.slvolumekey.Activity.MainActivity;
import com.drarovia.slvolumekey.AppTestBase;
import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.WallpaperShadow;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class KeepAliveTest extends AppTestBase {

    /**
     * Picks the switch by position, so reordering id_safe_layout's children breaks the cast or
     * clicks another view.
     */
    private static Switch toggle(AppSettingActivity settings) {
        Switch button = (Switch) ((android.view.ViewGroup) settings.findViewById(R.id.id_safe_layout)).getChildAt(2);
        button.performClick();
        idle();
        return button;
    }

    /**
     * Needs a pending request: the YYPerUtils stub adds its PerFragment under FRAGMENT_TAG before
     * asking and removes it once answered, so each answer needs a toggle that raised a new
     * request, or request is null.
     */
    private static void answer(AppSettingActivity settings, int result) {
        YYPerUtils.PerFragment request = (YYPerUtils.PerFragment) settings.getFragmentManager().findFragmentByTag(YYPerUtils.FRAGMENT_TAG);
        // The fragment judges only the results, so {PERMISSION_DENIED} reaches the listener as
        // (false, "denied") and {PERMISSION_GRANTED} as (true, "").
        request.onRequestPermissionsResult(1, new String[0], new int[]{result});
    }

    @Test
    public void turningTheSwitchOnAsksOverlayTipAndPermissionsThenTheWallpaper() {
        // The stub's hasOp reads Settings.canDrawOverlays, so this setting decides whether a
        // toggle first sends the user to the overlay settings.
        ShadowSettings.setCanDrawOverlays(false);
        AppSettingActivity settings = start(AppSettingActivity.class);
        assertFalse(toggle(settings).isChecked());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        Switch button = toggle(settings);
        dialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(button.isChecked());
        toggle(settings); // the tip comes again until accepted
        dialog().findViewById(R.id.tv_sure).performClick();
        // Accepting the tip is expected to be remembered and to lead on to a permission request.
        assertTrue(DoubleUtils.getShowTip(settings));
        answer(settings, PackageManager.PERMISSION_DENIED);
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());

        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        toggle(settings);
        answer(settings, PackageManager.PERMISSION_DENIED);
        assertEquals("缺少必要权限！'", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isChecked());

        toggle(settings);
        // A granted answer is expected to open the live-wallpaper picker, preset to this app's
        // DoubleService.
        answer(settings, PackageManager.PERMISSION_GRANTED);
        Intent wallpaper = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(new ComponentName(settings, DoubleService.class),
                wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void theSwitchFollowsTheCurrentWallpaperAndTurningItOffClearsIt() throws Exception {
        PackageManager pm = MyApp.getContext().getPackageManager();
        Intent service = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(MyApp.getContext().getPackageName());
        // WallpaperInfo is built from the app's own WallpaperService, resolved with its meta-data,
        // and its constructor can throw, hence throws Exception. The shadow then reports this
        // wallpaper as the current one.
        WallpaperShadow.current = new WallpaperInfo(MyApp.getContext(), pm.resolveService(service, PackageManager.GET_META_DATA));
        ShadowSettings.setCanDrawOverlays(true);
        DoubleUtils.setSaveBitmap(MyApp.getContext(), "/saved.png");
        AppSettingActivity settings = start(AppSettingActivity.class);
        assertFalse(toggle(settings).isChecked());
        // Turning the switch off is expected to call clear, which the shadow turns into current =
        // null, and to reset the saved bitmap path.
        assertEquals(null, WallpaperShadow.current);
        assertEquals("", DoubleUtils.getSaveBitmap(settings));
        assertFalse(((Switch) ((android.view.ViewGroup) start(AppSettingActivity.class).findViewById(R.id.id_safe_layout)).getChildAt(2)).isChecked());
    }

    @Test
    public void theWallpaperServiceDrawsASavedCopyOfTheUsersWallpaper() {
        // The shadow's getDrawable wraps this 4×2 opaque-green bitmap as the system wallpaper.
        WallpaperShadow.system = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        WallpaperShadow.system.eraseColor(0xFF00FF00);
        Bitmap copy = DoubleService.loadBitmap(MyApp.getContext());
        String saved = DoubleUtils.getSaveBitmap(MyApp.getContext());
        assertTrue(new java.io.File(saved).exists());
        // With getDrawable now returning null, the second load is expected to give back the same
        // 4-wide green image from the file the first load saved.
        WallpaperShadow.system = null;
        Bitmap again = DoubleService.loadBitmap(MyApp.getContext());
        assertEquals(4, again.getWidth());
        assertEquals(0xFF00FF00, again.getPixel(1, 1));
        assertEquals(copy.getPixel(0, 0), again.getPixel(0, 0));
    }

    @Test
    public void screenAndKeyBroadcastsReachTheLockListener() {
        String[] actions = {Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT};
        for (String action : actions) MyApp.getContext().sendBroadcast(new Intent(action));
        for (String reason : new String[]{"homekey", "recentapps"}) {
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        idle();
        // 3 screen actions + 2 recognised reasons = 5 lock events from the YYYLockViewSDK stub, so
        // five hide log lines are expected.
        assertEquals(5, ShadowLog.getLogsForTag("LockDialogViewSDK").size());
    }

    @Test
    public void theShowMainEventBringsUpTheMainScreen() {
        EventBus.getDefault().post(new ShowMainActivity());
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
