/*
 * Shows "new version" with the version number in the tips layout, with update-now and later
 * buttons. Only the update button calls the listener, after closing the dialog. The dialog keeps
 * Dialog's default cancel behavior. The listener must be set before update is tapped, as it is
 * called directly.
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
 * Offers a new version, which the driver can update to now or put aside.
 */
public class UpdateDialog {

    private OnUpdateListener mListener;

    public Dialog create(Context context, String versionNumber, int type) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        RelativeLayout layout = contentView.findViewById(R.id.layout);
        TextView contentTv = contentView.findViewById(R.id.tv_content);
        TextView confirmTv = contentView.findViewById(R.id.tv_confirm);
        TextView noTv = contentView.findViewById(R.id.tv_no);
        contentTv.setText("发现新版本 " + versionNumber);
        confirmTv.setText("立即更新");
        noTv.setText("以后再说");
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        // -1 for both sizes is MATCH_PARENT, so the layout fills the window.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        confirmTv.setOnClickListener(v -> {
            dialog.dismiss();
            mListener.update();
        });
        // Later only closes the dialog and tells the listener nothing.
        noTv.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.mListener = listener;
    }

    public interface OnUpdateListener {
        void update();
    }
}
