/*
 * Connects SettingActivity's @BindView fields and its onClick handler to the inflated layout. The
 * constructor looks up each id in source, casts the view to the field's type and stores it on the
 * target. It also gives the five clickable views a debouncing listener that forwards to
 * target.onClick. unbind reverses all of this and can succeed only once.
 */
package com.quavorio.yueyubar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.yueyubar.view.CircleImageView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These five view fields are kept only so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View headlayoutView;

  private View nichengView;

  private View shengriView;

  private View sexView;

  private View tuichuView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has the wrong
    // type; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'title'", TextView.class);
    target.right_title = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'right_title'", TextView.class);
    // Looked up once and then used both for the field and for the click listener; the same pattern
    // repeats for the other clickable rows.
    view = Utils.findRequiredView(source, R.id.headlayout, "field 'mHeadlayout' and method 'onClick'");
    target.mHeadlayout = Utils.castView(view, R.id.headlayout, "field 'mHeadlayout'", RelativeLayout.class);
    headlayoutView = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous tap is still being
    // handled, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCircleImg = Utils.findRequiredViewAsType(source, R.id.headico_civ, "field 'mCircleImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.person_nicheng, "field 'mNichenglayout' and method 'onClick'");
    target.mNichenglayout = Utils.castView(view, R.id.person_nicheng, "field 'mNichenglayout'", RelativeLayout.class);
    nichengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPersonNicheng = Utils.findRequiredViewAsType(source, R.id.text_person_name, "field 'mPersonNicheng'", TextView.class);
    target.text_shengri = Utils.findRequiredViewAsType(source, R.id.text_shengri, "field 'text_shengri'", TextView.class);
    target.text_sex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'text_sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_shengri, "field 'person_shengri' and method 'onClick'");
    target.person_shengri = Utils.castView(view, R.id.person_shengri, "field 'person_shengri'", RelativeLayout.class);
    shengriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_sex, "field 'person_sex' and method 'onClick'");
    // Stored without a cast because the field is declared as a plain View.
    target.person_sex = view;
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is attached here, since the activity has no field for the sign-out view.
    view = Utils.findRequiredView(source, R.id.tv_tuichu, "method 'onClick'");
    tuichuView = view;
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
    // A second unbind call fails here instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.title = null;
    target.right_title = null;
    target.mHeadlayout = null;
    target.mCircleImg = null;
    target.mNichenglayout = null;
    target.mPersonNicheng = null;
    target.text_shengri = null;
    target.text_sex = null;
    target.person_shengri = null;
    target.person_sex = null;

    // Removing the listeners drops their references to the target, so the views no longer reach
    // the activity.
    headlayoutView.setOnClickListener(null);
    headlayoutView = null;
    nichengView.setOnClickListener(null);
    nichengView = null;
    shengriView.setOnClickListener(null);
    shengriView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    tuichuView.setOnClickListener(null);
    tuichuView = null;

    this.target = null;
  }
}
