/*
 * Draws a round gauge: a translucent wave fills a circle from the bottom up to current/max of its
 * height, under an outlined ring and centred text. The setters only store values and invalidate,
 * and onDraw works out every position from the current size on each pass, so they can be called in
 * any order.
 */
package com.quavorio.yueyubar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形电量进度：按current/max的高度画波浪填充，中间画文字
 */
public class WaveProgressRoundView extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private int maxProgress = 100;
    private int current;
    private String text = "";

    public WaveProgressRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#8051AEEF"));
        circlePaint.setColor(Color.parseColor("#51AEEF"));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setText("#333333", 20);
    }

    /**
     * 文字颜色和大小(sp)
     */
    public void setText(String color, int size) {
        textPaint.setColor(Color.parseColor(color));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrent(int current, String text) {
        this.current = current;
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Subtracting the whole stroke width, of which only half lies outside the path, keeps the
        // ring inside the view.
        float radius = size / 2 - circlePaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Clamped to 0..1, and 0 when max is zero or negative; for current 30 of max 100 the ratio
        // is 0.3.
        float ratio = maxProgress > 0 ? Math.max(0, Math.min(1, current / (float) maxProgress)) : 0;
        // Ratio 0 puts the waterline at the circle's bottom and 1 at its top; at 0.3 it sits 0.4
        // radius below the centre.
        float level = cy + radius - 2 * radius * ratio;
        float amplitude = radius / 12;

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Save and restore limit the clip to the wave, so the ring and text drawn afterwards are
        // not cut to the circle.
        canvas.save();
        canvas.clipPath(clipPath);
        wavePath.reset();
        wavePath.moveTo(cx - radius, level);
        for (float x = cx - radius; x <= cx + radius; x += radius / 2) {
            // The control point is a quarter radius along and one amplitude off, and the end is
            // half a radius along at the same height; flipping the sign alternates crests and
            // troughs, and segments past the right edge are hidden by the clip.
            wavePath.rQuadTo(radius / 4, amplitude, radius / 2, 0);
            amplitude = -amplitude;
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.lineTo(cx - radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half the sum of ascent and descent centres the glyphs vertically
        // on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
