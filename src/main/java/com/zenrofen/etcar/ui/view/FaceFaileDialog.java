/*
 * Builds a dialog with a confirm button and an exit button, and create returns it without showing
 * it. Confirm dismisses the dialog and then calls the listener set through setOnConfirmListener,
 * which must be registered beforehand. Exit only dismisses.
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

public class FaceFaileDialog {

    private OnConfirmListener mListener;

    public Dialog create(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_face_faile, null);
        RelativeLayout layout = contentView.findViewById(R.id.layout);
        TextView confirmView = contentView.findViewById(R.id.tv_confirm);
        TextView exitView = contentView.findViewById(R.id.tv_exit);
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        // Back press and outside taps are both disabled, so the dialog closes only through one of
        // its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismissal comes before the callback, the reverse of CancelOrderDialog, so
                // the listener runs after the dismiss request has been made.
                dialog.dismiss();
                mListener.confirm();
            }
        });
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmListener {
        void confirm();
    }

}
