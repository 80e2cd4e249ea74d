package com.zenrofen.etcar.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The ad player: tells its listener each time a clip plays to the end.
 */
public class MyJzvdStd extends JzvdStd {
    private OnVideoClickListener mListener;

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mListener != null) {
            mListener.videoComplete();
        }
    }

    public interface OnVideoClickListener {
        void videoComplete();
    }
}
