/*
 * Tests for the OCR action. The settings screen picks how results are delivered: type 0 toasts,
 * type 1 shares through a chooser and type 2 opens OCRTextActivity. Other tests recognise text
 * from a picture on screen through MyApp.resloveAction, and check the result screen's copy, share,
 * editing and image toggle. Recognition finishes asynchronously, and DataUtil.ocrResult serves as
 * the completion signal: it is set to null before the run and holds the text once done.
 */
package com.drarovia.slvolumekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.AS.BindEnum;
import com.drarovia.slvolumekey.Activity.AppSettingActivity;
import com.drarovia.slvolumekey.Activity.OCRTextActivity;
import com.drarovia.slvolumekey.Bean.BindBean;
import com.drarovia.slvolumekey.BallSDK.ActionEnum;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class OcrTest extends AppTestBase {

    /** Shows the picture (or a blank screen), presses the OCR key's action and waits for delivery. */
    private static void recognise(boolean words, int resultType) throws Exception {
        // Binds B_VOLUME_DES_LONG to TOOL_OCR_PHOTO. The screen it runs on is a plain Activity
        // holding one ImageView, with the /words.png test resource or left empty.
        DataUtil.setResultType(MyApp.getContext(), resultType);
        DataUtil.setDirectData(MyApp.getContext(), "B_VOLUME_DES_LONG", new Gson().toJson(
                new BindBean("", BindEnum.B_VOLUME_DES_LONG, ActionEnum.TOOL_OCR_PHOTO, null)));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView picture = new ImageView(screen);
        if (words) picture.setImageBitmap(BitmapFactory.decodeStream(OcrTest.class.getResourceAsStream("/words.png")));
        screen.setContentView(picture);
        idle();
        DataUtil.ocrResult = null;
        MyApp.resloveAction(screen, BindEnum.B_VOLUME_DES_LONG);
        // Polls up to 300 times at 50 ms each, roughly 15 s. On timeout it returns quietly, so the
        // caller's assertions are what fail.
        for (int i = 0; i < 300 && DataUtil.ocrResult == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void theDeliveryTypeIsSavedAndShownAgain() {
        AppSettingActivity settings = start(AppSettingActivity.class);
        // The toast option is selected by default. After choosing edit, a fresh settings screen
        // shows edit checked, and choosing share stores result type 1.
        assertTrue(((RadioButton) settings.findViewById(R.id.id_bt_toast)).isChecked());
        settings.findViewById(R.id.id_bt_edit).performClick();
        assertTrue(((RadioButton) start(AppSettingActivity.class).findViewById(R.id.id_bt_edit)).isChecked());
        start(AppSettingActivity.class).findViewById(R.id.id_bt_share).performClick();
        assertEquals(1, DataUtil.getResultType(settings));
    }

    @Test
    public void wordsOnScreenAreToastedSharedOrEdited() throws Exception {
        recognise(true, 0);
        // The same picture is recognised three times. The toast contains "VOLUME KEY", then the
        // chooser's wrapped send intent carries it, then the edit screen shows it with the
        // captured image.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("VOLUME KEY"));

        recognise(true, 1);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("VOLUME KEY"));

        recognise(true, 2);
        Intent edit = nextStarted();
        assertEquals(OCRTextActivity.class.getName(), edit.getComponent().getClassName());
        OCRTextActivity ocr = start(OCRTextActivity.class, edit);
        assertTrue(((TextView) ocr.findViewById(R.id.id_result)).getText().toString().contains("VOLUME KEY"));
        assertNotNull(((ImageView) ocr.findViewById(R.id.id_img)).getDrawable());
    }

    @Test
    public void aScreenWithoutWordsGivesAnEmptyResult() throws Exception {
        // A blank screen yields an empty string rather than null and shows the no-text toast.
        recognise(false, 0);
        assertEquals("", DataUtil.ocrResult);
        assertEquals("未识别到文字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResultScreenCopiesSharesAndTogglesTheImage() {
        // The surrounding spaces are stripped before copying and before sharing.
        DataUtil.ocrResult = " 识别的文字 ";
        ActivityController<OCRTextActivity> screen = Robolectric.buildActivity(OCRTextActivity.class, new Intent(MyApp.getContext(), OCRTextActivity.class)).setup();
        OCRTextActivity ocr = screen.get();
        ocr.findViewById(R.id.id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) ocr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("识别的文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());

        ocr.findViewById(R.id.id_share).performClick();
        Intent send = shadowOf(ocr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("识别的文字", send.getStringExtra(Intent.EXTRA_TEXT));
        // Edits survive leaving for the chooser and coming back.
        ((TextView) ocr.findViewById(R.id.id_result)).setText("改过的文字");
        // Edited text survives a pause, stop, restart, start and resume cycle of the same
        // activity.
        screen.pause().stop().restart().start().resume();
        assertEquals("改过的文字", ((TextView) ocr.findViewById(R.id.id_result)).getText().toString());

        // The first toggle hides the image and the divider, and the second shows the divider
        // again.
        ocr.findViewById(R.id.id_check).performClick();
        assertEquals(View.GONE, ocr.findViewById(R.id.id_img).getVisibility());
        assertEquals(View.GONE, ocr.findViewById(R.id.id_line).getVisibility());
        ocr.findViewById(R.id.id_check).performClick();
        assertEquals(View.VISIBLE, ocr.findViewById(R.id.id_line).getVisibility());

        // With showJiao false, the toggle is not shown at all.
        Intent noToggle = new Intent(ocr, OCRTextActivity.class).putExtra("showJiao", false);
        assertFalse(start(OCRTextActivity.class, noToggle).findViewById(R.id.id_check).isShown());
    }
}
