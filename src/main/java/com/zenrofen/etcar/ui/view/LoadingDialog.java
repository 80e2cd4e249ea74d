/*
 * A title-less dialog that shows an animated ProgressDrawable in its image view while it is
 * visible. The constructor builds the whole view. The show and dismiss listeners tie the animation
 * to visibility, starting the drawable on show and stopping it on dismiss.
 */
package com.zenrofen.etcar.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ImageView;

import com.zenrofen.etcar.R;

public class LoadingDialog extends Dialog {

    private ProgressDrawable mProgressDrawable;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        initView(context);
    }

    private void initView(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Outside taps do not close it, but back press still can, because setCancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        mProgressDrawable = new ProgressDrawable();
        ImageView imageView = findViewById(R.id.iv_loading);
        imageView.setImageDrawable(mProgressDrawable);
        // A Dialog holds only one show listener and one dismiss listener, so setting either again
        // from outside replaces these and the animation would no longer start or stop with
        // visibility.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mProgressDrawable.start();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mProgressDrawable.stop();
            }
        });
    }
}
