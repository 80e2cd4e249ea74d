/*
 * Finds WelcomeActivity's image view and wires the login view's clicks to toLogin(), then removes
 * both links in unbind.
 */
package com.zenrofen.etcar.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrofen.etcar.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View toLoginView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    View view;
    // The string names the target method in the error raised if R.id.tv_to_login is missing.
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'toLogin'");
    toLoginView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while the previous one is
    // still being handled, so a quick double tap opens QRCodeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listener stops the view from calling into the released activity.
    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}
