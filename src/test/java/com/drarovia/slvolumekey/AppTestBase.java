/*
 * Base class for the Robolectric tests. Before each test it resets static state that would
 * otherwise carry over between tests in the same JVM. It also offers helpers to start activities,
 * run pending main-looper tasks, pop started intents, find the latest dialog and collect visible
 * texts. Robolectric runs tasks posted to the main looper only when the looper is idled, so
 * helpers that trigger UI work call idle.
 */
package com.drarovia.slvolumekey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.AS.Accessibility;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.drarovia.slvolumekey.wxapi.YYPaySDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up: the app past the agreement, as FirstActivity leaves it, with no service connected. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void initApp() throws Exception {
        // Clears the static Accessibility.instance through reflection, so a service connected in
        // an earlier test is not seen as connected. This runs before MyApp init, like the
        // ocrResult reset.
        Field instance = Accessibility.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DataUtil.ocrResult = "";
        MyApp.getInstance().init();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, then idle runs whatever the
        // activity posted during those steps.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and makes the account VIP through the billing stand-in's test-only call. */
    protected static void loginVip(String offTime) {
        // VIP is granted before login so that the user returned by login carries the expiry date.
        // Saving that user through YYPaySDK is what makes the app treat the account as logged in.
        YYHttpSDK.getInstance().grantVipForTest(offTime);
        YYPaySDK.saveUser(MyApp.getContext(), YYHttpSDK.getInstance().login());
    }

    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row that is not attached to the list.
        // Clicks on it run the adapter's listeners, but its visibility reflects only the adapter's
        // binding. BindTest.shown is used for rows actually drawn.
        return list.getAdapter().getView(position, null, list);
    }

    protected static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Intent nextStarted() {
        // Pops the oldest queued intent started on the application, or returns null when the queue
        // is empty.
        return shadowOf(MyApp.getInstance()).getNextStartedActivity();
    }

    /** The texts of the shown text views, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Walks the tree depth-first, parent before children. A view that is INVISIBLE or GONE
        // hides its whole subtree. Subclasses of TextView such as buttons count too, and empty
        // texts are kept.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
