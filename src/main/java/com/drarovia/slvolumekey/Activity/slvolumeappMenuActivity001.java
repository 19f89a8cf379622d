/*
 * Builds a plain list from ActionEnum.values() and hands the tapped entry straight to
 * ActionSDK.doAction, so any action can be run without a saved key binding. The label array and
 * the enum array share their indices, which is what lets one list position pick both the shown
 * name and the action to run.
 */
package com.drarovia.slvolumekey.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarovia.slvolumekey.BallSDK.ActionEnum;
import com.drarovia.slvolumekey.BallSDK.ActionSDK;
import com.drarovia.slvolumekey.Bean.BindBean;
import com.drarovia.slvolumekey.R;

/**
 * Debug builds only: lists every action and runs the tapped one.
 */
public class slvolumeappMenuActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_menu);
        ListView listView = findViewById(R.id.id_listview);
        ActionEnum[] actions = ActionEnum.values();
        String[] names = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            names[i] = actions[i].getActionName();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The BindBean is built on the spot with no BindEnum and no DetailBean, so APP_OPEN run
        // from here always reaches openApp with null details and ends in its not-installed
        // warning.
        listView.setOnItemClickListener((parent, view, position, id) -> ActionSDK.getInstance().doAction(this,
                new BindBean(names[position], null, actions[position], null)));
    }
}
