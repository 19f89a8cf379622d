/*
 * Settings screen with three radio buttons that store a result type of 0, 1 or 2 through DataUtil,
 * and a switch that starts or stops the DoubleUtils feature. onResume reads both states back into
 * the views, so the screen shows what is stored and running rather than the last tap. Turning the
 * switch on passes gates in order: YYPerUtils.hasOp, a one-time tip dialog remembered through
 * DoubleUtils.setShowTip, and two permission requests in openWall. Any refusal unchecks the switch
 * again.
 */
package com.drarovia.slvolumekey.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.Safe.DoubleUtils;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarView mIdTitleBar;
    private RadioButton mIdBtToast;
    private RadioButton mIdBtShare;
    private RadioButton mIdBtEdit;
    private MyNameDetailView mIdSafeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_setting);
        initView();
        // initView must run before init, because init attaches listeners to the views it looks up.
        init();
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backView) {
                finish();
            }

            @Override
            public void onMenuClick(View menuView) {

            }

            @Override
            public void onTitleClick(View title) {

            }
        });

        mIdSafeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isCheck) {
                // The switch has already changed when this runs, so each failed gate sets it back
                // to unchecked to match the state DoubleUtils is actually in.
                if(!YYPerUtils.hasOp()){
                    YYPerUtils.openOp();
                    mIdSafeLayout.setChecked(false);
                }else{
                    if(isCheck){
                        if (DoubleUtils.getShowTip(MyApp.getContext())) {
                            openWall();
                        } else {
                            // On OK the acceptance is stored, so later attempts to turn the switch
                            // on skip the dialog. Cancel reverts the switch.
                            DoubleUtils.shwoTip(AppSettingActivity.this, new DoubleUtils.OnResultClickListener() {
                                @Override
                                public void result(boolean isOk) {
                                    if (isOk) {
                                        DoubleUtils.setShowTip(MyApp.getContext(), true);
                                        openWall();
                                    } else {
                                        mIdSafeLayout.setChecked(false);
                                    }
                                }
                            });
                        }
                    }else{
                        // Turning off clears the saved bitmap string before stopping, the same
                        // reset openWall does before open.
                        DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                        DoubleUtils.getInstance().stop();
                    }
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRunning with this package name decides the switch, so a feature stopped elsewhere
        // shows as off on return.
        mIdSafeLayout.setChecked(DoubleUtils.getInstance().isRunning(this,this.getPackageName()));
        // Any stored value other than 0, 1 or 2 leaves all three buttons as the layout set them.
        switch (DataUtil.getResultType(MyApp.getContext())){
            case 0:
                mIdBtToast.setChecked(true);
                break;
            case 1:
                mIdBtShare.setChecked(true);
                break;
            case 2:
                mIdBtEdit.setChecked(true);
                break;
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtToast = findViewById(R.id.id_bt_toast);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtEdit = findViewById(R.id.id_bt_edit);
        mIdBtToast.setOnClickListener(this);
        mIdBtShare.setOnClickListener(this);
        mIdBtEdit.setOnClickListener(this);
        mIdSafeLayout = findViewById(R.id.id_safe_layout);

    }

    @Override
    public void onClick(View v) {
        // These writes are the values onResume maps back: toast is 0, share is 1, edit is 2.
        switch (v.getId()) {
            case R.id.id_bt_toast:
                DataUtil.setResultType(MyApp.getContext(), 0);
                break;
            case R.id.id_bt_share:
                DataUtil.setResultType(MyApp.getContext(), 1);
                break;
            case R.id.id_bt_edit:
                DataUtil.setResultType(MyApp.getContext(), 2);
                break;
        }
    }

    /**
     * Image permission is requested first, and storage only after it is granted. Only when both
     * succeed is the saved bitmap cleared and DoubleUtils opened. Otherwise the switch is
     * unchecked and a warning is shown.
     */
    private void openWall() {
        YYPerUtils.image(AppSettingActivity.this,
                "设置壁纸需要申请读取壁纸共享图片权限哦",
                new OnPerListener() {
                    @Override
                    public void result(boolean isOk, String data) {
                        if (isOk) {
                            YYPerUtils.sdThree(AppSettingActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                                @Override
                                public void result(boolean isOk, String data) {
                                    if (isOk) {
                                        DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                                        DoubleUtils.getInstance().open(AppSettingActivity.this);
                                    } else {
                                        mIdSafeLayout.setChecked(false);
                                        ToastUtil.warning( "缺少必要权限！'");
                                    }
                                }
                            });
                        } else {
                            mIdSafeLayout.setChecked(false);
                            ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                        }
                    }
                });
    }
}
