/*
 * Tests for binding actions to the volume key slots and running them. It covers picking an action
 * or an app on ChoseActionActivity, running a slot from the main list under the trial and VIP
 * rules, short versus long key holds in the Accessibility service, and actions started by
 * ActionSDK. A binding is stored through DataUtil as Gson JSON of a BindBean, under the BindEnum
 * constant's name, and an empty string means the slot is unbound. The service's protected
 * callbacks are called through reflection, because the test drives the service without the system
 * binding it.
 */
package com.drarovia.slvolumekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.AS.Accessibility;
import com.drarovia.slvolumekey.AS.BindEnum;
import com.drarovia.slvolumekey.AS.OnAsConnectBean;
import com.drarovia.slvolumekey.Activity.ChoseActionActivity;
import com.drarovia.slvolumekey.Activity.MainActivity;
import com.drarovia.slvolumekey.Activity.slvolumeappMenuActivity001;
import com.drarovia.slvolumekey.Activity.slvolumesystemtoolappYYUserActivity001;
import com.drarovia.slvolumekey.BallSDK.ActionEnum;
import com.drarovia.slvolumekey.Bean.BindBean;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.drarovia.slvolumekey.wxapi.PayVIPActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

public class BindTest extends AppTestBase {

    private static void bind(BindEnum key, ActionEnum action) {
        // The action's own name becomes the display name, and the detail bean is null, which is
        // enough for actions that need no app package.
        DataUtil.setDirectData(MyApp.getContext(), key.toString(), new Gson().toJson(new BindBean(action.getActionName(), key, action, null)));
    }

    private static String bound(BindEnum key) {
        String json = DataUtil.getDirectData(MyApp.getContext(), key.toString());
        // Returns null for an unbound slot, otherwise the enum constant's name, for example
        // "SYSTEM_BACK".
        return json.isEmpty() ? null : new Gson().fromJson(json, BindBean.class).getActionEnum().name();
    }

    private static ChoseActionActivity chose(BindEnum key) {
        // Logs in with VIP and clears the slot, so each test starts from an unbound slot. It then
        // clicks the main list row at key.ordinal(), which relies on the rows following BindEnum
        // order. The captured intent is reused so its extras reach ChoseActionActivity.
        loginVip("2030-01-01");
        ListView list = start(MainActivity.class).findViewById(R.id.id_listview);
        DataUtil.setDirectData(MyApp.getContext(), key.toString(), "");
        row(list, key.ordinal()).performClick();
        Intent intent = nextStarted();
        assertEquals(ChoseActionActivity.class.getName(), intent.getComponent().getClassName());
        return start(ChoseActionActivity.class, intent);
    }

    /** The row that the list shows for the name, as drawn after the pending layout. */
    private static View shown(ListView list, String name) {
        // Rows from row() are never drawn, so this helper first advances the main looper by 100 ms
        // to finish a pending layout, for example after a search text change. It then checks only
        // the attached children, so the row must lie within the visible part of the list.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.id_name).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " is not shown");
    }

