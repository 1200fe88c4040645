/*
 * Pins TimeUtil's hour and minute split. 1250 at 1000 per hour on AC gives 1 h 15 min, and at 500
 * per hour on USB gives 2 h 30 min. The Hao variants give 2 h 30 min even on AC.
 */
package com.quavorio.yueyubar.utils;

import static org.junit.Assert.assertEquals;

import android.os.BatteryManager;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void onAcAnHourIs1000AndOtherwise500() {
        assertEquals(1, TimeUtil.getHour(1250, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(15, TimeUtil.getMinute(1250, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(2, TimeUtil.getHour(1250, BatteryManager.BATTERY_PLUGGED_USB));
        assertEquals(30, TimeUtil.getMinute(1250, BatteryManager.BATTERY_PLUGGED_USB));
        assertEquals(2, TimeUtil.getHourHao(1250, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(30, TimeUtil.getMinuteHao(1250, BatteryManager.BATTERY_PLUGGED_AC));
    }
}
