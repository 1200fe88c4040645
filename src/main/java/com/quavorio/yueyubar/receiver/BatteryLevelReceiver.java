/*
 * Broadcast receiver that reads the battery state and posts it on the default EventBus as three
 * events. The first holds the connection status (scale, level, plug type, status, technology and
 * temperature), the second holds health and voltage, and the third holds only the level. When the
 * broadcast is not ACTION_BATTERY_CHANGED, the receiver reads the last sticky battery intent
 * instead.
 */
package com.quavorio.yueyubar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.quavorio.yueyubar.event.BatteryConnectedStatus;
import com.quavorio.yueyubar.event.BatteryDianLiang;
import com.quavorio.yueyubar.event.BatteryHealth;

import org.greenrobot.eventbus.EventBus;

/**
 * 电量广播：把电池的状态、健康和电量发给充电和修复页面
 */
public class BatteryLevelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_BATTERY_CHANGED carries the battery extras; for the other actions the last
        // sticky one is read.
        Intent battery = Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()) ? intent
                : context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver with a null receiver returns the sticky intent, or null if none has
        // been sent yet; in that case nothing is posted.
        if (battery == null) {
            return;
        }
        // The level is raw and relative to EXTRA_SCALE: level 45 with scale 100 means 45%. The
        // same value goes into two of the events.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // The temperature extra is in tenths of a degree Celsius, so 312 means 31.2 °C. Missing
        // extras fall back to the defaults given here.
        EventBus.getDefault().post(new BatteryConnectedStatus(
                battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                level,
                battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
                battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY),
                battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)));
        // Health falls back to BATTERY_HEALTH_UNKNOWN and voltage to 0 when the extras are absent.
        EventBus.getDefault().post(new BatteryHealth(
                battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)));
        EventBus.getDefault().post(new BatteryDianLiang(level));
    }
}
