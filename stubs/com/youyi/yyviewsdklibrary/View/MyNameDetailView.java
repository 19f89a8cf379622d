// Stand-in for the maker's view library (yyviewsdklibrary): a settings row with a name
// (android:text), a detail and, when android:checkable is true, a switch.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isCheck);
    }

    private final TextView mDetail;
    private final Switch mSwitch;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        TextView name = new TextView(context);
        name.setText(a.getText(0));
        mDetail = new TextView(context);
        mSwitch = new Switch(context);
        mSwitch.setVisibility(a.getBoolean(1, false) ? VISIBLE : GONE);
        a.recycle();
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mDetail);
        addView(mSwitch);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    /** Sets the switch without reporting it; only the user's toggle reaches onChecked. */
    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        setOnClickListener(listener::onItemClick);
        mSwitch.setOnClickListener(v -> listener.onChecked(mSwitch.isChecked()));
    }
}
