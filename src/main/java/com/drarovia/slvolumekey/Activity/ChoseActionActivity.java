/*
 * Lets the user bind one action to the key named by the "bindEnum" extra, and stores that choice
 * through DataUtil as a Gson-serialized BindBean. The left list shows every GroupEnum. Picking a
 * group refills the right list with that group's ActionEnum constants, or for the APP group with
 * installed apps that load off the main thread and can be filtered with the search box. Each row
 * reads the stored binding to draw its check mark. A click overwrites or clears the binding; an
 * action with details first goes through FloatActionEditSDK, then the binding is stored and the
 * screen closes. mGroupEnumChose is shared by both lists and the app loader, so the highlighted
 * group and a late app load agree.
 */
package com.drarovia.slvolumekey.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.AS.BindEnum;
import com.drarovia.slvolumekey.BallSDK.ActionEnum;
import com.drarovia.slvolumekey.BallSDK.FloatActionEditSDK;
import com.drarovia.slvolumekey.BallSDK.GroupEnum;
import com.drarovia.slvolumekey.Bean.BindBean;
import com.drarovia.slvolumekey.Bean.DetailBean;
import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 为按键选择绑定的动作
 */
public class ChoseActionActivity extends BaseActivity {
    private static final String TAG = "ChoseActionActivity";

    private TitleBarView mIdTitleBar;
    private ListView mIdGroupListview;
    private ListView mIdListview;
    private TextView mIdLoading;

    private AppAdapter mAppAdapter;
    /**
     * The full installed-app list, written by the background load in showListView. The search
     * filter always works from this list and never from the adapter's current subset, so widening
     * a query brings earlier matches back.
     */
    private List<AppBean> mAppList;
    /**
     * The group whose items fill the right list. GropupAdapter highlights it, and the app loader
     * checks it before showing its result.
     */
    private GroupEnum mGroupEnumChose;
    private GroupEnum mAllGroupEnums[];

    private String mTitle;
    private BindEnum mBindEnum;
    /**
     * The raw extra, used as the storage key on every write of a binding.
     */
    private String mBindEnumString;
    private MyEditView mIdMySearchView;

