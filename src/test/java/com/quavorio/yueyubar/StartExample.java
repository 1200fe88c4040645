/*
 * Runs the app screen by screen without assertions, for a person to read the printed texts and
 * screenshots. The start method keeps one current activity and one pending intent: next drains
 * Robolectric's queue of started activities and turns it into the following in-app intent, waitFor
 * advances both real time and looper time before each read of that queue, and show prints and
 * draws the current screen. A single screen counter is shared by the main loop and the re-shows
 * after taps, so every output file gets a new number. The -Dclick list is consumed across all
 * screens, front first.
 */
package com.quavorio.yueyubar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import amweb.AmWebServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (README): does the host's part and no more. It starts the amWeb stand-in,
 * launches the manifest's launcher activity, follows every activity the app starts, sends each the
 * battery broadcast a phone sends, prints the texts on each screen and writes a screenshot of each
 * under target/screens. -Dclick=id1,id2 taps those views, in turn, where a screen has them, and
 * shows the screen again after a tap that opens no other.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        // Creating the shared server here sets the amweb.baseUrl system property, so it is in
        // place before any activity is built below.
        AmWebServer.shared();
        Context context = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");

        // Copied into an ArrayList because remove(0) is called on it, and the fixed-size
        // Arrays.asList list rejects that. For example, -Dclick=a,b gives [a, b]; with no
        // property, splitting the empty string gives a list holding one empty name.
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("click", "").split(",")));
        // This is null when the package has no launcher activity, and then the loop body never
        // runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The screen counter numbers shown screens, not activities: it also moves on for each
        // re-show after a tap.
        for (int screen = 1; intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so its view
            // tree exists before the broadcast and the wait.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The broadcast is sticky, so a receiver that registers later still gets this battery
            // state at registration.
            context.sendStickyBroadcast(battery);
            waitFor(activity);
            show(activity, screen);
            intent = next(activity);
            // Taps are tried only while the current screen has opened nothing. A name removed here
            // is gone for all later screens too.
            while (intent == null && !clicks.isEmpty()) {
                View target = find(activity, clicks.remove(0));
                // A name with no matching view stops tapping on this screen. Because intent is
                // still null, the outer loop then ends as well.
                if (target == null) {
                    break;
                }
                System.out.println("-- click " + activity.getResources().getResourceEntryName(target.getId()));
                target.performClick();
                waitFor(activity);
                intent = next(activity);
                if (intent == null) {
                    // The pre-increment gives the re-shown screen a new number, so its screenshot
                    // does not overwrite the previous one.
                    show(activity, ++screen);
                }
            }
        }
    }

    /** The next screen of the app that the activity started; what it hands the system is only told. */
    private static Intent next(Activity activity) {
        Intent intent;
        // Takes started intents in order. Intents with no component, or for another package, are
        // printed and skipped. The first in-app intent is returned, and any intents after it stay
        // queued.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                return intent;
            }
            System.out.println("-- the app hands " + intent + " to the system");
        }
        return null;
    }

    /** Lets the app run for a few seconds: network answers, timers, the splash delay. */
    private static void waitFor(Activity activity) throws InterruptedException {
        // Runs up to 30 rounds of 100 ms real sleep plus 100 ms of looper time, about 3 s in all.
        // It stops early once an activity start is queued; peek leaves that intent for next to
        // take.
        for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // These five rounds always run, whether or not a start was seen, adding roughly another
        // 0.5 s of real and looper time.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // getIdentifier gives 0 for an unknown name, which becomes null here. A known id can still
        // give null when this screen's layout lacks the view.
        return id == 0 ? null : activity.findViewById(id);
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // The decor view must already have a size, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens, relative to the working directory, if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
