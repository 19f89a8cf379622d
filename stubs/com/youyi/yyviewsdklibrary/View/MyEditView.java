// Stand-in for the maker's view library (yyviewsdklibrary): a search field that reports each change
// and the keyboard's search action.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditView extends EditText {
    public interface OnTextChangeListener {
        void change(String newText);

        void onclick(String newText);
    }

    private TextWatcher mWatcher;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    /** Replaces the previous listener. */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        if (mWatcher != null) removeTextChangedListener(mWatcher);
        mWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                listener.change(s.toString());
            }
        };
        addTextChangedListener(mWatcher);
        setOnEditorActionListener((v, actionId, event) -> {
            listener.onclick(getText().toString());
            return true;
        });
    }
}
