// Stand-in for the maker's view library (yyviewsdklibrary): a title bar with back, title and menu.
// android:text is the title; android:drawableLeft and android:drawableRight are the back and menu
// icons (without drawableRight there is no menu).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }

    private final ImageView mBack;
    private final TextView mTitle;
    private final ImageView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text,
                android.R.attr.drawableLeft, android.R.attr.drawableRight});
        mBack = new ImageView(context);
        Drawable back = a.getDrawable(1);
        if (back == null) back = context.getDrawable(android.R.drawable.ic_menu_revert);
        mBack.setImageDrawable(back);
        mTitle = new TextView(context);
        mTitle.setText(a.getText(0));
        mTitle.setTextSize(18);
        mMenu = new ImageView(context);
        mMenu.setImageDrawable(a.getDrawable(2));
        mMenu.setVisibility(mMenu.getDrawable() == null ? GONE : VISIBLE);
        a.recycle();
        addView(mBack, new LayoutParams(size, size));
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mMenu, new LayoutParams(size, size));
        mBack.setOnClickListener(v -> { if (mListener != null) mListener.onBackClick(v); });
        mTitle.setOnClickListener(v -> { if (mListener != null) mListener.onTitleClick(v); });
        mMenu.setOnClickListener(v -> { if (mListener != null) mListener.onMenuClick(v); });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
