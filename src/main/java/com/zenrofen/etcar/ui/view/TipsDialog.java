/*
 * Builds a dialog from the tips layout with the given question and button texts. cancelable
 * decides both whether Back closes it and whether a touch outside closes it. The listener must be
 * set before the yes button is tapped, as it is called directly.
 */
package com.zenrofen.etcar.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.etcar.R;

/**
 * A question with a yes and a no button; yes calls the listener, either one closes the dialog.
 */
public class TipsDialog {

    private OnTipsListener mListener;

    public Dialog create(Context context, String msg, String yes, String no, boolean cancelable) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        RelativeLayout layout = contentView.findViewById(R.id.layout);
        TextView contentTv = contentView.findViewById(R.id.tv_content);
        TextView confirmTv = contentView.findViewById(R.id.tv_confirm);
        TextView noTv = contentView.findViewById(R.id.tv_no);
        contentTv.setText(msg);
        confirmTv.setText(yes);
        noTv.setText(no);
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // -1 for width and height is MATCH_PARENT, so the layout fills the dialog's window.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        confirmTv.setOnClickListener(v -> {
            // Closes the dialog before accept runs, so the dialog is already gone whatever the
            // listener does.
            dialog.dismiss();
            mListener.accept();
        });
        // No only closes the dialog; the listener hears nothing.
        noTv.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    public void setOnTipsListener(OnTipsListener listener) {
        this.mListener = listener;
    }

    public interface OnTipsListener {
        void accept();
    }
}
