package text.on.photo.animation.text.neon.text.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * A sticker that draws its text, centred, inside a box three quarters of the screen wide and half
 * as high.
 */
public class TextSticker extends Sticker {

    /**
     * The smallest text size resizeText goes down to, in sp.
     */
    private static final float MIN_TEXT_SIZE = 6f;

    private final DisplayMetrics metrics;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private String text = "";
    private float maxTextSize;

    public TextSticker(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        width = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
        height = width / 2;
        maxTextSize = sp(24f);
        paint.setTextSize(maxTextSize);
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * size is in sp.
     */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = sp(size);
        return this;
    }

    /**
     * Takes the largest text size, from the maximum down to MIN_TEXT_SIZE, at which the text fits in
     * the box.
     */
    public TextSticker resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > sp(MIN_TEXT_SIZE) && layout().getHeight() > height) {
            size -= 1;
            paint.setTextSize(size);
        }
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /**
     * Fills the text with a left-to-right gradient of the colours across the box.
     */
    public TextSticker setColorShader(int[] colors) {
        paint.setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
        return this;
    }

    /**
     * A glow around the text: a shadow layer of that radius and colour.
     */
    public TextSticker setNeonColor(float radius, int color) {
        paint.setShadowLayer(radius, 0, 0, color);
        return this;
    }

    private StaticLayout layout() {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        StaticLayout layout = layout();
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
