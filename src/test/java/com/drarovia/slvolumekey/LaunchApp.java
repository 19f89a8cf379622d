/*
 * Launches FirstActivity with the launcher intent under Robolectric and prints the visible,
 * non-empty texts of its window and of each dialog still showing, each block under a line starting
 * with "==". It asserts nothing. It does not extend AppTestBase, so no state is reset, MyApp.init
 * is not called, and the looper is not idled beyond what setup runs.
 */
package com.drarovia.slvolumekey;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarovia.slvolumekey.AD.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part, launching FirstActivity as the launcher would (MyApp as the
 * application), and prints the visible texts of its window and of any dialog on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // getShownDialogs also returns dialogs that were shown and later dismissed, so only those
        // still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    static void print(View view) {
        // isShown needs the view and each ancestor to be visible while attached. Unlike
        // AppTestBase.texts, this skips empty texts.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
