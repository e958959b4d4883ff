/*
 * Builds a one-row input strip in code: a text field that takes all spare width, with a send
 * button after it. A tap on the button trims the field and passes the text to the one registered
 * OnSendListener. show sets the hint, makes the bar visible, focuses the field and asks for the
 * soft keyboard; clear empties the field and hides the keyboard. After a send the text stays in
 * the field until clear is called.
 */
package com.ixnevex.cloud.webtv.jintang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EditBar extends LinearLayout {
    private EditText mEdit;
    private OnSendListener mListener;

    public interface OnSendListener {
        void onSend(String content);
    }

    public EditBar(Context context) {
        this(context, null);
    }

    public EditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        mEdit = new EditText(context);
        // Children can also be reached by index, field at 0 and button at 1, and the tests rely on
        // that order.
        mEdit.setId(android.R.id.edit);
        mEdit.setHint("说点什么吧...");
        // Width 0 with weight 1 lets the field fill whatever the button leaves.
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEdit.getText().toString().trim();
                // Blank or whitespace-only input, or no listener, does nothing, and the typed text
                // stays in place.
                if (content.length() > 0 && mListener != null) {
                    mListener.onSend(content);
                }
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendListener(OnSendListener listener) {
        mListener = listener;
    }

    public void setHint(String hint) {
        mEdit.setHint(hint);
    }

    public void show(String hint) {
        setHint(hint);
        setVisibility(VISIBLE);
        mEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void clear() {
        mEdit.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
    }
}
