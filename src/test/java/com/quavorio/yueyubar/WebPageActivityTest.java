/*
 * Checks the web page screen and the page-name lookup. The first test builds the web activity from
 * an intent carrying url and title, then inspects its WebView through the shadow: the loaded URL,
 * the mixed-content setting, link handling and back behaviour. The second test checks the about
 * screen's version text and that each listed screen class yields a non-empty page name.
 */
package com.quavorio.yueyubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavorio.yueyubar.utils.YouMengCodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void loadsItsUrlWalksBackAndHandsOtherLinksOn() throws Exception {
        String url = Backend.server().origin() + "/files/tips.html";
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                        .putExtra("url", url).putExtra("title", "电池保养小知识")).setup().get();
        WebView web = activity.findViewById(R.id.webV);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals("电池保养小知识", ((TextView) activity.findViewById(R.id.center_title)).getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // False means the WebView loads the https link itself. True for tel: means the activity
        // took the link, and the next lines check that it went out as an ACTION_VIEW intent
        // carrying the same data.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.example.com/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:10086", other.getDataString());

        // With two history entries, the first back press steps back within the page and keeps the
        // activity open. The second, with no earlier entry left, finishes the activity.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "#next");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAboutPageShowsTheVersionAndEveryScreenReportsItsPageName() throws Exception {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals("电池助手 V1.0.0", ((TextView) about.get().findViewById(R.id.tv_version)).getText().toString());
        assertEquals("关于", YouMengCodeUtils.getPageName(about.get(), "onResume"));
        about.pause().stop().destroy();
        // These activities are only built, not set up, so onCreate does not run for them. Their
        // page names must come from the activity objects alone.
        String[] screens = {"MainActivity", "SettingActivity", "ChouJiangActivity", "LaunchActivity", "LoginActivity",
                "WebPageActivity"};
        for (String screen : screens) {
            Class<?> cls = Class.forName("com.quavorio.yueyubar." + screen);
            assertFalse(YouMengCodeUtils.getPageName((android.content.Context) Robolectric.buildActivity(
                    cls.asSubclass(android.app.Activity.class)).get(), "onResume").isEmpty());
        }
    }
}
