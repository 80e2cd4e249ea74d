/*
 * A ViewDragHelper captures only the handle, and only while touchable, and clamps it to a
 * horizontal track from its laid-out position to the right padding edge. Each layout records the
 * handle's position as the origin that the track, the report and the spring-back start from. Touch
 * events go to the helper, and computeScroll keeps the spring-back animating until it settles.
 */
package com.zenrofen.etcar.utils;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Slide to confirm: its last child is a handle that can be dragged to the right. Released at the
 * right end, it reports the handle's starting bounds to the listener; wherever it is released, it
 * springs back.
 */
public class SlideRightViewDragHelper extends RelativeLayout {
    private final ViewDragHelper mDragHelper;
    private View mHandle;
    /**
     * When false, a touch can't capture the handle, so the slide does nothing.
     */
    private boolean mTouchable = true;
    private OnReleasedListener mListener;
    private int mOriginLeft;
    private int mOriginTop;

    public SlideRightViewDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mTouchable && child == mHandle;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Bounds the handle's left edge to between origin and maxLeft, so it can't leave
                // the track in either direction.
                return Math.max(mOriginLeft, Math.min(left, maxLeft()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Vertical moves are ignored: the handle stays at its laid-out top.
                return mOriginTop;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper start a drag even when the handle itself takes
                // clicks.
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Only a release at the right end counts: with width 600, right padding 20 and a
                // 100 px handle, maxLeft is 480, so the handle must be let go at left 480.
                if (child.getLeft() >= maxLeft() && mListener != null) {
                    mListener.onReleased(mOriginLeft, mOriginTop, mOriginLeft + child.getWidth(), mOriginTop + child.getHeight());
                }
                mDragHelper.settleCapturedViewAt(mOriginLeft, mOriginTop);
                invalidate();
            }
        });
    }

    private int maxLeft() {
        return getWidth() - getPaddingRight() - mHandle.getWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mOriginLeft = mHandle.getLeft();
        mOriginTop = mHandle.getTop();
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public interface OnReleasedListener {
        void onReleased(int left, int top, int right, int bottom);
    }
}
