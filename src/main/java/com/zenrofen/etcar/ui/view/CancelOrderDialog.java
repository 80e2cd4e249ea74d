/*
 * Builds a dialog about a cancelled order, with wording chosen by type. create inflates the
 * layout, fills in the texts, wires the close and confirm buttons, and returns the dialog without
 * showing it. setOnConfirmListener must be called before the first confirm tap, and only the first
 * confirm button reaches the listener.
 */
package com.zenrofen.etcar.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.etcar.R;

public class CancelOrderDialog {

    private OnConfirmListener mListener;

    public Dialog create(Context context, int type) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
        RelativeLayout layout = contentView.findViewById(R.id.layout);
        ImageView closeView = contentView.findViewById(R.id.iv_close);
        TextView title = contentView.findViewById(R.id.text1);
        TextView subtitle = contentView.findViewById(R.id.text2);
        TextView detail = contentView.findViewById(R.id.text3);
        TextView confirm1 = contentView.findViewById(R.id.tv_confirm1);
        TextView confirm2 = contentView.findViewById(R.id.tv_confirm2);
        // Type 0 shows that the passenger cancelled, with a title only. Type 1 adds that the
        // passenger is at fault and is charged a dispatch fee. Type 2 shows a no-fault
        // cancellation and adds the second button. Any other value, negatives included, shows an
        // at-fault cancellation with a behavior-score cut and a fine, plus the second button.
        if (type == 0) {
            title.setText("乘客已取消订单");
        } else if (type == 1) {
            title.setText("乘客已取消订单");
            subtitle.setText("此次取消订单为乘客责任");
            detail.setText("系统将要求乘客支付2.5元调度费");
        } else if (type == 2) {
            title.setText("此次取消订单为无责");
            confirm1.setText("确定取消订单");
            confirm2.setVisibility(View.VISIBLE);
        } else {
            title.setText("此次取消订单为有责");
            subtitle.setText("系统将会对您进行");
            detail.setText("行为分降低2分，违约罚款2.5元");
            confirm1.setText("确定取消订单");
            confirm2.setVisibility(View.VISIBLE);
        }
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        // Back press and outside taps are both disabled, so the dialog closes only through the
        // close icon or a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // -1 for both dimensions is MATCH_PARENT, so the content fills the dialog window.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal. The close icon and the second button dismiss
                // without notifying it.
                mListener.confirm();
                dialog.dismiss();
            }
        });
        confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
