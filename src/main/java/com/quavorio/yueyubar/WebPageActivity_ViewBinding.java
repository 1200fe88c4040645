/*
 * Assigns WebPageActivity's toolbar, title and WebView fields from the inflated layout by id, and
 * clears them again in unbind, which throws if called a second time.
 */
package com.quavorio.yueyubar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebPageActivity_ViewBinding<T extends WebPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // There are no click bindings here; the activity wires its navigation listener itself in
    // initView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webV, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target reference was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.center_title = null;
    target.webView = null;

    this.target = null;
  }
}
