/*
 * Checks that the splash screen routes by the stored uid, to login without one and to the main
 * screen with one, in both cases only after a delay and by finishing itself.
 */
package com.quavorio.yueyubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavorio.yueyubar.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private Intent launch() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Nothing starts at once; navigation waits for the main looper to advance.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // Two seconds of looper time are enough to run the delayed step.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withStoredUserTheSplashOpensMain() {
        // Storing a uid before launch switches the target to the main screen.
        SPUtil.put(App.getContext(), "uid", "weixin_1");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
