/*
 * Holds one shared helper that checks whether the app's accessibility service is enabled, opens
 * the system accessibility settings, and forwards global actions to the connected service. init
 * must run after the service has connected, because it copies the service instance once;
 * performAction then returns false while that copy is null.
 */
package com.drarovia.slvolumekey.AS;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.Util.LogUtil;

import java.util.List;

public class ActionAsSDK {
    private static final String TAG = "ActionAsSDK";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActionAsSDK ourInstance = new ActionAsSDK();
    private int mScreenWith;
    private int mScreenHeight;
    Context mContext;
    private Intent mIntent;
    private Accessibility mAccessibility;
    private Thread mThread;
    private Handler mHandler;
    private boolean mResult;

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    private ActionAsSDK() {
    }

    public void init(Context context) {
        mContext = context;
        // Read only at this moment; if the service connects later, init has to be called again
        // before performAction can work.
        mAccessibility = Accessibility.getInstance();
        mScreenWith = MyApp.mWidth;
        mScreenHeight = MyApp.mHeight;
    }

    public boolean checkAs(Context context) {
        boolean accessibilityEnabled = false;
        // The service is matched by a substring of its id, made from the app's package name and
        // the relative class name.
        final String service = context.getPackageName() + "/.AS.Accessibility";
        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
        // Only enabled services whose feedback type includes generic feedback are listed, so the
        // check relies on the service declaring that type.
        List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager
                .getEnabledAccessibilityServiceList(
                        AccessibilityServiceInfo.FEEDBACK_GENERIC);
        LogUtil.d(TAG,"无障碍列表大小：" + accessibilityServices.size());
        for (AccessibilityServiceInfo info : accessibilityServices) {
            String id = info.getId();
            LogUtil.d(TAG,"无障碍列表：" + id);
            if (id.contains(service)) {
                accessibilityEnabled = true;
                break;
            }
        }
        return accessibilityEnabled;
    }

    /**
     * Failures to start the settings screen are printed and otherwise ignored.
     */
    public void openAs(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // Needed because context may not be an Activity, and starting an activity from such a
            // context requires a new task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without acting when no service instance was captured by init.
     */
    public boolean performAction(Accessibility.ActionType type) {
        if (mAccessibility == null) {
            return false;
        }
        return mAccessibility.performAction(type);
    }

}
