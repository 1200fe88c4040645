/*
 * Builds a prize wheel from two children, a custom-drawn disc of six sectors and a centre button,
 * and draws a pointer above both. A click picks a random sector, and startRotate animates the disc
 * clockwise through several turns until that sector's middle is under the pointer, reporting the
 * start, each frame and the end to an optional listener. A flag blocks new spins until the current
 * one ends.
 */
package com.quavorio.yueyubar.view.wheelsruflibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Random;

/**
 * 抽奖转盘：点击中间的按钮，转盘转几圈后停在一个奖品上，指针在正上方
 */
public class WheelSurfView extends FrameLayout {
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF7043};
    /**
     * Six prizes give sectors of 60 degrees; index i covers i*60 to (i+1)*60 degrees clockwise
     * from the top.
     */
    private final String[] prizes = {"谢谢参与", "10积分", "5元红包", "50积分", "话费券", "再来一次"};
    private final ImageView pan;
    private final TextView go;
    private RotateListener rotateListener;
    private final Random random = new Random();
    private boolean rotating;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pan = new ImageView(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                float per = 360f / prizes.length;
                RectF oval = new RectF(0, 0, getWidth(), getHeight());
                paint.setTextSize(getWidth() / 16f);
                paint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < prizes.length; i++) {
                    paint.setColor(COLORS[i % COLORS.length]);
                    // Canvas angles start at three o'clock, so subtracting 90 makes sector 0 begin
                    // at the top.
                    canvas.drawArc(oval, i * per - 90, per, true, paint);
                    paint.setColor(Color.BLACK);
                    canvas.save();
                    // Turning the canvas to the sector's middle lets every label be drawn at the
                    // same spot, centred a fifth of the height down from the top.
                    canvas.rotate((i + 0.5f) * per, getWidth() / 2f, getHeight() / 2f);
                    canvas.drawText(prizes[i], getWidth() / 2f, getHeight() / 5f, paint);
                    canvas.restore();
                }
            }
        };
        addView(pan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        go = new TextView(context);
        go.setText("抽奖");
        go.setTextColor(Color.WHITE);
        go.setGravity(Gravity.CENTER);
        go.setBackgroundColor(0xFFE53935);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        addView(go, new LayoutParams(size, size, Gravity.CENTER));
        go.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRotate(random.nextInt(prizes.length));
            }
        });
    }

    /**
     * 正上方的指针
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children keeps the pointer over the spinning disc.
        super.dispatchDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        // The pointer is a downward triangle one tenth of the width wide and tall.
        float half = getWidth() / 20f;
        Path pointer = new Path();
        pointer.moveTo(getWidth() / 2f - half, 0);
        pointer.lineTo(getWidth() / 2f + half, 0);
        pointer.lineTo(getWidth() / 2f, 2 * half);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * 转到第position个奖品
     */
    public void startRotate(final int position) {
        // Clicks during a spin are ignored; the flag clears only when the animation ends.
        if (rotating) {
            return;
        }
        rotating = true;
        float per = 360f / prizes.length;
        // Five full turns plus the angle that brings the sector's middle to the top: for position
        // 2 this is 1800 + 360 - 150 = 2010, which leaves the disc at 210 degrees and moves that
        // middle from 150 to 360.
        float target = 360 * 5 + 360 - (position + 0.5f) * per;
        if (rotateListener != null) {
            rotateListener.rotateBefore(pan);
        }
        // Starting from the rotation modulo 360 keeps the start below one turn, while each of the
        // six targets is at least 1830, so every spin moves forward several turns.
        ValueAnimator animator = ValueAnimator.ofFloat(pan.getRotation() % 360, target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pan.setRotation((Float) animation.getAnimatedValue());
                if (rotateListener != null) {
                    rotateListener.rotating(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the callback, so the listener may start the next spin.
                rotating = false;
                if (rotateListener != null) {
                    // position must index prizes, or this lookup throws.
                    rotateListener.rotateEnd(position, prizes[position]);
                }
            }
        });
        animator.start();
    }
}
