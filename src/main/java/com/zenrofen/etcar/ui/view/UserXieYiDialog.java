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
 * Asks the user to accept the user agreement and privacy policy.
 */
public class UserXieYiDialog {

    private OnTipsListener mListener;

    public Dialog create(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        RelativeLayout layout = contentView.findViewById(R.id.layout);
        TextView contentTv = contentView.findViewById(R.id.tv_content);
        TextView confirmTv = contentView.findViewById(R.id.tv_confirm);
        TextView noTv = contentView.findViewById(R.id.tv_no);
        contentTv.setText("请阅读并同意《用户协议》和《隐私政策》");
        confirmTv.setText("同意");
        noTv.setText("不同意");
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        confirmTv.setOnClickListener(v -> {
            dialog.dismiss();
            mListener.accept();
        });
        noTv.setOnClickListener(v -> {
            dialog.dismiss();
            mListener.acceptNo();
        });
        return dialog;
    }

    public void setOnTipsListener(OnTipsListener listener) {
        this.mListener = listener;
    }

    public interface OnTipsListener {
        void accept();

        void acceptNo();
    }
}
