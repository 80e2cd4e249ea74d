/*
 * Shows a caller-supplied message with exit and next buttons, each of which calls the matching
 * method of an OnEventListener. setContent and setListener must be called before the dialog is
 * first shown, because onCreate reads both at that point. The text is copied into the view only
 * once, and the click handlers call the listener directly.
 */
package com.zenrofen.etcar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrofen.etcar.R;

public class RefuseXieYiDialog extends Dialog {

    private String content;
    private OnEventListener mListener;

    public RefuseXieYiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refuse_xieyi);
        findViewById(R.id.tv_exit).setOnClickListener(view -> {
            mListener.onExit();
        });
        findViewById(R.id.tv_next).setOnClickListener(view -> {
            mListener.onNext();
        });
        TextView contentView = findViewById(R.id.tv_content);
        contentView.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }

    public interface OnEventListener {
        void onExit();

        void onNext();
    }

}
