/*
 * Application subclass that keeps a static instance and context and routes volume-key events to
 * user-stored actions. EvenSDK reports each key press as a KeyEnum, which is mapped to a BindEnum.
 * The JSON stored under that name is read through DataUtil, parsed by Gson into a BindBean and
 * passed to ActionSDK. init runs the SDK and screen-size setup. It also tracks activities for exit
 * and opens MainActivity when a ShowMainActivity event is posted on EventBus.
 */
package com.drarovia.slvolumekey.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.drarovia.slvolumekey.AS.BindEnum;
import com.drarovia.slvolumekey.AS.EvenSDK;
import com.drarovia.slvolumekey.Activity.MainActivity;
import com.drarovia.slvolumekey.BallSDK.ActionSDK;
import com.drarovia.slvolumekey.Bean.BindBean;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.drarovia.slvolumekey.Util.LogUtil;
import com.drarovia.slvolumekey.wxapi.PhoneUtil;
import com.drarovia.slvolumekey.wxapi.YYPaySDK;
import com.youyi.lockviewsdk.Core.LockDialogViewSDK;
import com.youyi.lockviewsdk.Core.LockEvenEnum;
import com.youyi.lockviewsdk.YYYLockViewSDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private final static String TAG = "MyApp";
    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static MyApp instance;

    private List<Activity> activityList = new LinkedList<>();
    /**
     * Application context used by the static helpers, since resloveAction and getContext have no
     * instance.
     */
    private static Context mContext;
    /**
     * Default display size in pixels, filled by setWidthAndHeight during init and zero before it.
     */
    public static int mHeight, mWidth;
    /**
     * Makes the YYSDK and YYPerUtils setup run only once; the rest of init runs on every call.
     */
    private boolean mHasSet;
    private Intent mIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();

        // Registration lets onMessageEvent receive ShowMainActivity events for the life of the
        // process.
        EventBus.getDefault().register(this);

        setKeyListner();

    }

    /**
     * 添加按键监听
     */
    private void setKeyListner() {
        EvenSDK.getInstance().setOnKeyClickListener(new EvenSDK.OnKeyEnumListener() {
            @Override
            public void onResult(EvenSDK.KeyEnum keyEnum) {
                // The switch has no default, so key values other than these four trigger no
                // action.
                switch (keyEnum) {
                    case VOLUME_ADD:
                        resloveAction(getContext(), BindEnum.B_VOLUME_ADD);
                        break;
                    case VOLUME_ADD_LONG:
                        resloveAction(getContext(), BindEnum.B_VOLUME_ADD_LONG);
                        break;
                    case VOLUME_DES:
                        resloveAction(getContext(), BindEnum.B_VOLUME_DES);
                        break;
                    case VOLUME_DES_LONG:
                        resloveAction(getContext(), BindEnum.B_VOLUME_DES_LONG);
                        break;
                }
            }
        });
    }

    public static void resloveAction(Context context, BindEnum bindEnum) {
        // The stored entry is looked up by the enum's toString value, so each bound key has its
        // own JSON entry.
        String json = DataUtil.getDirectData(context, bindEnum.toString());
        LogUtil.d(TAG, "绑定数据bindEnum:" + bindEnum.toString() + ":" + json);
        // An empty or missing entry means the key has no binding, and the method returns before
        // Gson parsing.
        if (TextUtils.isEmpty(json)) return;
        BindBean bindBean = new Gson().fromJson(json, BindBean.class);
        // Passes the static mContext rather than the context argument, so this depends on onCreate
        // having run.
        ActionSDK.getInstance().doAction(mContext, bindBean);
    }

    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(getContext());
        }
        // These three steps share one try, so an exception in one skips the steps after it, but
        // pay and lock-view setup below still run.
        try {
            reslovePorvideFile();
            setWidthAndHeight();
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        YYPaySDK.getInstance().init(getContext());

        YYYLockViewSDK.getInstance().init(getContext(), new YYYLockViewSDK.OnLockEventListener() {
            @Override
            public void result(LockEvenEnum lockEvenEnum) {
                // Any of these screen or key events hides the lock dialog; other events are
                // ignored.
                switch (lockEvenEnum) {
                    case SCREEN_ON:
                    case SCREEN_OFF:
                    case SCREEN_UnLock:
                    case Key_Home:
                    case Key_Recent:
                        LockDialogViewSDK.getInstance().hide();
                        break;
                }
            }
        });
    }


    /**
     * Wraps ADSDK setup so a failure is only printed and never thrown to the caller.
     */
    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }


    public static Context getContext() {
        return mContext;
    }


    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }


    public static MyApp getInstance() {
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        // exit finishes every activity added here.
        activityList.add(activity);
    }

    public void exit() {

        try {
            // Finishes each tracked activity, then ends the process; the catch also calls
            // System.exit, so the process ends even if a finish throws.
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity showMainActivity) {
        try {
            mIntent = new Intent(getContext(), MainActivity.class);
            // NEW_TASK is required because the start comes from the application context, not from
            // an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