    private static Accessibility connect() {
        // setupService creates the service, and onServiceConnected, being protected, is invoked
        // reflectively. Any reflection failure is rethrown as an AssertionError so the test fails
        // with the cause attached.
        Accessibility service = Robolectric.setupService(Accessibility.class);
        try {
            Method connected = Accessibility.class.getDeclaredMethod("onServiceConnected");
            connected.setAccessible(true);
            connected.invoke(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return service;
    }

    private static void key(Accessibility service, int code, long heldMs) throws Exception {
        Method onKey = Accessibility.class.getDeclaredMethod("onKeyEvent", KeyEvent.class);
        onKey.setAccessible(true);
        onKey.invoke(service, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // The real sleep and the looper advance together make the hold last heldMs whether the
        // service measures it with the clock or with a delayed main-looper task.
        Thread.sleep(heldMs);
        ShadowLooper.idleMainLooper(heldMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        onKey.invoke(service, new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    @Test
    public void choosingGroupsAndActionsBindsTheSlot() {
        ChoseActionActivity chose = chose(BindEnum.B_VOLUME_ADD);
        // The title shows the slot's label. In the group list only the selected first group's
        // indicator is shown, and the others are INVISIBLE.
        assertTrue(texts(chose.findViewById(R.id.id_title_bar)).contains("短按音量+"));
        ListView groups = chose.findViewById(R.id.id_group_listview);
        ListView actions = chose.findViewById(R.id.id_listview);
        assertEquals("常用工具", text(row(groups, 0), R.id.id_name).getText().toString());
        assertEquals(View.VISIBLE, row(groups, 0).findViewById(R.id.id_view).getVisibility());
        assertEquals(View.INVISIBLE, row(groups, 2).findViewById(R.id.id_view).getVisibility());

        // Selecting group 2 moves the indicator to it and fills the action list, whose first entry
        // is the back action.
        row(groups, 2).performClick();
        assertEquals(View.VISIBLE, row(groups, 2).findViewById(R.id.id_view).getVisibility());
        assertEquals("返回", text(row(actions, 0), R.id.id_name).getText().toString());
        View back = shown(actions, "返回");
        // A tap on the bound action unbinds it, and a tap on an unbound action binds it. After the
        // third tap binds back again, choosing home replaces it, so only home stays checked.
        back.performClick();
        assertEquals("SYSTEM_BACK", bound(BindEnum.B_VOLUME_ADD));
        assertEquals(View.VISIBLE, back.findViewById(R.id.id_checked).getVisibility());
        back.performClick();
        assertNull(bound(BindEnum.B_VOLUME_ADD));
        assertEquals(View.VISIBLE, back.findViewById(R.id.id_unchecked).getVisibility());
        back.performClick();
        shown(actions, "回到桌面").performClick();
        assertEquals("SYSTEM_HOME", bound(BindEnum.B_VOLUME_ADD));
        assertEquals(View.GONE, shown(actions, "返回").findViewById(R.id.id_checked).getVisibility());

        // Row 0 of the main list is B_VOLUME_ADD, and it shows the name of the action just bound.
        ListView main = start(MainActivity.class).findViewById(R.id.id_listview);
        assertEquals("回到桌面", text(row(main, 0), R.id.id_action_name).getText().toString());
    }

    @Test
    public void theAppGroupLoadsSearchesAndBindsAnApp() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers two launcher activities with the package manager. The loaded list also holds
        // this app's own launcher entry, which gives 3 rows.
        for (String[] app : new String[][]{{"com.example.camera", "Camera"}, {"com.example.notes", "Notes"}}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[0] + ".Main";
            info.nonLocalizedLabel = app[1];
            shadowOf(MyApp.getContext().getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
        ChoseActionActivity chose = chose(BindEnum.B_VOLUME_DES);
        row((ListView) chose.findViewById(R.id.id_group_listview), 1).performClick();
        assertEquals(View.VISIBLE, chose.findViewById(R.id.id_loading).getVisibility());
        ListView apps = chose.findViewById(R.id.id_listview);
        // Loading runs off the main thread. The loop polls up to 100 times at 20 ms each, roughly
        // 2 s, idling each time so the posted result is delivered.
        for (int i = 0; i < 100 && chose.findViewById(R.id.id_loading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, chose.findViewById(R.id.id_loading).getVisibility());
        assertEquals(3, apps.getAdapter().getCount()); // with this app's own

        TextView search = chose.findViewById(R.id.id_my_search_view);
        // "CAM" matches the label Camera regardless of case, and "example.NOTES" matches only
        // com.example.notes, so the filter also checks package names case-insensitively.
        search.setText("CAM");
        assertEquals(1, apps.getAdapter().getCount());
        search.setText("example.NOTES");
        assertEquals("Notes", text(row(apps, 0), R.id.id_name).getText().toString());
        shown(apps, "Notes").performClick();
        // Binding an app stores APP_OPEN, the app's label as the bind name, and its package in the
        // detail bean.
        BindBean bind = new Gson().fromJson(DataUtil.getDirectData(chose, "B_VOLUME_DES"), BindBean.class);
        assertEquals(ActionEnum.APP_OPEN, bind.getActionEnum());
        assertEquals("Notes", bind.getBindName());
        assertEquals("com.example.notes", bind.getDetailBean().getPack_name());

        // Only the bound app is checked, and a tap on another app switches the binding to it.
        search.setText("");
        assertEquals(View.GONE, shown(apps, "Camera").findViewById(R.id.id_checked).getVisibility());
        shown(apps, "Camera").performClick();
        assertEquals("com.example.camera", new Gson().fromJson(DataUtil.getDirectData(chose, "B_VOLUME_DES"), BindBean.class).getDetailBean().getPack_name());
        assertEquals(View.GONE, shown(apps, "Notes").findViewById(R.id.id_checked).getVisibility());
        assertEquals(View.VISIBLE, shown(apps, "Camera").findViewById(R.id.id_checked).getVisibility());
    }

    @Test
    public void slotRowsClearHelpAndRunWithinTheTrialOrWithVip() {
        // Only B_VOLUME_ADD is bound. Row 2 is B_VOLUME_DES, and its help icon shows that slot's
        // help text.
        bind(BindEnum.B_VOLUME_ADD, ActionEnum.SYSTEM_BACK);
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.id_listview);

        row(list, 2).findViewById(R.id.id_help).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(BindEnum.B_VOLUME_DES.getHelpText()));

        // Past the first day after install and without VIP, VIP is offered instead.
        row(list, 0).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("请开通会员后再使用哦！"));
        // With no account logged in, confirming the VIP offer opens the login screen.
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("com.drarovia.slvolumekey.wxapi.LoginActivity", nextStarted().getComponent().getClassName());

        // Within the first day the action runs; with the service off that is a toast.
        PackageInfo self = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // An install 23 hours old is still inside the first day. Since initApp cleared the service
        // instance, running the action only toasts that accessibility must be enabled.
        self.firstInstallTime = System.currentTimeMillis() - 23 * 3600_000L;
        row(list, 0).performClick();
        assertEquals("请先开启无障碍权限！", ShadowToast.getTextOfLatestToast());

        // An install time of 0 ends the trial. VIP plus a connected service then run SYSTEM_BACK
        // as exactly one GLOBAL_ACTION_BACK.
        self.firstInstallTime = 0;
        loginVip("2030-01-01");
        Accessibility service = connect();
        row(list, 0).performClick();
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        // Clearing removes the stored binding, shows a toast and switches the row to the
        // not-configured text.
        row(list, 0).findViewById(R.id.id_action_clear).performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(bound(BindEnum.B_VOLUME_ADD));
        assertEquals("暂未配置", text(row(list, 0), R.id.id_action_name).getText().toString());
    }

    @Test
    public void theAccessibilityTipOpensSettingsAndHidesOnceConnected() {
        MainActivity main = start(MainActivity.class);
        // The tip shows while the service is not enabled, and its dialog's confirm button opens
        // the system accessibility settings.
        View tip = main.findViewById(R.id.id_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setComponentName(new ComponentName(main, Accessibility.class));
        AccessibilityManager manager = (AccessibilityManager) main.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The service is listed as enabled and the connect event is posted, and idle then lets the
        // EventBus handler's UI update run before the tip is checked.
        shadowOf(manager).setEnabledAccessibilityServiceList(Collections.singletonList(info));
        EventBus.getDefault().post(new OnAsConnectBean(true));
        idle();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void volumeKeysRunTheShortOrTheLongSlot() throws Exception {
        // Up short goes home, up long opens recents, down short opens notifications, and down long
        // is left unbound. The 400 ms and 300 ms holds run the short slots and the 1200 ms and
        // 1500 ms holds the long ones. The unbound 1500 ms press runs nothing, so three global
        // actions follow in press order.
        bind(BindEnum.B_VOLUME_ADD, ActionEnum.SYSTEM_HOME);
        bind(BindEnum.B_VOLUME_ADD_LONG, ActionEnum.SYSTEM_RECENT);
        bind(BindEnum.B_VOLUME_DES, ActionEnum.SYSTEM_NOTIC);
        DataUtil.setDirectData(MyApp.getContext(), BindEnum.B_VOLUME_DES_LONG.toString(), "");
        Accessibility service = connect();

        key(service, KeyEvent.KEYCODE_VOLUME_UP, 400);
        key(service, KeyEvent.KEYCODE_VOLUME_UP, 1200);
        key(service, KeyEvent.KEYCODE_VOLUME_DOWN, 300);
        key(service, KeyEvent.KEYCODE_VOLUME_DOWN, 1500);
        assertEquals(java.util.Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void actionsStartAppsAndWeChatsScanner() {
        Context context = MyApp.getContext();
        com.drarovia.slvolumekey.BallSDK.ActionSDK sdk = com.drarovia.slvolumekey.BallSDK.ActionSDK.getInstance();
        // Before com.tencent.mm is installed, TOOL_WX_SAO only toasts and starts nothing.
        // Afterwards it starts that package's LauncherUI with the scanner shortcut extra set to
        // true.
        sdk.doAction(context, new BindBean("", null, ActionEnum.TOOL_WX_SAO, null));
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(wx);
        sdk.doAction(context, new BindBean("", null, ActionEnum.TOOL_WX_SAO, null));
        Intent scan = nextStarted();
        assertEquals("com.tencent.mm.ui.LauncherUI", scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));

        com.drarovia.slvolumekey.Bean.DetailBean detail = new com.drarovia.slvolumekey.Bean.DetailBean();
        detail.setPack_name("com.tencent.mm");
        // APP_OPEN looks up the launcher activity of the detail bean's package, so a ResolveInfo
        // is registered for the package-scoped launcher intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, info);
        sdk.doAction(context, new BindBean("", null, ActionEnum.APP_OPEN, detail));
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void debugBuildsOpenTheDebugScreensAndTheMenuRunsActions() {
        ListView list = start(MainActivity.class).findViewById(R.id.id_listview);
        // A long click on the main list is consumed and starts two debug screens. They are
        // compared as a set because their order is not asserted.
        assertTrue(list.performLongClick());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(slvolumeappMenuActivity001.class.getName(),
                        slvolumesystemtoolappYYUserActivity001.class.getName())),
                new java.util.HashSet<>(java.util.Arrays.asList(nextStarted().getComponent().getClassName(),
                        nextStarted().getComponent().getClassName())));

        Accessibility service = connect();
        ListView menu = start(slvolumeappMenuActivity001.class).findViewById(R.id.id_listview);
        // The menu rows follow ActionEnum order, so the row at SYSTEM_LOCK's ordinal locks the
        // screen through the connected service.
        int lock = ActionEnum.SYSTEM_LOCK.ordinal();
        menu.performItemClick(row(menu, lock), lock, 0);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).getGlobalActionsPerformed());
    }
}
