/*
 * Attaches a recovery screen's views to its fragment. The constructor looks up thirteen views by
 * ID and assigns each to a fragment field. Two of them, the recover and edit buttons, also get
 * click listeners that forward to the fragment's onClick. unbind clears those fields and listeners
 * so the views no longer hold the fragment.
 */
package com.quavorio.yueyubar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.yueyubar.R;

public class RecoveyFragment_ViewBinding<T extends RecoveyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners; tvEditView is never stored on the fragment
   * itself.
   */
  private View tvRecoverView;

  private View tvEditView;

  @UiThread
  public RecoveyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if an ID is missing or the view is not the
    // requested type.
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    // mFlState is stored as a plain View, so any widget type passes here.
    target.mFlState = Utils.findRequiredView(source, R.id.fl_state, "field 'mFlState'");
    target.img_dianchi_quan = Utils.findRequiredViewAsType(source, R.id.img_dianchi_quan, "field 'img_dianchi_quan'", ImageView.class);
    target.imgCircleStatus = Utils.findRequiredViewAsType(source, R.id.img_circle_status, "field 'imgCircleStatus'", ImageView.class);
    target.imgCircleTemp = Utils.findRequiredViewAsType(source, R.id.img_circle_temp, "field 'imgCircleTemp'", ImageView.class);
    target.img_circle_dianliang = Utils.findRequiredViewAsType(source, R.id.img_circle_dianliang, "field 'img_circle_dianliang'", ImageView.class);
    target.imgCircleVoltage = Utils.findRequiredViewAsType(source, R.id.img_circle_voltage, "field 'imgCircleVoltage'", ImageView.class);
    // The recover button is both a field and a click source, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.tv_recover, "field 'mTvRecover' and method 'onClick'");
    target.mTvRecover = Utils.castView(view, R.id.tv_recover, "field 'mTvRecover'", TextView.class);
    tvRecoverView = view;
    // The debouncing wrapper lets only one of a burst of clicks through, which matters because
    // each recover click starts a new animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.tv_dianliang = Utils.findRequiredViewAsType(source, R.id.tv_dianliang, "field 'tv_dianliang'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    tvEditView = view;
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
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Must run before the fragment touches these fields again, because any later use after unbind
    // sees null.
    target.mIvState = null;
    target.mFlState = null;
    target.img_dianchi_quan = null;
    target.imgCircleStatus = null;
    target.imgCircleTemp = null;
    target.img_circle_dianliang = null;
    target.imgCircleVoltage = null;
    target.mTvRecover = null;
    target.tv_voltage = null;
    target.tv_temp = null;
    target.tv_dianliang = null;
    target.tv_status = null;
    target.tvScore = null;

    // The listeners capture the target, so detaching them releases the views' hold on the
    // fragment.
    tvRecoverView.setOnClickListener(null);
    tvRecoverView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;

    // Marks the binding as spent; any later unbind throws.
    this.target = null;
  }
}
