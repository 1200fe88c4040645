/*
 * Robolectric tests of the profile settings screen against the shared test server: showing and
 * saving sex and birthday, failed saves for unknown or unreachable users, the date picker's span
 * of years, sign-out, and picking, cropping and showing an avatar. open() waits until userBean is
 * set, which the failing cases show also happens when nothing could be loaded.
 */
package com.quavorio.yueyubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import amweb.AmWebServer;

import com.google.gson.JsonObject;
import com.quavorio.yueyubar.dialog.SetDateDialog_NumberPicker;
import com.quavorio.yueyubar.utils.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make bitmaps hold real pixels, which centreIsGreen reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Wait.until("the user", () -> activity.userBean != null);
        return activity;
    }

    @Test
    public void showsTheUserAndSavesThePickedSexAndBirthday() throws Exception {
        AmWebServer server = Backend.server();
        // Extra fields go in as name/value pairs: gender 1 shows as 女, and 0 as 男.
        Backend.signIn("weixin_set", "小红", "gender", "1", "birthday", "1990-02-01");
        SettingActivity activity = open();
        assertEquals("小红", text(activity, R.id.text_person_name));
        assertEquals("女", text(activity, R.id.text_sex));
        assertEquals("1990-02-01", text(activity, R.id.text_shengri));

        Wait.click(activity.findViewById(R.id.person_sex));
        Dialog sex = ShadowDialog.getLatestDialog();
        NumberPicker sexes = sex.findViewById(R.id.np_sex);
        // The sex picker starts on the stored value.
        assertEquals(1, sexes.getValue());
        sexes.setValue(0);
        sex.findViewById(R.id.btn_complete).performClick();
        assertEquals("男", text(activity, R.id.text_sex));

        Wait.click(activity.findViewById(R.id.person_shengri));
        Dialog date = ShadowDialog.getLatestDialog();
        NumberPicker year = date.findViewById(R.id.np_year);
        NumberPicker month = date.findViewById(R.id.np_month);
        assertEquals("1990年", year.getDisplayedValues()[year.getValue()]);
        assertEquals("2月", month.getDisplayedValues()[month.getValue()]);
        NumberPicker day = date.findViewById(R.id.np_day);
        // February 1990 has 28 days, so the day list ends at 28日.
        assertEquals("28日", day.getDisplayedValues()[day.getMaxValue()]);
        // Values are zero-based, so 14 selects 15日.
        day.setValue(14);
        date.findViewById(R.id.btn_complete).performClick();
        assertEquals("1990-02-15", text(activity, R.id.text_shengri));

        // Saving sends the changes to the server and finishes the screen on success.
        activity.findViewById(R.id.right_title).performClick();
        Wait.until("保存", activity::isFinishing);
        JsonObject user = server.findUser("weixin_set");
        assertEquals("0", user.get("gender").getAsString());
        assertEquals("1990-02-15", user.get("birthday").getAsString());
    }

    @Test
    public void aUserTheServerDoesNotKnowCannotSave() throws Exception {
        Backend.server();
        // A uid the server never saw leaves the name empty, and saving fails with a toast while
        // the screen stays open.
        SPUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "uid", "weixin_nobody");
        SettingActivity activity = open();
        assertEquals("", text(activity, R.id.text_person_name));
        activity.findViewById(R.id.right_title).performClick();
        Wait.until("修改失败", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aProfileThatCannotLoadIsShownEmptyAndCannotSave() throws Exception {
        AmWebServer server = Backend.server();
        Backend.signIn("weixin_down", "小王");
        // The port is kept so the shared server can restart where other tests expect it.
        int port = java.net.URI.create(server.origin()).getPort();
        server.stop();
        try {
            SettingActivity activity = open();
            assertEquals("", text(activity, R.id.text_person_name));
            activity.findViewById(R.id.right_title).performClick();
            Wait.until("修改失败", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        } finally {
            // Restarting in finally keeps later tests working even when an assertion above fails.
            server.start(port);
        }
    }

    @Test
    public void theDatePickerTakesAShorterSpanOfYears() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SetDateDialog_NumberPicker dialog = new SetDateDialog_NumberPicker(activity);
        String[] picked = new String[1];
        dialog.setCompleteListener(date -> picked[0] = date);
        // Thirty years lie between the first and the last choice.
        dialog.setDistYearsToNow(30);
        dialog.show();
        NumberPicker year = dialog.findViewById(R.id.np_year);
        String last = year.getDisplayedValues()[year.getMaxValue()].replace("年", "");
        assertEquals(30, Integer.parseInt(last) - Integer.parseInt(year.getDisplayedValues()[0].replace("年", "")));
        year.setValue(year.getMaxValue());
        dialog.findViewById(R.id.btn_complete).performClick();
        // Month and day left untouched default to the first, giving year-01-01.
        assertEquals(last + "-01-01", picked[0]);
    }

    @Test
    public void signingOutClearsTheStoredUser() throws Exception {
        Backend.server();
        Backend.signIn("weixin_out", "小刚");
        SettingActivity activity = open();
        Wait.click(activity.findViewById(R.id.tv_tuichu));
        assertTrue(activity.isFinishing());
        // Both keys read back as the empty default after sign-out.
        assertEquals("", SPUtil.get(activity, "uid", ""));
        assertEquals("", SPUtil.get(activity, "name", ""));
    }

    @Test
    public void theAvatarComesFromTheAlbumAfterThePermissions() throws Exception {
        Backend.server();
        Backend.signIn("weixin_head", "小李");
        SettingActivity activity = open();
        ImageView head = activity.findViewById(R.id.headico_civ);
        Wait.until("the first avatar", () -> head.getDrawable() != null);
        // The avatar shown at first is not the test colour.
        assertFalse(centreIsGreen(head));

        Wait.click(activity.findViewById(R.id.headlayout));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's first view group holds the camera entry at 0 and the album entry at 1.
        TextView album = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertEquals("相册", album.getText().toString());
        album.performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());

        // One result per permission, three here; all denied shows an alert and starts no picker.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(SettingActivity.REQUEST_CODE_STORAGE_PERMISSIONS, SettingActivity.perms, denied);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The permissions are granted in the shadow application as well as in the result before
        // the picker is expected.
        shadowOf(activity.getApplication()).grantPermissions(SettingActivity.perms);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(SettingActivity.REQUEST_CODE_STORAGE_PERMISSIONS, SettingActivity.perms, granted);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A plain green 40 by 40 PNG is returned as the album pick.
        File picture = File.createTempFile("album", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF43A047);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick goes on to a crop activity that is given a uri in EXTRA_OUTPUT to write to.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the cropped picture to that uri itself, as a crop app would, then
        // reports success with no data.
        try (OutputStream out = activity.getContentResolver().openOutputStream(cropped)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // The avatar now shows the cropped green picture.
        Wait.until("the cropped picture as avatar", () -> centreIsGreen(head));

        Wait.click(activity.findViewById(R.id.headlayout));
        content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera gets a content uri to write its photo to.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /**
     * Draws the drawable into a 10 by 10 bitmap and compares its centre pixel with the exact test
     * green.
     */
    private static boolean centreIsGreen(ImageView view) {
        Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Drawable drawable = view.getDrawable();
        if (drawable == null) return false;
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(shown));
        return shown.getPixel(5, 5) == 0xFF43A047;
    }
}
