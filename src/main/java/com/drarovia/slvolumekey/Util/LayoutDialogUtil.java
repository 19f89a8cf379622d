package com.drarovia.slvolumekey.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drarovia.slvolumekey.R;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean SureOrCancel);
    }

    /** Builds and shows a centred dialog of that layout. */
    public static Dialog createDailog(Context context, int layout) {
        return create(context, layout, Gravity.CENTER);
    }

    /** Builds and shows a dialog of that layout at the bottom of the screen. */
    public static Dialog createBottomDailog(Context context, int layout) {
        return create(context, layout, Gravity.BOTTOM);
    }

    private static Dialog create(Context context, int layout, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog with a title, a text and a sure button, and a cancel button when showCancel is set.
     * Sure reports true, cancel false; both close it.
     */
    public static Dialog showSureDialog(Context context, boolean cancelable, String title, String content,
                                        boolean showTitle, boolean showCancel, String cancelText, String sureText,
                                        OnResultClickListener listener) {
        Dialog dialog = createDailog(context, R.layout.dialog_sure);
        dialog.setCancelable(cancelable);
        TextView titleView = dialog.findViewById(R.id.id_title);
        titleView.setText(title);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        ((TextView) dialog.findViewById(R.id.id_content)).setText(content);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        sure.setText(sureText);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.result(false);
        });
        sure.setOnClickListener(v -> {
            dialog.dismiss();
            listener.result(true);
        });
        return dialog;
    }
}
