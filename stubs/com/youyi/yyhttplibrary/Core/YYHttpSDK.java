// Stand-in for the maker's account and pay client (yyhttplibrary) together with its server, which
// is a sign-in and billing service: accounts are kept on this device by device id, every payment is
// answered unpaid, and VIP comes only from a test's own call to grantVipForTest.
package com.youyi.yyhttplibrary.Core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();
    private SharedPreferences mServer;
    private String mDeviceId;

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    public static class UserBean {
        public String sessionId;
        public boolean vip;
        public String offTime;
    }

    /** checkVersion asks the maker's version service, which this stand-in has not. */
    public void init(Context context, boolean checkVersion, String deviceId) {
        mServer = context.getSharedPreferences("yy_http_server", Context.MODE_PRIVATE);
        mDeviceId = deviceId;
    }

    /** Opens this device's account, creating it the first time, under a new session. */
    public UserBean login() {
        String session = UUID.randomUUID().toString();
        mServer.edit().putString("session_" + mDeviceId, session).apply();
        return findUser(session);
    }

    /** The account of that session, or null when the server does not know the session. */
    public UserBean findUser(String sessionId) {
        if (sessionId == null || !sessionId.equals(mServer.getString("session_" + mDeviceId, null))) {
            return null;
        }
        UserBean user = new UserBean();
        user.sessionId = sessionId;
        user.offTime = mServer.getString("vip_" + mDeviceId, "");
        user.vip = !user.offTime.isEmpty();
        return user;
    }

    public boolean deleteUser(String sessionId) {
        if (findUser(sessionId) == null) return false;
        mServer.edit().remove("session_" + mDeviceId).remove("vip_" + mDeviceId).apply();
        return true;
    }

    /** No payment service is reachable: every order stays unpaid. */
    public boolean pay(String sessionId) {
        return false;
    }

    /** For tests only: makes this device's account VIP until offTime. */
    public void grantVipForTest(String offTime) {
        mServer.edit().putString("vip_" + mDeviceId, offTime).apply();
    }
}
