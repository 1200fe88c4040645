/*
 * Drives the main screen's charge and repair tabs with synthetic battery broadcasts, then checks
 * the texts, visibilities, time estimates and scores shown. Each test gets a freshly built and
 * resumed MainActivity, created after the backend is started, and tearDown ends it. battery()
 * posts a sticky ACTION_BATTERY_CHANGED and then idles the main looper, so receivers have run
 * before the assertions. The helpers text, time and wave read views by id from that same activity.
 */
package com.quavorio.yueyubar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.quavorio.yueyubar.Backend;
import com.quavorio.yueyubar.MainActivity;
import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.Wait;
import com.quavorio.yueyubar.utils.BatteryInfo;
import com.quavorio.yueyubar.view.WaveProgressRoundView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Called before setup, so the server already exists when the activity is built.
        Backend.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Takes the activity through the rest of its lifecycle, so no activity carries over into
        // the next test.
        controller.pause().stop().destroy();
    }

    /** The sticky broadcast a phone sends when its battery changes. */
    private void battery(int level, int plugged, int status) {
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // Without this idle, receivers dispatched on the main looper would not have run yet when
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String time() {
        // Joins the hour and minute views; for example, "0" and "36" give "0:36".
        return text(R.id.tv_time_hourse) + ":" + text(R.id.tv_time_minute);
    }

    private String wave() {
        return ((WaveProgressRoundView) activity.findViewById(R.id.chongdian_wave_progress)).getText();
    }

    @Test
    public void theChargeTabShowsChargingDischargingAndFull() {
        // The framework's power profile gives 1000 mAh here: 60% to go is 600.
        assertEquals(1000.0, BatteryInfo.getBatteryCapacity(activity), 0);
        // Expected 0:36: at 40% of 1000 mAh, 600 mAh remain to charge. At the AC rate of 1000 per
        // hour that takes 0.6 h, or 36 minutes.
        battery(40, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("充电加速", text(R.id.tv_chongdian_title));
        assertEquals("电源充电中40%", wave());
        assertEquals("正在充电,预计需要", text(R.id.tv_tip));
        assertEquals("0:36", time());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start_close).getVisibility());

        // The same level on USB uses 500 per hour, which doubles the estimate to 1.2 h, shown as
        // 1:12.
        battery(40, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("USB充电中40%", wave());
        assertEquals("1:12", time());

        // Discharging, the estimate is time left: the 400 mAh still held, at 500 per hour, gives
        // 0.8 h, shown as 0:48.
        battery(40, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("充电状态", text(R.id.tv_chongdian_title));
        assertEquals("未充电", wave());
        assertEquals("尚未充电,预计可用", text(R.id.tv_tip));
        assertEquals("0:48", time());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_start_close).getVisibility());

        // When the battery is full the time row is hidden, so no estimate is asserted.
        battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("已充满，并连接电源", text(R.id.tv_tip));
        assertEquals("已充满", wave());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_time).getVisibility());
    }

    @Test
    public void accelerationHalvesTheEstimateUntilUnplugged() {
        battery(40, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING);
        View toggle = activity.findViewById(R.id.tv_start_close);
        assertEquals("开启充电加速", text(R.id.tv_start_close));
        Wait.click(toggle);
        assertEquals("关闭充电加速", text(R.id.tv_start_close));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_jiasu).getVisibility());
        // Acceleration halves the USB estimate, so 1:12 becomes 0:36, the same figure as on AC.
        assertEquals("0:36", time());
        Wait.click(toggle);
        assertEquals("开启充电加速", text(R.id.tv_start_close));
        assertEquals("1:12", time());

        // The third tap turns acceleration on again before unplugging. The reverted label and
        // hidden icon then show that unplugging ends it.
        Wait.click(toggle);
        battery(40, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("开启充电加速", text(R.id.tv_start_close));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_jiasu).getVisibility());
    }

    @Test
    public void theRepairTabScoresReadsTheBatteryAndRepairs() {
        // The score on arrival is not fixed, so its expected band is derived from it: below 60 is
        // 差, below 80 is 良, and anything else is 优.
        Wait.click(activity.findViewById(R.id.tb_recovery));
        View repair = activity.findViewById(R.id.tv_recover);
        TextView score = activity.findViewById(R.id.tv_score);
        int first = Integer.parseInt(score.getText().toString().replace("分", ""));
        assertEquals(first < 60 ? "差" : first < 80 ? "良" : "优", text(R.id.tv_status));

        battery(40, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        // The temperature extra 315 is in tenths of a degree and shows as 31℃; the voltage 4123 mV
        // shows as 4.1V.
        assertEquals("31℃", text(R.id.tv_temp));
        assertEquals("40", text(R.id.tv_dianliang));
        assertEquals("4.1V", text(R.id.tv_voltage));
        assertTrue(activity.findViewById(R.id.img_circle_temp).getAnimation().hasStarted());
        // A power broadcast carries no battery extras: the receiver reads the last sticky one.
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals("40", text(R.id.tv_dianliang));
        assertEquals("31℃", text(R.id.tv_temp));

        repair.performClick();
        assertEquals("修复中...", text(R.id.tv_recover));
        long clicked = SystemClock.uptimeMillis();
        // Robolectric runs the animation to its end, moving its clock on by each frame.
        ShadowLooper.idleMainLooper();
        assertTrue(SystemClock.uptimeMillis() - clicked >= 15000);
        assertEquals("已修复", text(R.id.tv_recover));
        int repaired = Integer.parseInt(score.getText().toString().replace("分", ""));
        // The repaired score must land between 90 and 94, which is the 优 band. The repair button
        // stays disabled afterwards.
        assertTrue(repaired >= 90 && repaired <= 94);
        assertEquals("优", text(R.id.tv_status));
        assertFalse(repair.isEnabled());
    }

    @Test
    public void theScanCountsUpToTheFirstScoreAndTheBandsChangeAt60And80() {
        Wait.click(activity.findViewById(R.id.tb_recovery));
        // Picks the repair fragment from the support fragments. If several match, the last one
        // wins; if the tab created none, repair stays null.
        RecoveyFragment repair = null;
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RecoveyFragment) repair = (RecoveyFragment) f;
        }
        TextView score = activity.findViewById(R.id.tv_score);
        String first = score.getText().toString();
        // setBatteryRecover is expected to leave the already counted-up score and the button label
        // as they were.
        repair.setBatteryRecover(3000);
        ShadowLooper.idleMainLooper();
        assertEquals(first, score.getText().toString());
        assertEquals("立即修复", text(R.id.tv_recover));
        // These scores straddle both band edges: 59 is 差, 60 and 79 are 良, and 80 is 优. Each band
        // also has its own text colour resource.
        int[] scores = {59, 60, 79, 80};
        String[] bands = {"差", "良", "良", "优"};
        int[] colours = {R.color.recover_battery_forground, R.color.recover_battery_80, R.color.recover_battery_80,
                R.color.recover_battery_100};
        for (int i = 0; i < scores.length; i++) {
            repair.setScore(scores[i]);
            assertEquals(scores[i] + "分", score.getText().toString());
            assertEquals(bands[i], text(R.id.tv_status));
            assertEquals(activity.getResources().getColor(colours[i]), score.getCurrentTextColor());
        }
    }
}
