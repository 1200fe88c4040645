/*
 * Reads the battery's design capacity in mAh by using reflection on the platform's internal
 * PowerProfile class.
 */
package com.quavorio.yueyubar.utils;

import android.content.Context;

/**
 * 电池信息
 */
public class BatteryInfo {

    /**
     * 电池容量(mAh)，取自系统的power profile；读不到时为0
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> powerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = powerProfile.getConstructor(Context.class).newInstance(context);
            // Any failure is caught and yields 0: a missing class or method, a null result or a
            // result that is not a Double. Callers must treat 0 as unknown.
            return (Double) powerProfile.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
