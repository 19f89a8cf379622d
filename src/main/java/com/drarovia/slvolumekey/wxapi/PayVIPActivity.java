/*
 * A paid order triggers an account refresh, and the screen closes when that refresh reports back;
 * the offline callback is left empty.
 */
package com.drarovia.slvolumekey.wxapi;

import android.os.Bundle;

import com.drarovia.slvolumekey.Activity.BaseActivity;
import com.drarovia.slvolumekey.R;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Buys VIP. A paid order refreshes the account from the server.
 */
public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_pay_vip);
        findViewById(R.id.id_pay).setOnClickListener(v -> {
            // A false result keeps the screen open so the user can try again.
            if (!YYHttpSDK.getInstance().pay(YYPaySDK.getSessionID(this))) {
                ToastUtil.warning("支付未完成！");
                return;
            }
            // finish runs whether or not the refresh succeeded; if the session had expired, it has
            // already been logged out by then.
            HttpUtilXYPro.getInstance().findUserBean((isSuccess, msg) -> finish(), offLine -> {
            });
        });
    }
}
