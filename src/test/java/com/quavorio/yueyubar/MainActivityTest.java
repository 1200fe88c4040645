/*
 * Robolectric tests of what the main screen does across its four tabs, the back button, the ad
 * banner and the storage permission prompt. Each test gets a fresh activity built after the test
 * server starts, and tearDown destroys it fully so timers and state do not carry into later tests.
 */
package com.quavorio.yueyubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavorio.yueyubar.fragment.EnCharFragment;
import com.quavorio.yueyubar.fragment.MyFragment;
import com.quavorio.yueyubar.fragment.RecoveyFragment;
import com.quavorio.yueyubar.fragment.WebFragment;
import com.quavorio.yueyubar.http.UrlContent;
import com.quavorio.yueyubar.utils.SPUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Stops the banner's timer, which would otherwise turn the banner of later tests too.
        controller.pause().stop().destroy();
    }

    /**
     * Returns the one visible tab fragment, fails if two are visible, and returns null if none is.
     */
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
        // The charge tab is the one shown on launch.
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
        // On the main screen back sends the user to the launcher instead of finishing.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNewsTabLoadsItsPageAndBackWalksItsHistoryFirst() {
        // Clears the permission request started during setup, so later checks see only new starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tb_toutiao).performClick();
        Wait.until("the news page", () -> activity.findViewById(R.id.wv_view) != null
                && shadowOf((WebView) activity.findViewById(R.id.wv_view)).getLastLoadedUrl() != null);
        WebView web = activity.findViewById(R.id.wv_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page comes from a fixed address, and mixed content is refused.
        assertEquals("http://www.content-host.example/cdds/toutiao.html", url);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Two history entries let the first back step back within the page, so nothing starts; the
        // second finds no history and goes home.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "#2");
        activity.onBackPressed();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void signInFromTheChargeTabThenTheMyTabShowsTheUser() {
        // The edit button on the charge tab opens a sign-in popup.
        Wait.click(activity.findViewById(R.id.tv_edit));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.iv_qq).performClick();
        Wait.until("登录成功", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful sign-in dismisses the popup and stores the QQ user's name.
        assertFalse(popup.isShowing());
        assertEquals("QQ用户", SPUtil.get(activity, "name", ""));

        // The my tab then shows the stored name.
        activity.findViewById(R.id.tb_my).performClick();
        Wait.until("the user's name", () -> activity.findViewById(R.id.my_username) != null
                && "QQ用户".contentEquals(((TextView) activity.findViewById(R.id.my_username)).getText()));
    }

    @Test
    public void theBannerTurnsEvery3SecondsAndOpensItsLinks() {
        shadowOf(activity).clearNextStartedActivities();
        // The banner holds two ads, the first a web link and the second an apk.
        Wait.until("the first ad", () -> activity.imageIndex == 0);
        assertEquals(2, activity.bean.getResult().size());
        Wait.click(activity.findViewById(R.id.iv_ad));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("电池保养小知识", web.getStringExtra("title"));
        // The link opens in the app's web page activity with the ad's title and url.
        assertTrue(web.getStringExtra("url").endsWith("/files/tips.html"));

        Wait.until("the second ad", () -> activity.imageIndex == 1);
        Wait.click(activity.findViewById(R.id.iv_ad));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否下载该apk", ((TextView) ask.findViewById(R.id.tv_text)).getText().toString());
        // Confirming the dialog starts the download, which ends by asking the system to install
        // the saved apk.
        ask.findViewById(R.id.btn_complete).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Wait.until("the installer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(UrlContent.CACHE_FILE, "helper.apk").length() > 0);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // One channel exists, and no download notification is left active once the installer has
        // been asked for.
        assertTrue(shadowOf(nm).getNotificationChannels().size() == 1 && nm.getActiveNotifications().length == 0);
        // With two ads the index wraps back to 0.
        Wait.until("the banner to turn again", () -> activity.imageIndex == 0);
    }

    @Test
    public void theStoragePermissionIsAskedFor() {
        // The prompt goes out during setup, so it is the first started activity.
        String[] perms = LaunchActivity.PERMS_WRITE;
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());

        // Request code 10001 with both granted gives the success toast.
        activity.onRequestPermissionsResult(10001, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("用户授权成功", ShadowToast.getTextOfLatestToast());

        // A denial while both may still be asked again only shows the failure toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perms[1], true);
        activity.onRequestPermissionsResult(10001, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("用户授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Once the second permission can no longer be asked for, a denial brings a dialog that
        // leads to the app's settings page.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perms[1], false);
        activity.onRequestPermissionsResult(10001, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs pending main looper work before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.quavorio.yueyubar", settings.getDataString());
    }
}
