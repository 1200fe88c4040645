/*
 * Robolectric tests of the lottery screen against the local test server: the winners list fills
 * from the server, and a spin ends with the disc resting on the sector that its end callback
 * reports.
 */
package com.quavorio.yueyubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.quavorio.yueyubar.view.wheelsruflibrary.RotateListener;
import com.quavorio.yueyubar.view.wheelsruflibrary.WheelSurfView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChouJiangActivityTest {

    @Test
    public void listsTheServersWinners() throws Exception {
        Backend.server();
        ChouJiangActivity activity = Robolectric.buildActivity(ChouJiangActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_zhongjiang);
        // Three rows come from the server's data; only the first row's name and prize are checked.
        Wait.until("the winners", () -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("李xx", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10积分", ((TextView) first.findViewById(R.id.tv_jiangpin)).getText().toString());
        assertEquals("天天中奖", ((TextView) activity.findViewById(R.id.center_title)).getText().toString());
    }

    @Test
    public void theWheelSpinsToAPrizeThatTheScreenShows() throws Exception {
        Backend.server();
        ChouJiangActivity activity = Robolectric.buildActivity(ChouJiangActivity.class).setup().get();
        WheelSurfView wheel = activity.findViewById(R.id.wheel);
        // Child 1 is the button, because the disc is added first.
        View go = ((ViewGroup) wheel).getChildAt(1);
        TextView shown = activity.findViewById(R.id.tv_prize);
        // This spin uses the screen's own listener, which shows a waiting text at once and the
        // prize when the spin ends.
        go.performClick();
        assertEquals("抽奖中...", shown.getText().toString());
        Wait.until("the prize", () -> shown.getText().toString().startsWith("恭喜获得："));

        List<String> calls = new ArrayList<>();
        ImageView[] pan = new ImageView[1];
        // Replacing the listener records the order of callbacks for a second spin.
        wheel.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView wheelImage) {
                pan[0] = wheelImage;
                calls.add("before");
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
                // Frames are folded into one entry; the list is never empty here, because
                // rotateBefore comes first.
                if (!calls.get(calls.size() - 1).equals("rotating")) calls.add("rotating");
            }

            @Override
            public void rotateEnd(int position, String prize) {
                calls.add("end " + position + " " + prize);
            }
        });
        go.performClick();
        // The second click lands mid-spin and is ignored, so only three entries arrive.
        go.performClick();
        Wait.until("the end of the spin", () -> calls.size() == 3);
        assertEquals("before", calls.get(0));
        assertEquals("rotating", calls.get(1));
        String[] end = calls.get(2).split(" ");
        int position = Integer.parseInt(end[1]);
        // The pointer is at the top: the prize's sector, 60 degrees each, is turned under it.
        float turned = pan[0].getRotation() % 360;
        // For position 2 the disc must rest at 360 - 150 = 210 degrees.
        assertTrue(Math.abs(turned - (360 - (position + 0.5f) * 60)) < 0.01);
    }
}
