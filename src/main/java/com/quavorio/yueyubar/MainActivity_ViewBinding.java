/*
 * Binds a MainActivity to its layout. It fills the container, radio group and ad image fields, and
 * sends ad image clicks through a debounced listener to the activity's onClick. unbind nulls those
 * fields and detaches the listener, and it may be called only once.
 */
package com.quavorio.yueyubar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can remove the click listener after target.iv_ad is nulled.
   */
  private View ivAdView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, with the quoted description
    // identifying the field.
    target.fl_content = Utils.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.rb_selected = Utils.findRequiredViewAsType(source, R.id.rb_selected, "field 'rb_selected'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'");
    target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_content = null;
    target.rb_selected = null;
    target.iv_ad = null;

    ivAdView.setOnClickListener(null);
    ivAdView = null;

    this.target = null;
  }
}
