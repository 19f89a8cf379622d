/*
 * The login button asks YYHttpSDK for an account and stores the result through YYPaySDK.saveUser,
 * then closes the screen.
 */
package com.drarovia.slvolumekey.wxapi;

import android.os.Bundle;

import com.drarovia.slvolumekey.Activity.BaseActivity;
import com.drarovia.slvolumekey.R;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Logs in with this device's account.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_login);
        findViewById(R.id.id_login).setOnClickListener(v -> {
            // checkLogin treats any non-empty session id as logged in, so the session saved here
            // is what lets later checks pass.
            YYPaySDK.saveUser(this, YYHttpSDK.getInstance().login());
            ToastUtil.success("登录成功！");
            finish();
        });
    }
}
