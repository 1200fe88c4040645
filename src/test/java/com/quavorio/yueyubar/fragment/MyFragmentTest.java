/*
 * Opens the 我的 tab of the main screen and checks it signed in and signed out, what its rows start,
 * and that its menu survives a rebuilt view. openMyTab grants the write permission, builds and
 * resumes MainActivity, taps the tab, waits for the tab's views and returns the MyFragment
 * instance. click taps through Wait and returns the next started intent, or null when the tap
 * started nothing. Each test starts the backend before opening the tab, and tearDown ends the
 * activity.
 */
package com.quavorio.yueyubar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavorio.yueyubar.AboutActivity;
import com.quavorio.yueyubar.Backend;
import com.quavorio.yueyubar.ChouJiangActivity;
import com.quavorio.yueyubar.LaunchActivity;
import com.quavorio.yueyubar.MainActivity;
import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.Wait;
import com.quavorio.yueyubar.WebPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private MyFragment openMyTab() {
        // Granted before the activity is built, so any permission check made during setup already
        // sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LaunchActivity.PERMS_WRITE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tb_my).performClick();
        // The tab counts as open once one of its own views can be found. Wait.until keeps idling
        // the looper until that holds.
        Wait.until("the 我的 tab", () -> activity.findViewById(R.id.tv_tiantian_zhongjiang) != null);
        MyFragment fragment = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) fragment = (MyFragment) f;
        }
        return fragment;
    }

    private Intent click(int id) {
        Wait.click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void signedInTheTabShowsTheUserAndItsMenuOpensPages() throws Exception {
        Backend.server();
        // The user is signed in before the tab opens, so the tab loads this user's name and
        // portrait URL.
        Backend.signIn("weixin_my", "小明", "portrait", Backend.server().origin() + "/files/ad_app.png");
        MyFragment my = openMyTab();
        Wait.until("the menu", () -> my.bean_shichang != null);
        Wait.until("the name", () -> "小明".contentEquals(my.my_username.getText()));
        assertNotNull(((ImageView) activity.findViewById(R.id.my_headImg)).getDrawable());

        // rows[i] lines up with pages[i]: each row must open WebPageActivity with that title and a
        // URL ending in that file.
        String[][] pages = {{"免费小说", "novel.html"}, {"铃声设置", "ring.html"}, {"财运测算", "fortune.html"}};
        int[] rows = {R.id.tv_mianfei_xiaoshuo, R.id.tv_lingsheng_shezhi, R.id.tv_caiyun_cesuan};
        for (int i = 0; i < rows.length; i++) {
            Intent page = click(rows[i]);
            assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").endsWith("/files/" + pages[i][1]));
        }
        // The app-market row starts no activity and shows a confirmation dialog instead.
        assertEquals(null, click(R.id.rl_yingyongshichang));
        assertEquals("是否下载该apk", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
        assertEquals(ChouJiangActivity.class.getName(), click(R.id.tv_tiantian_zhongjiang).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(R.id.rl_guanyu).getComponent().getClassName());
    }

    @Test
    public void aViewRebuiltWithinTheLoadDelayStillLoadsTheMenu() throws Exception {
        Backend.server();
        MyFragment my = openMyTab();
        // Detaching and re-attaching rebuilds the fragment's view while the menu load may still be
        // pending. The menu must still arrive on the same fragment.
        activity.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        Wait.until("the menu", () -> my.bean_shichang != null);
        assertEquals("应用市场", my.bean_shichang.getTitle());
    }

    @Test
    public void signedOutTheLotteryAsksToSignIn() throws Exception {
        Backend.server();
        MyFragment my = openMyTab();
        // Signed out, no name is shown, and the lottery row opens a popup window instead of
        // starting an activity.
        assertEquals("", my.my_username.getText().toString());
        assertEquals(null, click(R.id.tv_tiantian_zhongjiang));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
