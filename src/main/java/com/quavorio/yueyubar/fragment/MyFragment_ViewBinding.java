/*
 * Wires one fragment's layout to its code: the constructor looks up nine views by ID in the
 * fragment's root view and stores two of them in fields on the target. It routes a click on any of
 * the nine to the target's single onClick, which receives the clicked view. unbind undoes both
 * steps. The binding keeps its own reference to each clickable view because seven of them are
 * never stored on the fragment, and it needs them later to detach the listeners. It must be
 * constructed on the UI thread and unbound exactly once.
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

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind runs, and unbind uses a null value to detect a second
   * call.
   */
  protected T target;

  /**
   * These private view fields exist only so unbind can reach the views it gave listeners to; each
   * is set once in the constructor and cleared in unbind.
   */
  private View myHeadImgView;

  private View myUsernameView;

  private View tvTiantianZhongjiangView;

  private View tvMianfeiXiaoshuoView;

  private View tvLingshengShezhiView;

  private View tvCaiyunCesuanView;

  private View rlYingyongshichangView;

  private View rlSettingView;

  private View rlGuanyuView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout, so a renamed or removed view
    // fails here at bind time rather than later as a null field; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.my_headImg, "field 'my_headImg' and method 'onClick'");
    // castView throws if the view found for my_headImg is not an ImageView, so the layout and the
    // field type must agree.
    target.my_headImg = Utils.castView(view, R.id.my_headImg, "field 'my_headImg'", ImageView.class);
    myHeadImgView = view;
    // The debouncing listener drops a second click that arrives while an earlier click is still
    // pending, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_username, "field 'my_username' and method 'onClick'");
    target.my_username = Utils.castView(view, R.id.my_username, "field 'my_username'", TextView.class);
    myUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views get only a click listener and no field on the fragment; onClick must
    // tell them apart by the clicked view's ID.
    view = Utils.findRequiredView(source, R.id.tv_tiantian_zhongjiang, "method 'onClick'");
    tvTiantianZhongjiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mianfei_xiaoshuo, "method 'onClick'");
    tvMianfeiXiaoshuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lingsheng_shezhi, "method 'onClick'");
    tvLingshengShezhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_caiyun_cesuan, "method 'onClick'");
    tvCaiyunCesuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yingyongshichang, "method 'onClick'");
    rlYingyongshichangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanyu, "method 'onClick'");
    rlGuanyuView = view;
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
    // A second unbind call lands here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets the views be collected even if the fragment outlives its
    // view hierarchy.
    target.my_headImg = null;
    target.my_username = null;

    // Each listener captures the final target, so removing the listeners drops the views'
    // references to the fragment.
    myHeadImgView.setOnClickListener(null);
    myHeadImgView = null;
    myUsernameView.setOnClickListener(null);
    myUsernameView = null;
    tvTiantianZhongjiangView.setOnClickListener(null);
    tvTiantianZhongjiangView = null;
    tvMianfeiXiaoshuoView.setOnClickListener(null);
    tvMianfeiXiaoshuoView = null;
    tvLingshengShezhiView.setOnClickListener(null);
    tvLingshengShezhiView = null;
    tvCaiyunCesuanView.setOnClickListener(null);
    tvCaiyunCesuanView = null;
    rlYingyongshichangView.setOnClickListener(null);
    rlYingyongshichangView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlGuanyuView.setOnClickListener(null);
    rlGuanyuView = null;

    // Cleared last; any later unbind then throws instead of touching views that are already
    // released.
    this.target = null;
  }
}
