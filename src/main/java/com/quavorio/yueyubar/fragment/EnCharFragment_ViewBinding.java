/*
 * Binds EnCharFragment's annotated fields to views found by id in the given root, and routes
 * clicks on tv_start_close and tv_edit to the fragment's onClick. Binding has to happen before the
 * fragment touches these fields. unbind nulls the fields, detaches both listeners and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.quavorio.yueyubar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.view.WaveProgressRoundView;

public class EnCharFragment_ViewBinding<T extends EnCharFragment> implements Unbinder {
  /**
   * Doubles as the "still bound" marker: unbind sets it to null.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener; the same applies to tvEditView.
   */
  private View tvStartCloseView;

  private View tvEditView;

  @UiThread
  public EnCharFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_chongdian_title = Utils.findRequiredViewAsType(source, R.id.tv_chongdian_title, "field 'tv_chongdian_title'", TextView.class);
    target.chongdian_wave_progress = Utils.findRequiredViewAsType(source, R.id.chongdian_wave_progress, "field 'chongdian_wave_progress'", WaveProgressRoundView.class);
    target.chongdian_specail_progress = Utils.findRequiredViewAsType(source, R.id.chongdian_specail_progress, "field 'chongdian_specail_progress'", WaveProgressRoundView.class);
    // Looked up untyped once so the same view serves as the typed field and as the click source;
    // castView then checks it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start_close, "field 'tv_start_close' and method 'onClick'");
    target.tv_start_close = Utils.castView(view, R.id.tv_start_close, "field 'tv_start_close'", TextView.class);
    tvStartCloseView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_time_hourse = Utils.findRequiredViewAsType(source, R.id.tv_time_hourse, "field 'tv_time_hourse'", TextView.class);
    target.tv_time_minute = Utils.findRequiredViewAsType(source, R.id.tv_time_minute, "field 'tv_time_minute'", TextView.class);
    target.ll_time = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.fl_special_chongdian = Utils.findRequiredView(source, R.id.fl_special_chongdian, "field 'fl_special_chongdian'");
    target.fl_commom_chongdian = Utils.findRequiredView(source, R.id.fl_commom_chongdian, "field 'fl_commom_chongdian'");
    target.iv_jiasu = Utils.findRequiredView(source, R.id.iv_jiasu, "field 'iv_jiasu'");
    // tv_edit is bound only for its click, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after a failed bind, lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_chongdian_title = null;
    target.chongdian_wave_progress = null;
    target.chongdian_specail_progress = null;
    target.tv_start_close = null;
    target.tv_tip = null;
    target.tv_time_hourse = null;
    target.tv_time_minute = null;
    target.ll_time = null;
    target.fl_special_chongdian = null;
    target.fl_commom_chongdian = null;
    target.iv_jiasu = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment after unbinding.
    tvStartCloseView.setOnClickListener(null);
    tvStartCloseView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;

    this.target = null;
  }
}
