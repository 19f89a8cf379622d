/*
 * The static getters read the "YYPaySDK" preferences through whatever context the caller passes,
 * while loginOut uses mContext, so init must run before any logout. saveUser writes only the
 * session id, VIP flag and expiry; the login-type, nickname and image keys default to false or "".
 * checkVIP chains into checkLogin, which opens LoginActivity when logged out; otherwise
 * PayVIPActivity opens.
 */
package com.drarovia.slvolumekey.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drarovia.slvolumekey.Util.ActivityUtil;
import com.drarovia.slvolumekey.Util.LayoutDialogUtil;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

/**
 * The account state kept on the device: session id, WeChat login, nickname, avatar, VIP, expiry.
 */
public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();
    /**
     * Holds the application context, so the singleton never keeps an activity alive.
     */
    private Context mContext;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    /** Keeps what the server says of the account. */
    public static void saveUser(Context context, YYHttpSDK.UserBean user) {
        // Keys not written here keep their earlier values, since saveUser does not clear the file
        // first.
        sp(context).edit().putString("SessionID", user.sessionId).putBoolean("Vip", user.vip)
                .putString("OffTime", user.offTime).apply();
    }

    public static String getSessionID(Context context) {
        return sp(context).getString("SessionID", "");
    }

    public static boolean getLoginByWx(Context context) {
        return sp(context).getBoolean("LoginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return sp(context).getString("WxNickName", "");
    }

    public static String getWxImg(Context context) {
        return sp(context).getString("WxImg", "");
    }

    public static boolean getVip(Context context) {
        return sp(context).getBoolean("Vip", false);
    }

    public static String getOffTime(Context context) {
        return sp(context).getString("OffTime", "");
    }

    /** Opens LoginActivity and returns true when logged out. */
    public boolean checkLogin(Activity activity) {
        // An empty session id is the logged-out state; true tells the caller that LoginActivity
        // has been opened and it should stop.
        if (getSessionID(activity).isEmpty()) {
            ActivityUtil.skipActivity(activity, LoginActivity.class);
            return true;
        }
        return false;
    }

    public void loginOut() {
        // clear removes every key in the file, so afterwards getSessionID returns "" and getVip
        // returns false.
        sp(mContext).edit().clear().apply();
    }

    /** Offers VIP: sure opens PayVIPActivity, after LoginActivity when logged out. */
    public static void checkVIP(Activity activity, String msg) {
        LayoutDialogUtil.showSureDialog(activity, true, "温馨提示", msg, true, true, "取消", "开通会员",
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean SureOrCancel) {
                        // Cancel does nothing. Sure while logged out opens only LoginActivity, so
                        // after logging in the user has to accept the offer again to reach
                        // PayVIPActivity.
                        if (SureOrCancel && !getInstance().checkLogin(activity)) {
                            ActivityUtil.skipActivity(activity, PayVIPActivity.class);
                        }
                    }
                });
    }
}
