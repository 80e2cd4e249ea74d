/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): it keeps the default header
 * and footer creators that the app registers.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
