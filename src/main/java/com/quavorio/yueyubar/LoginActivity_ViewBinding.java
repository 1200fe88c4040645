/*
 * Wires a LoginActivity to its layout. The constructor finds the WeChat and QQ buttons in the
 * source view, stores them in the activity's fields, and routes their clicks through debounced
 * listeners to the activity's single onClick. unbind undoes all of this. It may run only once,
 * because it clears target and a second call throws.
 */
package com.quavorio.yueyubar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled.
   */
  private View loginWayWeixinView;

  private View loginWayQqView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and this description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.login_way_weixin, "field 'mLoginWeChat' and method 'onClick'");
    target.mLoginWeChat = Utils.castView(view, R.id.login_way_weixin, "field 'mLoginWeChat'", Button.class);
    loginWayWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_way_qq, "field 'login_way_qq' and method 'onClick'");
    target.login_way_qq = Utils.castView(view, R.id.login_way_qq, "field 'login_way_qq'", Button.class);
    loginWayQqView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginWeChat = null;
    target.login_way_qq = null;

    // Listeners are removed before the references are dropped so the buttons no longer hold the
    // anonymous listeners, which capture target.
    loginWayWeixinView.setOnClickListener(null);
    loginWayWeixinView = null;
    loginWayQqView.setOnClickListener(null);
    loginWayQqView = null;

    this.target = null;
  }
}
