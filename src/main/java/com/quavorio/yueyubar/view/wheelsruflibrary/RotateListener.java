/*
 * Callbacks for a wheel spin: before it starts, while it runs with the animator, and at the end
 * with the position and prize.
 */
package com.quavorio.yueyubar.view.wheelsruflibrary;

import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

public interface RotateListener {
    void rotateBefore(ImageView wheel);

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position, String prize);
}