    private String mSearchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_action);
        initView();

        mTitle = getIntent().getStringExtra("title");
        mBindEnumString = getIntent().getStringExtra("bindEnum");
        // Enum.valueOf throws IllegalArgumentException for a string that is not a BindEnum
        // constant name, and NullPointerException if the extra is missing, so callers must pass
        // the exact name.
        mBindEnum = BindEnum.valueOf(mBindEnumString);
        mIdTitleBar.setTitle(mBindEnum.getBindName());

        // Set before the group adapter is attached so that its first draw highlights TOOL;
        // showListView assigns it again.
        mGroupEnumChose = GroupEnum.TOOL;
        // Cached so that GropupAdapter can index groups by row position, in declaration order.
        mAllGroupEnums = GroupEnum.values();
        mIdGroupListview.setAdapter(new GropupAdapter());
        showListView(mGroupEnumChose);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGroupListview = findViewById(R.id.id_group_listview);
        mIdListview = findViewById(R.id.id_listview);
        mIdLoading = findViewById(R.id.id_loading);
        mIdMySearchView = findViewById(R.id.id_my_search_view);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                ChoseActionActivity.this.finishMethod();
            }

            @Override
            public void onBackClick(View v) {
                ChoseActionActivity.this.finish();
            }
        });
        setSearchView();

    }

    private void setSearchView() {
        mIdMySearchView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String newText) {
            }

            @Override
            public void onclick(String newText) {

            }
        });
        // Each text change rebuilds the shown app list from mAppList. The search view becomes
        // visible only once the app list has loaded in showListView, which is when mAppAdapter and
        // mAppList are set.
        mIdMySearchView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String newText) {
                mSearchName = newText;
                // An empty query shows the full list again.
                if (TextUtils.isEmpty(mSearchName)) {
                    mAppAdapter.setData(mAppList);
                } else {
                    ArrayList<AppBean> searchList = new ArrayList<>();
                    for (AppBean appBean : mAppList) {
                        String name = appBean.getAppName().toLowerCase();
                        String pack = appBean.getPackageName().toLowerCase();
                        String search = mSearchName.toLowerCase();
                        // Case-insensitive substring match on the app name or the package name:
                        // the query "map" keeps an app named "Maps" and also one whose package is
                        // "com.example.mapper".
                        if (name.equals(search) || name.contains(search) || pack.equals(search) || pack.contains(search)) {
                            searchList.add(appBean);
                        }
                    }
                    // Only the adapter's list is replaced; mAppList stays whole for the next
                    // query.
                    mAppAdapter.setData(searchList);
                }

            }

            @Override
            public void onclick(String newText) {

            }
        });
    }

    /**
     * 显示数据
     */
    private void showListView(GroupEnum groupEnum) {
        // Recorded first so that the UI-thread callback below can tell whether the user has left
        // the APP group while apps were loading.
        mGroupEnumChose = groupEnum;
        if (mGroupEnumChose == GroupEnum.APP) {
            // The loading text shows and the search box hides until the app list arrives.
            mIdLoading.setVisibility(View.VISIBLE);
            mIdMySearchView.setVisibility(View.GONE);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; mAppList is written here and read later on the UI
                    // thread.
                    mAppList = YYSDK.getAllApp(MyApp.getContext());
                    ChoseActionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the user picked another group during the load, the result is not
                            // shown and that group's loading and search states stay as they are,
                            // although mAppList still holds the loaded apps.
                            if (mGroupEnumChose == GroupEnum.APP) {
                                mIdLoading.setVisibility(View.GONE);
                                mIdMySearchView.setVisibility(View.VISIBLE);
                                // A new adapter is built for each load and replaces the one the
                                // search listener filters into.
                                mAppAdapter = new AppAdapter(mAppList);
                                mIdListview.setAdapter(mAppAdapter);
                            }
                        }
                    });
                }
            });
        } else {
            mIdLoading.setVisibility(View.GONE);
            mIdMySearchView.setVisibility(View.GONE);
            // Keeps only the actions of the chosen group, in ActionEnum declaration order; a group
            // without actions gives an empty list.
            List<ActionEnum> actionList = new ArrayList<>();
            for (ActionEnum item : ActionEnum.values()) {
                if (item.getGroupEnum() == mGroupEnumChose) {
                    actionList.add(item);
                }
            }
            // A new BindAdapter is created on each switch, so check marks are read from storage
            // again.
            mIdListview.setAdapter(new BindAdapter(actionList));
        }
    }

    private void finishMethod() {
        finish();
    }

    /**
     * The left-hand group list, with one row per GroupEnum constant; rows are inflated anew on
     * every call and convertView is not reused.
     */
    private class GropupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllGroupEnums.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(MyApp.getContext(), R.layout.item_grouptype, null);
            TextView name_tv = inflate.findViewById(R.id.id_name);
            View id_view = inflate.findViewById(R.id.id_view);
            final GroupEnum groupEnum = mAllGroupEnums[position];
            name_tv.setText(groupEnum.getGroupName());
            // The selected group gets a visible marker view, a white background and accent text.
            // The others get an INVISIBLE marker, which keeps its space so the text does not
            // shift, and the group background color.
            if (mGroupEnumChose == groupEnum) {
                id_view.setVisibility(View.VISIBLE);
                name_tv.setBackgroundColor(MyApp.getContext().getResources().getColor(R.color.white));
                name_tv.setTextColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
            } else {
                id_view.setVisibility(View.INVISIBLE);
                name_tv.setBackgroundColor(MyApp.getContext().getResources().getColor(R.color.group));
                name_tv.setTextColor(MyApp.getContext().getResources().getColor(R.color.text_color));
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is updated before notifyDataSetChanged so that the redraw
                    // moves the highlight; then the right list is refilled.
                    mGroupEnumChose = groupEnum;
                    notifyDataSetChanged();
                    showListView(groupEnum);
                }
            });
            return inflate;

        }
    }

    /**
     * The right-hand list for groups other than APP. Each row shows an action with either an enter
     * arrow, for actions with details, or a check mark that reflects the stored binding.
     */
    private class BindAdapter extends BaseAdapter {
        private List<ActionEnum> mList;

        public BindAdapter(List<ActionEnum> actionList) {
            mList = actionList;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(ChoseActionActivity.this, R.layout.iv_bind_chose, null);
            final ImageView img_iv = inflate.findViewById(R.id.id_img);
            final ImageView checked_iv = inflate.findViewById(R.id.id_checked);
            final ImageView unchecked_iv = inflate.findViewById(R.id.id_unchecked);
            final ImageView enter_iv = inflate.findViewById(R.id.id_enter);
            TextView name_tv = inflate.findViewById(R.id.id_name);
            final ActionEnum actionEnum = mList.get(position);
            Glide.with(MyApp.getContext()).load(actionEnum.getActionImg()).into(img_iv);
            name_tv.setText(actionEnum.getActionName());

            // An action with details needs more input, so its row shows an arrow instead of a
            // check mark and is never drawn as checked here.
            if (actionEnum.isHasDetail()) {
                enter_iv.setVisibility(View.VISIBLE);
                checked_iv.setVisibility(View.GONE);
                unchecked_iv.setVisibility(View.GONE);

                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // FloatActionEditSDK collects the details. On success, the binding is
                        // stored with the name and DetailBean it returns and the screen closes; on
                        // failure nothing is stored and the list stays open.
                        FloatActionEditSDK.getInstance().bindAction(ChoseActionActivity.this, actionEnum,
                                    null, new FloatActionEditSDK.OnDetailBeanListener() {
                                @Override
                                public void result(boolean result, String name, DetailBean detailBean) {
                                    if (result) {
                                        BindBean bind = new BindBean(name, mBindEnum, actionEnum, detailBean);
                                        DataUtil.setDirectData(ChoseActionActivity.this, mBindEnumString, new Gson().toJson(bind));
                                        finishMethod();
                                    }
                                }
                            });
                    }
                });
            } else {
                enter_iv.setVisibility(View.GONE);
                // Only one binding is stored per key, so at most one action row in this list is
                // drawn checked.
                String bind = DataUtil.getDirectData(MyApp.getContext(), mBindEnum.toString());
                if (!TextUtils.isEmpty(bind)) {
                    BindBean bindBean = new Gson().fromJson(bind, BindBean.class);
                    if (bindBean.getActionEnum().equals(actionEnum)) {
                        checked_iv.setVisibility(View.VISIBLE);
                        unchecked_iv.setVisibility(View.GONE);
                    } else {
                        checked_iv.setVisibility(View.GONE);
                        unchecked_iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    checked_iv.setVisibility(View.GONE);
                    unchecked_iv.setVisibility(View.VISIBLE);
                }
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Storage is read again at click time, because another row's click may
                        // have changed it after this row was drawn.
                        String bind = DataUtil.getDirectData(MyApp.getContext(), mBindEnum.toString());
                        if (!TextUtils.isEmpty(bind)) {
                            BindBean bindBean = new Gson().fromJson(bind, BindBean.class);
                            // Tapping the action that is already bound unbinds it by storing an
                            // empty string, which every TextUtils.isEmpty check here treats as no
                            // binding.
                            if (bindBean.getActionEnum().equals(actionEnum)) {
                                DataUtil.setDirectData(ChoseActionActivity.this, mBindEnumString, "");
                                checked_iv.setVisibility(View.GONE);
                                unchecked_iv.setVisibility(View.VISIBLE);
                            } else {
                                // A different action replaces the binding. It has no details, so
                                // its DetailBean is null and the action's name becomes the binding
                                // name.
                                BindBean newBean = new BindBean(actionEnum.getActionName(), mBindEnum, actionEnum, null);
                                DataUtil.setDirectData(ChoseActionActivity.this, mBindEnumString, new Gson().toJson(newBean));
                                checked_iv.setVisibility(View.VISIBLE);
                                unchecked_iv.setVisibility(View.GONE);
                                // Redraws all rows so that the previously checked row turns
                                // unchecked.
                                notifyDataSetChanged();
                            }
                        } else {
                            // Nothing is stored yet, so no other row is checked and only this
                            // row's marks change.
                            BindBean newBean = new BindBean(actionEnum.getActionName(), mBindEnum, actionEnum, null);
                            DataUtil.setDirectData(ChoseActionActivity.this, mBindEnumString, new Gson().toJson(newBean));
                            checked_iv.setVisibility(View.VISIBLE);
                            unchecked_iv.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return inflate;
        }

        public void setData(List<ActionEnum> data) {
            mList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * The app list for the APP group, with one row per AppBean; only the row whose package is
     * stored together with APP_OPEN is drawn checked.
     */
    private class AppAdapter extends BaseAdapter {
        private List<AppBean> mList;

        public AppAdapter(List<AppBean> appList) {
            mList = appList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(ChoseActionActivity.this, R.layout.iv_bind_app, null);
            final ImageView img_iv = inflate.findViewById(R.id.id_img);
            final ImageView checked_iv = inflate.findViewById(R.id.id_checked);
            final ImageView unchecked_iv = inflate.findViewById(R.id.id_unchecked);
            TextView name_tv = inflate.findViewById(R.id.id_name);
            final AppBean appBean = mList.get(position);
            Glide.with(MyApp.getContext()).load(appBean.getAppIcon()).into(img_iv);
            name_tv.setText(appBean.getAppName());
            // A row is checked when the stored action is APP_OPEN for this row's app.
            String bind = DataUtil.getDirectData(MyApp.getContext(), mBindEnum.toString());
            if (!TextUtils.isEmpty(bind)) {
                BindBean bindBean = new Gson().fromJson(bind, BindBean.class);
                if (bindBean.getActionEnum().equals(ActionEnum.APP_OPEN)
                        && appBean.getPackageName().equals(bindBean.getDetailBean().getPack_name())) {
                    checked_iv.setVisibility(View.VISIBLE);
                    unchecked_iv.setVisibility(View.GONE);
                } else {
                    checked_iv.setVisibility(View.GONE);
                    unchecked_iv.setVisibility(View.VISIBLE);
                }
            } else {
                checked_iv.setVisibility(View.GONE);
                unchecked_iv.setVisibility(View.VISIBLE);
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storage is read again at click time, not taken from when the row was drawn.
                    // If this app is stored, the click unbinds by writing an empty string.
                    // Otherwise this app is bound, with its display name as the binding name.
                    String old = DataUtil.getDirectData(MyApp.getContext(), mBindEnum.toString());
                    if (!TextUtils.isEmpty(old)) {
                        BindBean oldBean = new Gson().fromJson(old, BindBean.class);
                        if (oldBean.getActionEnum().equals(ActionEnum.APP_OPEN)
                                && appBean.getPackageName().equals(oldBean.getDetailBean().getPack_name())) {
                            DataUtil.setDirectData(ChoseActionActivity.this, mBindEnumString, "");
                            checked_iv.setVisibility(View.GONE);
                            unchecked_iv.setVisibility(View.VISIBLE);
                        } else {
                            // The package name stored here is the value that the check-mark
                            // comparisons read back.
                            DetailBean detail = new DetailBean();
                            detail.setPack_name(appBean.getPackageName());
                            BindBean bindBean = new BindBean(appBean.getAppName(), mBindEnum,
                                    ActionEnum.APP_OPEN, detail);
                            DataUtil.setDirectData(ChoseActionActivity.this, mBindEnumString,
                                    new Gson().toJson(bindBean));
                            checked_iv.setVisibility(View.VISIBLE);
                            unchecked_iv.setVisibility(View.GONE);
                            // Redraws so that the row of the previously bound app, if it is shown,
                            // turns unchecked.
                            notifyDataSetChanged();
                        }
                    } else {
                        DetailBean detail = new DetailBean();
                        detail.setPack_name(appBean.getPackageName());
                        BindBean bindBean = new BindBean(appBean.getAppName(), mBindEnum,
                                ActionEnum.APP_OPEN, detail);
                        DataUtil.setDirectData(ChoseActionActivity.this, mBindEnumString,
                                new Gson().toJson(bindBean));
                        checked_iv.setVisibility(View.VISIBLE);
                        unchecked_iv.setVisibility(View.GONE);
                    }
                }
            });
            return inflate;
        }

        /**
         * Called by the search filter to swap the shown subset and redraw it.
         */
        public void setData(List<AppBean> data) {
            mList = data;
            notifyDataSetChanged();
        }
    }
}
