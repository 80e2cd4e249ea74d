/*
 * Assigns the three views XieYiActivity uses (web_view, tv_accept and tv_no) and clears them again
 * in unbind, which throws if it is called a second time.
 */
package com.zenrofen.etcar.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrofen.etcar.R;

public class XieYiActivity_ViewBinding implements Unbinder {
  private XieYiActivity target;

  /**
   * Searches the whole decor view, so the layout must already be set when this is constructed.
   */
  public XieYiActivity_ViewBinding(XieYiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieYiActivity_ViewBinding(XieYiActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.mAccpetTv = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mAccpetTv'", TextView.class);
    target.mRefuseTv = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mRefuseTv'", TextView.class);
  }

  @Override
  public void unbind() {
    XieYiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mAccpetTv = null;
    target.mRefuseTv = null;
  }
}
