/*
 * Robolectric tests of the main screen's title bar, its left drawer and the account flows: login,
 * VIP display, session expiry, logout, account deletion and the drawer's link rows. Each test
 * clicks views, then checks results in three ways: the application's queue of started intents, the
 * latest toast or dialog, and the visible texts. Started intents queue up, so each test takes them
 * off in the order its clicks fired them, and a leftover intent would shift every later check.
 * Account state is set through loginVip, and most tests start MainActivity again afterwards rather
 * than reusing the earlier instance.
 */
package com.drarovia.slvolumekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarovia.slvolumekey.AD.ADSDK;
import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.Activity.AppSettingActivity;
import com.drarovia.slvolumekey.Activity.ChoseActionActivity;
import com.drarovia.slvolumekey.Activity.MainActivity;
import com.drarovia.slvolumekey.wxapi.AboutUsActivity;
import com.drarovia.slvolumekey.wxapi.DelUserActivity;
import com.drarovia.slvolumekey.wxapi.LoginActivity;
import com.drarovia.slvolumekey.wxapi.PayVIPActivity;
import com.drarovia.slvolumekey.wxapi.PhoneUtil;
import com.drarovia.slvolumekey.wxapi.YYPaySDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountTest extends AppTestBase {

    /**
     * Child 0 of the title bar opens the drawer. texts skips views that are not VISIBLE, so rows
     * hidden in the current account state do not appear in the returned list.
     */
    private static List<String> drawer(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        return texts(main.findViewById(R.id.id_left));
    }

    private static String started() {
        Intent intent = nextStarted();
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getClassName();
    }

    @Test
    public void theTitleBarOpensTheDrawerAndTheSettings() {
        MainActivity main = start(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.id_title_bar);
        // The drawer starts GONE, child 0 of the bar shows it, and child 2 opens the settings
        // screen.
        assertEquals(View.GONE, main.findViewById(R.id.id_left).getVisibility());
        bar.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_left).getVisibility());
        bar.getChildAt(2).performClick();
        assertEquals(AppSettingActivity.class.getName(), started());
    }

    /** Taps in the top padding of the target, x from the window's left. */
    private static void tap(View root, View target, float x) {
        // y is the target's top edge in window coordinates plus 4 px, so the touch lands inside
        // the target, while x is absolute. Dispatching to the decor view lets any overlay such as
        // the open drawer intercept the touch, unlike performClick on the target. idle then runs
        // the click handlers posted by the touch.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float y = at[1] + 4;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aTapBesideTheOpenDrawerClosesItAndReachesNothingBeneath() {
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        View slot = ((ListView) main.findViewById(R.id.id_listview)).getChildAt(0);
        View drawer = main.findViewById(R.id.id_left);
        drawer(main);
        idle();
        // x = 100 falls on the drawer's VIP row, and with no account logged in it leads to the
        // login screen.
        tap(root, main.findViewById(R.id.id_vip_layout), 100);
        assertEquals(LoginActivity.class.getName(), started());
        loginVip("2030-01-01");
        // Both taps hit the first slot row just right of the drawer's edge. The first must only
        // close the drawer and start nothing. The second, with the drawer gone, reaches the row
        // and opens ChoseActionActivity.
        tap(root, slot, drawer.getRight() + 10);
        assertEquals(View.GONE, drawer.getVisibility());
        assertNull(nextStarted());
        tap(root, slot, drawer.getRight() + 10);
        assertEquals(ChoseActionActivity.class.getName(), started());
    }

    @Test
    public void loggingInShowsTheAccountAndPayingStaysUnpaid() {
        MainActivity main = start(MainActivity.class);
        // Before login, the drawer's first two texts are the login prompts, and the logout and
        // delete rows are hidden.
        assertEquals(List.of("登录账号", "登录账号，畅享专属权益"), drawer(main).subList(0, 2));
        assertEquals(View.GONE, main.findViewById(R.id.id_login_out).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_del_user).getVisibility());

        main.findViewById(R.id.id_login_layout).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // Logging in through a fresh LoginActivity, then starting MainActivity again, shows three
        // things in order: brand and model joined by "\r", the PhoneUtil.getIMEI id, and the
        // plain-user label.
        start(LoginActivity.class).findViewById(R.id.id_login).performClick();
        main = start(MainActivity.class);
        String id = PhoneUtil.getIMEI(main);
        assertEquals(List.of(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel(), id, "普通用户"), drawer(main).subList(0, 3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_vip_layout).getVisibility());

        // The copy button puts exactly the shown id on the clipboard and shows a confirmation
        // toast.
        main.findViewById(R.id.id_user_id_copy).performClick();
        assertEquals(id, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.id_vip_layout).performClick();
        assertEquals(PayVIPActivity.class.getName(), started());
        // Paying ends with the unfinished-payment toast, and a freshly started MainActivity still
        // shows the plain-user label.
        start(PayVIPActivity.class).findViewById(R.id.id_pay).performClick();
        assertEquals("支付未完成！", ShadowToast.getTextOfLatestToast());
        assertTrue(drawer(start(MainActivity.class)).contains("普通用户"));
    }

    @Test
    public void vipShowsItsExpiryAndAForeverMembership() {
        loginVip("2030-06-01");
        MainActivity main = start(MainActivity.class);
        // A VIP account shows its expiry after the label prefix, shows the VIP badge and hides the
        // buy row. The 2199-01-01 date is shown as the permanent-member text instead of a date.
        assertTrue(drawer(main).contains("到期时间：2030-06-01"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_vip_yes).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_vip_layout).getVisibility());
        loginVip("2199-01-01");
        assertTrue(drawer(start(MainActivity.class)).contains("到期时间：永久会员"));
    }

    @Test
    public void aSessionTheServerForgotAsksToLogInAgain() {
        loginVip("2030-06-01");
        YYHttpSDK.getInstance().login(); // the session kept here is now unknown
        start(MainActivity.class);
        // Starting MainActivity with the now-unknown session shows the expiry dialog, and its
        // confirm button opens LoginActivity.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您的登录信息已过期，请重新登录！"));
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void loggingOutAndDeletingTheAccount() {
        loginVip("2030-06-01");
        MainActivity main = start(MainActivity.class);
        // Logout asks for confirmation first. After confirming, the drawer of the same
        // MainActivity instance already shows the login prompt again.
        main.findViewById(R.id.id_login_out).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您是否要退出登录么？"));
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("登录账号", drawer(main).get(0));

        loginVip("2030-06-01");
        // The session id is read before deletion so that, afterwards, the test can check two
        // things: the server no longer finds the user, and the saved session is an empty string.
        String session = YYPaySDK.getSessionID(main);
        start(MainActivity.class).findViewById(R.id.id_del_user).performClick();
        assertEquals(DelUserActivity.class.getName(), started());
        start(DelUserActivity.class).findViewById(R.id.id_del).performClick();
        assertEquals(null, YYHttpSDK.getInstance().findUser(session));
        assertEquals("", YYPaySDK.getSessionID(main));
    }

    @Test
    public void theDrawerRowsOpenTheirPages() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = nextStarted();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // Passing each part as the assertion message makes a failure name the missing piece of the
        // feedback mail body.
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[]{PhoneUtil.getBrand(), PhoneUtil.getModel(), "Android" + PhoneUtil.getSystemVersion(), PhoneUtil.getIMEI(main)}) {
            assertTrue(part, body.contains(part));
        }
        main.findViewById(R.id.id_bt_update).performClick();
        // The update row opens the store page for this package. The share row starts a chooser,
        // and the text of the intent it wraps ends with the package name. The privacy row passes
        // ADSDK.HOST + "/private.html" in the "url" extra.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName(), started());
        main.findViewById(R.id.id_bt_share).performClick();
        Intent share = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));
        main.findViewById(R.id.id_private).performClick();
        assertEquals(ADSDK.HOST + "/private.html", nextStarted().getStringExtra("url"));
        main.findViewById(R.id.bt_share_list).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        main.findViewById(R.id.id_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), started());
        assertTrue(texts(start(AboutUsActivity.class).getWindow().getDecorView()).containsAll(List.of("万能音量键", "当前版本1.0")));

        // The exit row only shows a confirmation dialog; the test does not confirm it.
        main.findViewById(R.id.id_bt_exit).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您是否要退出APP?"));
    }
}
