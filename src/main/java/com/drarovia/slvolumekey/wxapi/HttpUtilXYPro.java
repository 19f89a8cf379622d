/*
 * One shared instance wraps the server lookup of the stored session and reports the outcome to two
 * listeners: offline state first, then success and message.
 */
package com.drarovia.slvolumekey.wxapi;

import android.content.Context;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.AD.OnBasicListener;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    public interface OnOffLine {
        void result(boolean offLine);
    }

    /**
     * Refreshes the account from the server. A session the server no longer knows is logged out
     * here and reported offLine.
     */
    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        // Uses the application context, so it can run without an activity, while loginOut relies
        // on the context YYPaySDK received in init.
        Context context = MyApp.getContext();
        YYHttpSDK.UserBean user = YYHttpSDK.getInstance().findUser(YYPaySDK.getSessionID(context));
        // A null user means the server did not recognise the session; onOffLine hears true before
        // the listener hears failure.
        if (user == null) {
            YYPaySDK.getInstance().loginOut();
            onOffLine.result(true);
            listener.result(false, "登录已过期");
            return;
        }
        // Overwrites the stored session id, VIP flag and expiry with the server's values.
        YYPaySDK.saveUser(context, user);
        onOffLine.result(false);
        listener.result(true, "");
    }
}
