/*
 * A single button sends the deletion for the stored session through YYHttpSDK, clears the local
 * account with loginOut, shows a toast and closes the screen.
 */
package com.drarovia.slvolumekey.wxapi;

import android.os.Bundle;

import com.drarovia.slvolumekey.Activity.BaseActivity;
import com.drarovia.slvolumekey.R;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Deletes the account on the server, then logs out.
 */
public class DelUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_del_user);
        findViewById(R.id.id_del).setOnClickListener(v -> {
            // The session id is read before loginOut because loginOut clears it from storage.
            YYHttpSDK.getInstance().deleteUser(YYPaySDK.getSessionID(this));
            YYPaySDK.getInstance().loginOut();
            ToastUtil.success("账号已注销！");
            finish();
        });
    }
}
