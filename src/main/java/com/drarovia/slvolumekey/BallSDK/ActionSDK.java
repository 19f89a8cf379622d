/*
 * doAction picks a path by the binding's ActionEnum: the tool and app constants go to local
 * helpers that start activities, and every system constant goes to the accessibility helper, with
 * a warning toast when that reports failure. Screen text recognition crosses threads: the capture
 * runs on the caller's thread, recognition runs on BackgroundExecutor, and showResult is posted
 * back to the main looper through mHandler before any toast or activity start. The recognised text
 * reaches OCRTextActivity through the static DataUtil.ocrResult, and the image only as a path
 * extra.
 */
package com.drarovia.slvolumekey.BallSDK;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drarovia.slvolumekey.AS.ActionAsSDK;
import com.drarovia.slvolumekey.Activity.OCRTextActivity;
import com.drarovia.slvolumekey.Bean.BindBean;
import com.drarovia.slvolumekey.Bean.DetailBean;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.ocrservice.OcrService;
import com.youyi.yyscreencutlibrary.ScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

/**
 * Runs the action of a binding. The context may be the application's, so every start is a new task.
 */
public class ActionSDK {
    private static final ActionSDK ourInstance = new ActionSDK();
    private static final String WX_PACKAGE = "com.tencent.mm";
    /**
     * Bound to the main looper so that the OCR callback, which finishes on a background thread,
     * can show toasts and start activities.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ActionSDK getInstance() {
        return ourInstance;
    }

    public void doAction(Context context, BindBean bindBean) {
        ActionEnum actionEnum = bindBean.getActionEnum();
        switch (actionEnum) {
            case TOOL_WX_SAO:
                openWxScan(context);
                break;
            case TOOL_OCR_PHOTO:
                ocr(context);
                break;
            case APP_OPEN:
                openApp(context, bindBean.getDetailBean());
                break;
            default:
                // init is repeated on every system action with whatever context the caller gave,
                // before performAction is asked to run the type.
                ActionAsSDK.getInstance().init(context);
                // A false result is always reported as the accessibility permission being off,
                // whatever the cause.
                if (!ActionAsSDK.getInstance().performAction(actionEnum.getActionType())) {
                    ToastUtil.warning("请先开启无障碍权限！");
                }
                break;
        }
    }

    private void openWxScan(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the call
            // serves only as an installed check and its result is ignored.
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.warning("请先安装微信！");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(WX_PACKAGE, WX_PACKAGE + ".ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        // NEW_TASK is needed because the context may be the application's; CLEAR_TOP brings the
        // target screen forward if it is already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void openApp(Context context, DetailBean detailBean) {
        // Null details and a package with no launch entry both leave intent null and end in the
        // same warning.
        Intent intent = detailBean == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(detailBean.getPack_name());
        if (intent == null) {
            ToastUtil.warning("应用未安装！");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Captures the screen on the main thread, recognises its text in the background, then delivers
     * it as DataUtil.getResultType says: 0 toast, 1 share, 2 OCRTextActivity.
     */
    private void ocr(Context context) {
        // Every run writes the same cache file, so each capture overwrites the previous one, and
        // OCRTextActivity receives this path rather than its own copy.
        File png = new File(context.getCacheDir(), "ocr.png");
        if (!ScreenCutSDK.getInstance().cut(png)) {
            ToastUtil.warning("截屏失败！");
            return;
        }
        BackgroundExecutor.execute(() -> {
            String text = OcrService.recognize(png);
            // The text may be empty when nothing is recognised; only the toast branch turns that
            // into a message.
            mHandler.post(() -> showResult(context, text, png.getPath()));
        });
    }

    private void showResult(Context context, String text, String imgPath) {
        // Stored before the switch, so all three result types leave the latest text in
        // DataUtil.ocrResult.
        DataUtil.ocrResult = text;
        Intent intent;
        // Any stored value other than 0 or 1 falls through to default; for example 2, or any other
        // number, opens OCRTextActivity.
        switch (DataUtil.getResultType(context)) {
            case 0:
                ToastUtil.success(TextUtils.isEmpty(text) ? "未识别到文字" : text);
                return;
            case 1:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.putExtra(Intent.EXTRA_TEXT, text);
                send.setType("text/plain");
                // The chooser wraps the send intent so the user picks a target each time; the
                // wrapper is what gets NEW_TASK below.
                intent = Intent.createChooser(send, "分享到");
                break;
            default:
                intent = new Intent(context, OCRTextActivity.class);
                intent.putExtra("imgPath", imgPath);
                break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
