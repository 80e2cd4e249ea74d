/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): it keeps the default header
 * and footer creators that the app registers.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setText("上拉加载更多");
    }

    public ClassicsFooter setDrawableSize(float dp) {
        setCompoundDrawablePadding((int) dp);
        return this;
    }
}
