package com.quavorio.yueyubar.utils;

public class TimeUtil {

    public static int getHout(int need_SEND_INTEGGER, int going_max_time) {
        // The divisor is 500, or 1000 when going_max_time is 1. For example, 1250 with divisor 500
        // gives 2.
        int need_SEND_INTEGGER_HOUT = 500;
        if (1 == going_max_time) {
            need_SEND_INTEGGER_HOUT = 1000;
        }

        return need_SEND_INTEGGER / need_SEND_INTEGGER_HOUT;
    }


    public static int getMinute(int need_SEND_INTEGGER, int going_max_time) {
        int need_SEND_INTEGGER_MINUTE = 500;
        if (1 == going_max_time) {
            need_SEND_INTEGGER_MINUTE = 1000;
        }
        // Takes the remainder as a fraction of the divisor, scaled to 60 and truncated. For
        // example, 1250 % 500 = 250, which gives 30.
        double minute = need_SEND_INTEGGER % need_SEND_INTEGGER_MINUTE;
        return (int) (minute / need_SEND_INTEGGER_MINUTE * 60);
    }


    public static int getHoutHao(int time, int pressPosition) {
        // Always divides by 500, whatever pressPosition is.
        return time / 500;
    }


    public static int getMinuteHao(int time, int pressPosition) {
        double minute = time % 500;
        return (int) (minute / 500 * 60);
    }

}
