/*
 * Robolectric tests of first launch. FirstActivity's agreement dialog keeps Agree blocked until
 * its checkbox is ticked, then leads to MainActivity with four key slots and their first-run
 * actions. Once agreed, later launches skip it; after Cancel it comes back. Its links open the
 * service and privacy pages in WebViewActivity. Each test reaches the dialog through agreement(),
 * which starts FirstActivity and takes the dialog the base class reports.
 */
package com.drarovia.slvolumekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.drarovia.slvolumekey.AD.ADSDK;
import com.drarovia.slvolumekey.AD.FirstActivity;
import com.drarovia.slvolumekey.Activity.MainActivity;
import com.drarovia.slvolumekey.Activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    private Dialog agreement() {
        start(FirstActivity.class);
        return dialog();
    }

    @Test
    public void agreeingWithTheBoxCheckedOpensTheFourSlotsWithTheFirstRunDefaults() {
        Dialog dialog = agreement();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("《服务协议》", "《隐私政策》", "取消", "同意")));

        // Agree with the box unticked is expected to warn by toast and keep the dialog open.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ListView list = start(MainActivity.class).findViewById(R.id.id_listview);
        // Rows run short press then long press of volume up, then the same for volume down. The
        // first-run defaults fill only the two long-press slots.
        String[][] rows = {{"短按音量+", "暂未配置"}, {"长按按音量+", "微信扫一扫"}, {"短按音量-", "暂未配置"}, {"长按按音量-", "屏幕文字识别"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(row(list, i), R.id.id_name).getText().toString());
            assertEquals(rows[i][1], text(row(list, i), R.id.id_action_name).getText().toString());
        }

        // A second launch goes straight on.
        int shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        // ShadowDialog keeps every dialog shown during the test, so an unchanged count means this
        // launch showed no agreement dialog.
        start(FirstActivity.class);
        assertEquals(shown, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheSplashAndTheDialogComesBack() {
        Dialog dialog = agreement();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel is expected to start no activity. Since nothing was agreed, the next launch shows
        // the dialog again.
        assertEquals(null, nextStarted());
        assertTrue(agreement().isShowing());
    }

    @Test
    public void theTermsOpenInTheWebView() {
        Dialog dialog = agreement();
        dialog.findViewById(R.id.tv_server).performClick();
        Intent server = nextStarted();
        dialog.findViewById(R.id.tv_private).performClick();
        Intent privacy = nextStarted();
        assertEquals("《隐私政策》", privacy.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/private.html", privacy.getStringExtra("url"));

        // Replaying the captured server intent checks the receiving end: its title should appear
        // in the title bar, and the WebView should load the server page.
        WebViewActivity web = start(WebViewActivity.class, server);
        assertTrue(texts(web.findViewById(R.id.id_title_bar)).contains("《服务协议》"));
        assertEquals(ADSDK.HOST + "/server.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
