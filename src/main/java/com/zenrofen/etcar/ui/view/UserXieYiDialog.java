package com.zenrofen.etcar.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.zenrofen.etcar.R;

/**
 * Asks the user to accept the user agreement and privacy policy.
 */
public class UserXieYiDialog {

    private OnTipsListener mListener;

    /**
     * The tips dialog with this text, not cancelable, whose "no" answers acceptNo.
     */
    public Dialog create(Context context) {
        TipsDialog tips = new TipsDialog();
        tips.setOnTipsListener(() -> mListener.accept());
        Dialog dialog = tips.create(context, "请阅读并同意《用户协议》和《隐私政策》", "同意", "不同意", false);
        dialog.findViewById(R.id.tv_no).setOnClickListener(v -> {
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
