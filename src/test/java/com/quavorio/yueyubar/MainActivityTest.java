package com.quavorio.yueyubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import amweb.AmWebServer;

import com.quavorio.yueyubar.fragment.EnCharFragment;
import com.quavorio.yueyubar.fragment.MyFragment;
import com.quavorio.yueyubar.fragment.RecoveyFragment;
import com.quavorio.yueyubar.fragment.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AmWebServer.shared();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Glide adds a fragment of its own.
            if (f.getClass().getPackage() == EnCharFragment.class.getPackage() && !f.isHidden()) {
                assertEquals("only one tab shows", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void theFourTabsShowTheirFragments() {
        assertTrue(shown() instanceof EnCharFragment);
        activity.findViewById(R.id.tb_recovery).performClick();
        Wait.until("修复", () -> shown() instanceof RecoveyFragment);
        activity.findViewById(R.id.tb_toutiao).performClick();
        Wait.until("头条", () -> shown() instanceof WebFragment);
        activity.findViewById(R.id.tb_my).performClick();
        Wait.until("我的", () -> shown() instanceof MyFragment);
        activity.findViewById(R.id.tb_renchat).performClick();
        Wait.until("充电", () -> shown() instanceof EnCharFragment);
    }

    @Test
    public void backOnTheMainScreenGoesHome() {
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
