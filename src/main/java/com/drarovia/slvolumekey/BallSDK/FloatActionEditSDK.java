/*
 * Shows the shared sure dialog with its edit field made visible and pre-filled with the action's
 * name, then hands the user's choice, the trimmed name and the caller's DetailBean, unchanged, to
 * the listener. The one-element array lets the click callback reach the EditText, which can only
 * be looked up after showSureDialog has returned the dialog.
 */
package com.drarovia.slvolumekey.BallSDK;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.drarovia.slvolumekey.Bean.DetailBean;
import com.drarovia.slvolumekey.R;
import com.drarovia.slvolumekey.Util.LayoutDialogUtil;

/**
 * The editor for an action with details: asks the binding's name, filled with the action's name.
 */
public class FloatActionEditSDK {
    private static final FloatActionEditSDK ourInstance = new FloatActionEditSDK();

    public static FloatActionEditSDK getInstance() {
        return ourInstance;
    }

    public interface OnDetailBeanListener {
        void result(boolean result, String name, DetailBean detailBean);
    }

    public void bindAction(Activity activity, ActionEnum actionEnum, DetailBean detailBean, OnDetailBeanListener listener) {
        EditText[] nameEdit = new EditText[1];
        nameEdit[0] = LayoutDialogUtil.showSureDialog(activity, true, actionEnum.getActionName(), "请输入绑定名称",
                true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean SureOrCancel) {
                        // The name is read when the button is tapped, not when the dialog opens;
                        // on cancel the listener still gets the current text, with result false.
                        listener.result(SureOrCancel, nameEdit[0].getText().toString().trim(), detailBean);
                    }
                }).findViewById(R.id.id_edit);
        // setVisibility is applied to the looked-up field whatever the layout's default visibility
        // is.
        nameEdit[0].setVisibility(View.VISIBLE);
        nameEdit[0].setText(actionEnum.getActionName());
    }
}
