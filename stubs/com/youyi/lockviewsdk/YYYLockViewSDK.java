// Stand-in for the maker's lock-view library (lockviewsdk): turns the system's screen, unlock, home
// and recents broadcasts into LockEvenEnum events.
package com.youyi.lockviewsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.youyi.lockviewsdk.Core.LockEvenEnum;

public class YYYLockViewSDK {
    private static final YYYLockViewSDK ourInstance = new YYYLockViewSDK();
    private Context mContext;
    private OnLockEventListener mListener;

    public static YYYLockViewSDK getInstance() {
        return ourInstance;
    }

    public interface OnLockEventListener {
        void result(LockEvenEnum lockEvenEnum);
    }

    /** Registers once per application; a later call only replaces the listener. */
    public void init(Context context, OnLockEventListener listener) {
        mListener = listener;
        Context app = context.getApplicationContext();
        if (app == mContext) return;
        mContext = app;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                switch (String.valueOf(intent.getAction())) {
                    case Intent.ACTION_SCREEN_ON:
                        mListener.result(LockEvenEnum.SCREEN_ON);
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        mListener.result(LockEvenEnum.SCREEN_OFF);
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        mListener.result(LockEvenEnum.SCREEN_UnLock);
                        break;
                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        String reason = intent.getStringExtra("reason");
                        if ("homekey".equals(reason)) mListener.result(LockEvenEnum.Key_Home);
                        if ("recentapps".equals(reason)) mListener.result(LockEvenEnum.Key_Recent);
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        app.registerReceiver(receiver, filter);
    }
}
