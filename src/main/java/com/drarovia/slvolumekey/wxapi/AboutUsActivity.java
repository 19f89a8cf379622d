/*
 * Sets the layout with the back-closing title bar, then fills in the name from the app_name
 * resource and the version from PhoneUtil.
 */
package com.drarovia.slvolumekey.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.drarovia.slvolumekey.Activity.BaseActivity;
import com.drarovia.slvolumekey.R;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls below, since the views only exist once the
        // layout is set.
        setContentWithBack(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.id_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.id_version)).setText("当前版本" + PhoneUtil.getAPPVersionName());
    }
}
