/*
 * Splits a capacity value into whole hours and leftover minutes. It divides by 500, or by 1000
 * when plugged equals the AC constant, while the Hao variants always divide by 500.
 */
package com.quavorio.yueyubar.utils;

import android.os.BatteryManager;

public class TimeUtil {

    public static int getHour(int capacity, int plugged) {
        // The divisor is 500, or 1000 on mains power. For example, 1250 with divisor 500
        // gives 2.
        int rate = 500;
        if (BatteryManager.BATTERY_PLUGGED_AC == plugged) {
            rate = 1000;
        }

        return capacity / rate;
    }


    public static int getMinute(int capacity, int plugged) {
        int rate = 500;
        if (BatteryManager.BATTERY_PLUGGED_AC == plugged) {
            rate = 1000;
        }
        // Only the remainder becomes minutes: capacity 1250 on AC gives 1250 % 1000 = 250, then
        // 250 / 1000 * 60 = 15, truncated to an int.
        double minute = capacity % rate;
        return (int) (minute / rate * 60);
    }


    public static int getHourHao(int capacity, int plugged) {
        // Always divides by 500, whatever plugged is.
        return capacity / 500;
    }


    public static int getMinuteHao(int capacity, int plugged) {
        double minute = capacity % 500;
        return (int) (minute / 500 * 60);
    }

}
