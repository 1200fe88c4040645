/*
 * Checks WeChat sign-in end to end: the user is created on the test server, uid and name are
 * stored in preferences, and the main screen opens.
 */
package com.quavorio.yueyubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import amweb.AmWebServer;

import com.quavorio.yueyubar.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void weChatSignInStoresTheUserAndOpensMain() throws Exception {
        AmWebServer server = AmWebServer.shared();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Wait.click(activity.findViewById(R.id.login_way_weixin));
        // Sign-in goes over the network, so the test waits until the activity finishes.
        Wait.until("sign-in", activity::isFinishing);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        String uid = (String) SPUtil.get(activity, "uid", "");
        // Only the uid's prefix is checked, and that same uid is then looked up on the server.
        assertTrue(uid.startsWith("weixin_"));
        assertEquals("微信用户", SPUtil.get(activity, "name", ""));
        assertNotNull(server.findUser(uid));
        assertEquals("微信用户", server.findUser(uid).get("wxName").getAsString());
    }
}
