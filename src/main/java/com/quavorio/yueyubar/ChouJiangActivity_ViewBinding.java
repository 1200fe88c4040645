/*
 * Binds ChouJiangActivity's five view fields (toolbar, title, wheel, prize text and winner list)
 * from a source view, and clears them in unbind. Each lookup is required and typed, so binding
 * stops with an exception if the layout lacks an id or has a view of another class there. After
 * unbind, target is null and a second call throws.
 */
package com.quavorio.yueyubar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.yueyubar.view.wheelsruflibrary.WheelSurfView;

public class ChouJiangActivity_ViewBinding<T extends ChouJiangActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChouJiangActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    // This must be a WheelSurfView, because the activity calls setRotateListener on it.
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", WheelSurfView.class);
    target.tv_prize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tv_prize'", TextView.class);
    target.rv_zhongjiang = Utils.findRequiredViewAsType(source, R.id.rv_zhongjiang, "field 'rv_zhongjiang'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.center_title = null;
    target.wheel = null;
    target.tv_prize = null;
    target.rv_zhongjiang = null;

    // Dropping the reference lets the activity be collected and marks these bindings as used up.
    this.target = null;
  }
}
