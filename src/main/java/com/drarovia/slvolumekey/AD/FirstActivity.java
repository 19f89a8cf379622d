/*
 * Shows a full-screen splash and, while the first-run flag from DataUtil.getFisrtTip is set,
 * blocks on an agreement dialog before anything else starts. Accepting with the checkbox ticked
 * clears the flag, runs MyApp.init and then the ad. Declining just finishes the activity. When the
 * flag is already cleared, init and the ad run at once. Once the ad listener fires, MainActivity
 * is started and this activity finishes.
 */
package com.drarovia.slvolumekey.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovia.slvolumekey.Activity.MainActivity;
import com.drarovia.slvolumekey.Activity.WebViewActivity;
import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.drarovia.slvolumekey.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "FirstActivity";

    private Intent mIntent;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        setContentView(R.layout.ad_at_splash);

        showTip();
    }

    private void showTip() {
        if (DataUtil.getFisrtTip(this)) {
            // Dismisses any earlier dialog before the field is replaced, so a repeated call leaves
            // no window showing without a reference.
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.ddd_xy_agreement);
            // Back and outside touches cannot close the dialog, so only the cancel or sure buttons
            // leave it.
            mDialog.setCancelable(false);
            TextView id_content = mDialog.findViewById(R.id.id_content);
            TextView tv_server = mDialog.findViewById(R.id.tv_server);
            TextView tv_private = mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);
            id_content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both link handlers open WebViewActivity with a title and an ADSDK.HOST-based
                    // url; this activity stays below and the dialog is still up on return.
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });
            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // Declining finishes without saving the flag or calling init, so the dialog
                    // shows again on the next launch.
                    finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sure does nothing but show a toast until the checkbox is ticked.
                    if (!checkBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //设置非第一次
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    // Runs after the flag is saved and before showAD, so the SDKs are set up
                    // before the ad starts.
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showAD();
                }
            });
        } else {
            MyApp.getInstance().init();
            showAD();
        }
    }

    private void showAD() {

        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean adStart) {
                // The adStart value is ignored, so MainActivity opens whether or not an ad was
                // shown.
                jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(FirstActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the splash and agreement cannot be left by the back
        // key; all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}
