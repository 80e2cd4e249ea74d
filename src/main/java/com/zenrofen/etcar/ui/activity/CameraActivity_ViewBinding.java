/*
 * Binds CameraActivity's camera preview layout to its mPreviewLayout field, taking the view from
 * the window's decor view unless a source view is given; unbind clears the field again.
 */
package com.zenrofen.etcar.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrofen.etcar.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mPreviewLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewLayout = null;
  }
}
