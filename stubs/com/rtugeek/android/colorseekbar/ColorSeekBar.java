/*
 * Stand-in for the rtugeek ColorSeekBar library, which no reachable registry serves: a small
 * working colour bar written from this app's callers. It shows a row of colours, the finger picks
 * the colour under it, and each change is reported to the listener.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /**
         * position is the index of the picked colour in the row, alpha its alpha, color the colour.
         */
        void onColorChangeListener(int position, int alpha, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint paint = new Paint();
    private int position = 0;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return COLORS[position];
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
        // The picked cell is underlined in grey, which shows on every colour of the row.
        paint.setColor(Color.GRAY);
        canvas.drawRect(position * cell, getHeight() * 0.8f, (position + 1) * cell, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        int picked = (int) (event.getX() * COLORS.length / getWidth());
        picked = Math.max(0, Math.min(COLORS.length - 1, picked));
        if (picked != position) {
            position = picked;
            invalidate();
            if (listener != null) {
                listener.onColorChangeListener(position, Color.alpha(getColor()), getColor());
            }
        }
        return true;
    }
}
