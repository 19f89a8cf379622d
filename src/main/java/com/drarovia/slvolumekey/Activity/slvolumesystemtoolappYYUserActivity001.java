/*
 * Reads the stored account fields once, when the screen is created, through the static getters of
 * PhoneUtil and YYPaySDK, and prints them as labelled lines. The text is not refreshed if the
 * account changes while the screen stays open.
 */
package com.drarovia.slvolumekey.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.wxapi.PhoneUtil;
import com.drarovia.slvolumekey.wxapi.YYPaySDK;

/**
 * Debug builds only: the account state YYPaySDK holds.
 */
public class slvolumesystemtoolappYYUserActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_user);
        TextView content = findViewById(R.id.id_content);
        // An empty session id or expiry shows as nothing after its label, since those getters
        // default to "".
        content.setText("ID：" + PhoneUtil.getIMEI(this)
                + "\n会话：" + YYPaySDK.getSessionID(this)
                + "\n微信登录：" + YYPaySDK.getLoginByWx(this)
                + "\nVIP：" + YYPaySDK.getVip(this)
                + "\n到期时间：" + YYPaySDK.getOffTime(this));
    }
}
