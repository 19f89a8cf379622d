/*
 * Main screen that lists every BindEnum entry with the action stored for it, and lets the user
 * run, clear or assign that action from the list. A side drawer holds the account, VIP, legal,
 * feedback, share and exit entries. onCreate inflates and wires the views, checks the signature on
 * release builds, seeds first-run defaults and registers on EventBus so OnAsConnectBean events
 * refresh the accessibility tip. onResume picks the mIsGDT layout or the login layout, refreshes
 * the user header and rebuilds the list. Bindings are kept through DataUtil as Gson JSON strings
 * keyed by the BindEnum's toString(), and an empty string means unbound, which is the test the
 * adapter and click() both use.
 */
package com.drarovia.slvolumekey.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.drarovia.slvolumekey.AD.ADSDK;
import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.AD.OnBasicListener;
import com.drarovia.slvolumekey.AS.ActionAsSDK;
import com.drarovia.slvolumekey.AS.BindEnum;
import com.drarovia.slvolumekey.AS.OnAsConnectBean;
import com.drarovia.slvolumekey.BallSDK.ActionEnum;
import com.drarovia.slvolumekey.BallSDK.ActionSDK;
import com.drarovia.slvolumekey.Bean.BindBean;
import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.Util.ActivityUtil;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.drarovia.slvolumekey.Util.DebugUtli;
import com.drarovia.slvolumekey.Util.LayoutDialogUtil;
import com.drarovia.slvolumekey.wxapi.AboutUsActivity;
import com.drarovia.slvolumekey.wxapi.DelUserActivity;
import com.drarovia.slvolumekey.wxapi.HttpUtilXYPro;
import com.drarovia.slvolumekey.wxapi.LoginActivity;
import com.drarovia.slvolumekey.wxapi.PayVIPActivity;
import com.drarovia.slvolumekey.wxapi.PhoneUtil;
import com.drarovia.slvolumekey.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views registered with setOnClickListener(this) in initView are routed to the single onClick
 * switch below, and several of the same rows also get MyNameDetailView item listeners in
 * initSetting.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private TitleBarView mIdTitleBar;
    /**
     * Drawer rows; the visibility of mIdLoginOut and mIdDelUser is set in onResume and again in
     * freshView, and freshView runs later on the non-mIsGDT path, so its choice is the one that
     * stays.
     */
    private MyNameDetailView mIdBtQuetion, mIdBtUpdate, mIdServer, mIdPrivate, mIdBtShare, mIdAboutUs, mIdDelUser, mIdLoginOut;
    private LinearLayout mIdLoginLayout, mIdUserIdLayout, mIdTipLayout;
    private TextView mIdBtExit, mIdUserId, mIdOfftime, mIdUserName;
    private ImageView mIdVipYes, mIdUserIdCopy, mImgBg;
    private RoundedImageView mImgUserLogo;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdGdtLayout;
    private ScrollView mIdScrollvewi;
    private LinearLayout mIdLeft;
    private RelativeLayout mIdVipLayout;
    private ListView mIdListview;
    private View mIdServerLine;

    /**
     * Rows that open the share screens of YYSDK through the onClick switch.
     */
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before initSetting, because initSetting calls methods on the view
        // fields that initView fills in.
        setContentView(R.layout.activity_main);
        initView();
        initSetting();

        // The guard keeps the activity from registering twice; EventBus throws if a subscriber
        // that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The title bar's menu icon opens AppSettingActivity, and its back icon opens the drawer
        // from the start edge instead of closing the screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AppSettingActivity.class);
            }

            @Override
            public void onBackClick(View view) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Only release builds check the signing certificate. If it does not match
        // SignEnum.drarovia, the whole app exits before the first-run defaults or any listener
        // below are set up.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.drarovia)) {
                MyApp.getInstance().exit();
            }
        }

        // Runs on every launch but only does work while DataUtil still reports the first-run flag.
        initFirstData();

        // Debug builds only: a long press on the list opens two activities one after the other,
        // and returning true consumes the press.
        if (DebugUtli.isDebugVersion(MyApp.getContext()))
            mIdListview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, slvolumeappMenuActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, slvolumesystemtoolappYYUserActivity001.class);
                    return true;
                }
            });
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the view can be changed directly;
     * the event's content is not read, and the tip is hidden when checkAs reports true and shown
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnAsConnectBean onAsConnectBean) {
        mIdTipLayout.setVisibility(ActionAsSDK.getInstance().checkAs(MyApp.getContext()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the mIsGDT path the account rows are hidden and getUserData is skipped, so freshView
        // does not run from here.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }

        // The same check as onMessageEvent, repeated so that the tip matches the current state
        // each time the screen comes back to the front, even if no event arrived.
        mIdTipLayout.setVisibility(ActionAsSDK.getInstance().checkAs(MyApp.getContext()) ? View.GONE : View.VISIBLE);

        // Rebuilt on each resume so that rows reflect any binding changed while this screen was
        // not in front.
        showListView();
    }

    /**
     * Holds every BindEnum value in declaration order; showListView replaces it on each call.
     */
    private List<BindEnum> mBindList;

    /**
     * Scratch field shared by every navigation path below; it only holds the last Intent built.
     */
    private Intent mIntent;

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);

        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        // initSetting runs after this and sets a new click listener on mIdBtExit, so that button
        // ends up showing a confirm dialog and does not reach the exit case in onClick.
        mIdBtExit.setOnClickListener(this);
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mImgBg = findViewById(R.id.img_bg);
        mIdTipLayout.setOnClickListener(this);


        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);

        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);

        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
        mIdLeft = findViewById(R.id.id_left);

        mIdListview = findViewById(R.id.id_listview);

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);

        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tip_layout:
                // The result is true for the confirm button, and only then is the accessibility
                // settings screen opened through ActionAsSDK.openAs.
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "请先打开无障碍权限",
                        "步骤如下：\n" +
                                "1.找到【无障碍】;\n" +
                                "2.找到【已下载】;\n" +
                                "3.找到【万能音量键】，然后打开;\n" +
                                "4.如无法开启或提示遮挡，请重启手机;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean SureOrCancel) {
                                if (SureOrCancel) {
                                    ActionAsSDK.getInstance().openAs(MyApp.getContext());
                                }
                            }
                        });
                break;
            case R.id.id_bt_quetion:
                // Confirming the feedback dialog calls sendMail; cancelling does nothing.
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "问题反馈",
                        "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\n" +
                                "feedback@mail.example\n" +
                                "反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean SureOrCancel) {
                                if (SureOrCancel) {
                                    sendMail();
                                }
                            }
                        });
                break;
            case R.id.id_bt_update:
                // Opens this app's own store listing, using its package name.
                openByMarket(this, getPackageName());
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.id_private:
                // WebViewActivity receives the page title and ADSDK.HOST + "/private.html" as the
                // extras "title" and "url".
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.bt_share_list:
                // The two share rows hand control to YYSDK with this activity as the context.
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
        }
    }


    private void initFirstData() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            // Defaults applied once: X and Y positions of 300, a size of 150 and an alpha of 1000,
            // in whatever units DataUtil stores.
            DataUtil.setlocation(MainActivity.this, 300, "X");
            DataUtil.setlocation(MainActivity.this, 300, "Y");

            DataUtil.setSize(MainActivity.this, 150);
            DataUtil.setAlpha(MainActivity.this, 1000);

            // Two default bindings: B_VOLUME_ADD_LONG runs TOOL_WX_SAO and B_VOLUME_DES_LONG runs
            // TOOL_OCR_PHOTO.
            actionEnums(BindEnum.B_VOLUME_ADD_LONG, ActionEnum.TOOL_WX_SAO);
            actionEnums(BindEnum.B_VOLUME_DES_LONG, ActionEnum.TOOL_OCR_PHOTO);

            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    /**
     * Builds a BindBean named after the action and stores its JSON under bindEnums.toString(), the
     * same key the adapter and click() read, so these defaults show as configured rows; any value
     * already under that key is overwritten.
     */
    private void actionEnums(BindEnum bindEnums, ActionEnum actionEnums) {
        BindBean bindBean = new BindBean(actionEnums.getActionName(), bindEnums, actionEnums, null);
        DataUtil.setDirectData(MyApp.getContext(), bindEnums.toString(), new Gson().toJson(bindBean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in onCreate, so the finished activity gets no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A new adapter is set on each call, so every row is rebuilt from the stored data.
     */
    private void showListView() {
        mBindList = new ArrayList<>();
        for (BindEnum floatEnum : BindEnum.values()) {
            mBindList.add(floatEnum);
        }
        mIdListview.setAdapter(new FlaotAdapter(mBindList));
    }


    /**
     * Rows are looked up only by position in mBindEnums; getItem and getItemId are not used to
     * find rows.
     */
    private class FlaotAdapter extends BaseAdapter {

        private List<BindEnum> mBindEnums;

        public FlaotAdapter(List<BindEnum> applicationInfos) {
            this.mBindEnums = applicationInfos;
        }

        @Override
        public int getCount() {
            return mBindEnums.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and does not reuse convertView, so no state carries
            // over from an older row.
            convertView = View.inflate(MainActivity.this, R.layout.item_float_edit, null);
            LinearLayout idPressMain = convertView.findViewById(R.id.id_press_main);
            ImageView idImg = convertView.findViewById(R.id.id_img);
            TextView idName = convertView.findViewById(R.id.id_name);
            TextView idActionName = convertView.findViewById(R.id.id_action_name);
            TextView idActionDetail = convertView.findViewById(R.id.id_action_detail);
            ImageView idActionClear = convertView.findViewById(R.id.id_action_clear);
            ImageView idHelp = convertView.findViewById(R.id.id_help);

            final BindEnum floatEnum = mBindEnums.get(position);

            idName.setText(floatEnum.getBindName());

            idHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHelp(floatEnum.getBindName(), floatEnum.getHelpText(), floatEnum.getHelpImg());
                }
            });

            // An empty or missing value means the key is unbound: the red "not configured" label
            // is shown, the clear icon is hidden and help appears only when isShowHelp() is true.
            String value = DataUtil.getDirectData(MainActivity.this, floatEnum.toString());
            if (TextUtils.isEmpty(value)) {
                idActionName.setText("暂未配置");
                idActionName.setTextColor(Color.RED);
                idActionClear.setVisibility(View.GONE);

                if (floatEnum.isShowHelp()) {
                    idHelp.setVisibility(View.VISIBLE);
                } else {
                    idHelp.setVisibility(View.GONE);
                }

            } else {
                idHelp.setVisibility(View.GONE);
                idActionClear.setVisibility(View.VISIBLE);

                idActionClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing writes "" instead of removing the key, which the isEmpty check
                        // treats as unbound; notifyDataSetChanged runs getView again, so the row
                        // turns back to the red label.
                        DataUtil.setDirectData(MainActivity.this, floatEnum.toString(), "");
                        notifyDataSetChanged();
                        ToastUtil.success("删除成功！");
                    }
                });

                // The label shows the name saved inside the BindBean, which initFirstData takes
                // from the action's getActionName().
                BindBean bindBean = new Gson().fromJson(value, BindBean.class);
                idActionName.setText(bindBean.getBindName());
                idActionName.setTextColor(getResources().getColor(R.color.colorAccent));
            }

            Glide.with(MainActivity.this).load(floatEnum.getBindImg()).into(idImg);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-VIP users may use bindings only within the first day after install
                    if (!YYPaySDK.getVip(MyApp.getContext())
                            && ADSDK.getInstance().getInstallMin(MyApp.getContext()) > 24 * 60) {
                        // checkVIP is given the prompt text, and the handler then returns, so the
                        // bound action is not run and ChoseActionActivity is not opened.
                        YYPaySDK.checkVIP(MainActivity.this, "请开通会员后再使用哦！");
                        return;
                    }

                    click(floatEnum);
                }
            });
            return convertView;
        }
    }

    /**
     * Reads the stored binding fresh on each tap: a bound key runs its action through
     * ActionSDK.doAction, and an unbound key opens ChoseActionActivity with the enum's toString()
     * as the "bindEnum" extra, which matches the storage key.
     */
    private void click(BindEnum bindEnum) {
        String value = DataUtil.getDirectData(MainActivity.this, bindEnum.toString());
        if (!TextUtils.isEmpty(value)) {
            BindBean bindBean = new Gson().fromJson(value, BindBean.class);
            ActionSDK.getInstance().doAction(MainActivity.this, bindBean);
        } else {
            mIntent = new Intent(MainActivity.this, ChoseActionActivity.class);
            mIntent.putExtra("title", bindEnum.getBindName());
            mIntent.putExtra("bindEnum", bindEnum.toString());
            startActivity(mIntent);
        }
    }

    /**
     * Returns the package's icon, or null when PackageManager throws NameNotFoundException for
     * pkgName.
     */
    public Drawable getAppInfo(Context context, String pkgName) {
        String appName = "";
        Drawable icon = null;

        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
            icon = packageManager.getApplicationIcon(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return icon;
    }

    private void initSetting() {


        // Shows the installed version name next to the update row.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getAPPVersionName());

        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns true the handler stops, and only a false result goes on
                // to PayVIPActivity.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this))
                    return;
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login row only calls checkLogin and ignores its result.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });


        // Replaces the listener set in initView, so exiting needs a confirm in this dialog first.
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示",
                        "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean SureOrCancel) {
                                if (SureOrCancel) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
            }
        });

        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows in mIdUserId.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });

        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示",
                        "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean SureOrCancel) {
                                if (SureOrCancel) {
                                    // freshView reads the session id again right after loginOut,
                                    // so the header updates without waiting for onResume.
                                    YYPaySDK.getInstance().loginOut();
                                    freshView();
                                }
                            }
                        });
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Opens the same service-terms page as the id_server case in onClick.
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Same store link as the id_bt_update case in onClick.
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Sends the store link through the system share sheet.
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {
            }
        });
    }

    private void getUserData() {
        Log.d("SettingFragment", "getUserData001");
        // With no active network or no stored session id, the header is drawn from local data only
        // and no request is made.
        if (!isNetworkConnected(MyApp.getContext()) || TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            Log.d("SettingFragment", "getUserData002");
            freshView();
            return;
        }
        findUserBean();
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's isAvailable().
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    void findUserBean() {
        // Drawing before the request shows the cached state at once; the success callback draws
        // again whatever SucOrFal says, so the header shows whatever local data the request left.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean SucOrFal, String mess) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean offLine) {
                // When the session is reported offline, the dialog's confirm opens LoginActivity
                // and its cancel exits the app.
                if (offLine) {
                    freshView();
                    LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示",
                            "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean SureOrCancel) {
                                    if (SureOrCancel) {
                                        Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                        // started from the application context, not from an
                                        // Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MyApp.getContext().startActivity(intent);
                                    } else {
                                        MyApp.getInstance().exit();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Draws the account header from locally stored session data: a non-empty session id selects
     * the logged-in branch, and any exception is only printed, which can leave the views partly
     * updated.
     */
    private void freshView() {


        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);

                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                // A getLoginByWx login shows the stored nickname and avatar; any other login shows
                // the brand and model joined by "\r" and the app icon.
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }

                // mIdOfftime is first made visible and then hidden again when mIsGDT is set.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String timeStr = YYPaySDK.getOffTime(MyApp.getContext());
                    // An off-time string that begins with "21" shows the permanent-member label;
                    // any other value is shown as it is after the prefix.
                    if (timeStr.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + timeStr);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");

                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {

                // Logged-out state: the ID, VIP badge, VIP entry, logout and delete rows are
                // hidden, and a login prompt is shown instead.
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openByMarket(Context context, String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the body lists
            // brand, model, Android version and the getIMEI value, and the subject adds the app
            // version name.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String BodyStr = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel() + "\n"
                    + "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n"
                    + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"
                    + getString(R.string.qsn);

            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersionName());
            data.putExtra(Intent.EXTRA_TEXT, BodyStr);

            startActivity(data);
        } catch (Exception e) {
            // Any failure, such as no mail app to handle the intent, ends in this warning toast
            // and no mail is sent.
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }

    }

    private void ShareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is a store page link built from this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        //分享文本内容
        intent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Puts str on the system clipboard as plain text under the label "Label"; any failure is only
     * printed.
     */
    public void setCopyText(Context context, String str) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", str);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An img of 0 means no picture, so the image view is hidden; any other value is loaded through
     * Glide as a resource.
     */
    private void showHelp(String titile, String content, int img) {
        Dialog dialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dialog_buttom_bind_help);
        TextView mBtKnnow = dialog.findViewById(R.id.bt_knnow);
        ImageView mIdImg = dialog.findViewById(R.id.id_img);
        TextView mIdHelpText = dialog.findViewById(R.id.id_help_text);
        TextView mIdHelpTitle = dialog.findViewById(R.id.id_help_title);
        mIdHelpTitle.setText(titile);
        mIdHelpText.setText(content);
        if (img != 0) {
            mIdImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(img).into(mIdImg);
        } else {
            mIdImg.setVisibility(View.GONE);
        }


        // The dialog is a local that this listener captures, and "got it" only dismisses it.
        mBtKnnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
