/*
 * Shows the device's charging state, driven by BatteryConnectedStatus events that EventBus
 * delivers on the main thread. The fragment registers in initView and unregisters in onDestroy.
 * onEvent switches the layout by battery status. Charging shows the special panel with a
 * time-to-full estimate, discharging shows the common panel with a remaining-time estimate, and
 * full hides the time row. The isJiaSu flag, toggled by tv_start_close, halves the estimates. Each
 * toggle reposts the last received status so onEvent redraws with the new flag.
 */
package com.quavorio.yueyubar.fragment;

import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavorio.yueyubar.App;
import com.quavorio.yueyubar.MainActivity;
import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.base.BaseNewFragment;
import com.quavorio.yueyubar.event.BatteryConnectedStatus;
import com.quavorio.yueyubar.utils.BatteryInfo;
import com.quavorio.yueyubar.utils.TimeUtil;
import com.quavorio.yueyubar.view.WaveProgressRoundView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnCharFragment extends BaseNewFragment {


  @BindView(R.id.tv_chongdian_title)
  TextView tv_chongdian_title;
  @BindView(R.id.chongdian_wave_progress)
  WaveProgressRoundView chongdian_wave_progress;
  @BindView(R.id.chongdian_specail_progress)
  WaveProgressRoundView chongdian_specail_progress;
  @BindView(R.id.tv_start_close)
  TextView tv_start_close;
  @BindView(R.id.tv_tip)
  TextView tv_tip;
  @BindView(R.id.tv_time_hourse)
  TextView tv_time_hourse;
  @BindView(R.id.tv_time_minute)
  TextView tv_time_minute;
  @BindView(R.id.ll_time)
  View ll_time;
  @BindView(R.id.fl_special_chongdian)
  View fl_special_chongdian;
  @BindView(R.id.fl_commom_chongdian)
  View fl_commom_chongdian;
  @BindView(R.id.iv_jiasu)
  View iv_jiasu;

  @Override
  protected int setLayoutId() {
    return R.layout.fragment_enchar;
  }

  @Override
  protected void initView() {
    // EventBus throws if the same subscriber registers twice, so the check lets initView run
    // again, for example when the view is recreated.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    chongdian_wave_progress.setText("#51AEEF", 60);
  }

  @Override
  protected void setListener() {
  }

  @Override
  protected void initData() {
  }

  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB) @OnClick({R.id.tv_edit, R.id.tv_start_close})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_edit:
        ((MainActivity) getActivity()).toEdit();
        break;
      case R.id.tv_start_close:
        // Toggles isJiaSu: when it is set, closeJiaSu clears it and restores the label; otherwise
        // the label and indicator switch and the flag is set.
        if (isJiaSu)
          closeJiaSu();
        else {
          tv_start_close.setText("关闭充电加速");
          iv_jiasu.setVisibility(View.VISIBLE);
          isJiaSu = true;
        }
        // The fragment is its own subscriber, so posting the cached status makes onEvent run again
        // and recompute the hours and minutes with the flag just changed.
        EventBus.getDefault().post(connectedStatus);
        break;
    }
  }

  /**
   * Latest status received, cached so a button tap can replay it; it stays null until the first
   * event arrives.
   */
  BatteryConnectedStatus connectedStatus;
  /**
   * Defaults to false; closeJiaSu clears it whenever the status is discharging or full, so the
   * flag never outlives the charging state.
   */
  boolean isJiaSu;

  /**
   * MAIN thread mode runs this on the UI thread, so views can be changed directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(BatteryConnectedStatus connectedStatus) {
    this.connectedStatus = connectedStatus;
    switch (connectedStatus.getStatus()) {
      case BatteryManager.BATTERY_STATUS_CHARGING:
        fl_commom_chongdian.setVisibility(View.GONE);
        tv_chongdian_title.setText("充电加速");
        fl_special_chongdian.setVisibility(View.VISIBLE);
        tv_start_close.setVisibility(View.VISIBLE);
        System.out.println("BatteryLevelReceiver BATTERY_STATUS_CHARGING ");
        // Stays empty for any plugged value other than AC or USB, and the progress label is then
        // just the percentage, such as "40%".
        String chargeState = "";
        int max = connectedStatus.getMax();
        int current = connectedStatus.getCurrent();
        int plugged = connectedStatus.getPlugged();
        switch (plugged) {
          case BatteryManager.BATTERY_PLUGGED_AC:
            // The full-charge text is chosen once current reaches 100 or more, whatever max is.
            if (current >= 100) {
              chargeState = "已充满";
            } else {
              chargeState = "电源充电中";
            }
            break;
          case BatteryManager.BATTERY_PLUGGED_USB:
            if (current >= 100) {
              chargeState = "已充满";
            } else {
              chargeState = "USB充电中";
            }
            break;
        }
        tv_tip.setText("正在充电,预计需要");
        // 按电池容量估算剩余电量对应的时长
        int chargeNeeded = (int) ((max - current) * (BatteryInfo.getBatteryCapacity(App.getContext()) / 100.0));
        // With isJiaSu set, the same example passes 900 instead of 1800; the plugged type goes
        // along to TimeUtil unchanged.
        tv_time_hourse.setText(TimeUtil.getHour(isJiaSu ? chargeNeeded / 2 : chargeNeeded, plugged) + "");
        tv_time_minute.setText(TimeUtil.getMinute(isJiaSu ? chargeNeeded / 2 : chargeNeeded, plugged) + "");
        ll_time.setVisibility(View.VISIBLE);
        chongdian_wave_progress.setMaxProgress(max);
        // The full-charge text is shown alone; any other label gets the level appended, for
        // example the USB text followed by "40%".
        chongdian_wave_progress.setCurrent(current, chargeState.equals("已充满") ? chargeState : chargeState + current + "%");
        chongdian_wave_progress.invalidate();
        chongdian_specail_progress.setMaxProgress(max);
        chongdian_specail_progress.setCurrent(current, "");
        chongdian_specail_progress.invalidate();
        break;
      case BatteryManager.BATTERY_STATUS_DISCHARGING:
        closeJiaSu();
        tv_start_close.setVisibility(View.GONE);
        fl_commom_chongdian.setVisibility(View.VISIBLE);
        tv_chongdian_title.setText("充电状态");
        fl_special_chongdian.setVisibility(View.GONE);
        // Only a level of exactly 100 picks the first tip; any other value picks the second.
        if (connectedStatus.getCurrent() == 100)
          tv_tip.setText("正在耗电,预计可用");
        else
          tv_tip.setText("尚未充电,预计可用");
        // The same scaling applied to the remaining charge: current 40 with a capacity of 3000
        // gives 1200. closeJiaSu has already cleared isJiaSu above, so the halving branch below is
        // not taken here.
        int chargeLeft = (int) (connectedStatus.getCurrent() * (BatteryInfo.getBatteryCapacity(App.getContext()) / 100.0));

        tv_time_hourse.setText(TimeUtil.getHourHao(isJiaSu ? chargeLeft / 2 : chargeLeft, connectedStatus.getPlugged()) + "");
        tv_time_minute.setText(TimeUtil.getMinuteHao(isJiaSu ? chargeLeft / 2 : chargeLeft, connectedStatus.getPlugged()) + "");
        ll_time.setVisibility(View.VISIBLE);
        chongdian_wave_progress.setCurrent(connectedStatus.getCurrent(), "未充电");
        chongdian_specail_progress.setCurrent(connectedStatus.getCurrent(), "");
        break;
      case BatteryManager.BATTERY_STATUS_FULL:
        closeJiaSu();
        tv_start_close.setVisibility(View.GONE);
        fl_commom_chongdian.setVisibility(View.VISIBLE);
        tv_chongdian_title.setText("充电状态");
        fl_special_chongdian.setVisibility(View.GONE);
        tv_tip.setText("已充满，并连接电源");
        ll_time.setVisibility(View.GONE);
        // The main wave is pinned to 100 whatever the reported level is, while the special wave
        // still shows the reported level.
        chongdian_wave_progress.setCurrent(100, "已充满");
        chongdian_specail_progress.setCurrent(connectedStatus.getCurrent(), "");
        break;
    }
  }

  /**
   * Restores the non-boosted label, hides the indicator and clears the flag in one place, so the
   * button path and both non-charging statuses stay consistent.
   */
  private void closeJiaSu() {
    tv_start_close.setText("开启充电加速");
    iv_jiasu.setVisibility(View.GONE);
    isJiaSu = false;
  }

  @Override
  public void onDestroy() {
    // Unregisters before the base teardown so no event can reach views that are being destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

}
