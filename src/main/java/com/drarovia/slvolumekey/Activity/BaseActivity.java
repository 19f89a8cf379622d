package com.drarovia.slvolumekey.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.drarovia.slvolumekey.AD.MyApp;
import com.drarovia.slvolumekey.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Base of the screens: each is recorded so MyApp.exit can finish them.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    /** Sets the layout; its title bar's back closes the screen. */
    protected void setContentWithBack(int layout) {
        setContentView(layout);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
    }
}
