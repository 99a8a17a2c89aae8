/*
 * A custom View that draws a text string along a path the user traces with a finger, or around a
 * default triangle when there is none. Touch events build a Path inside a Holder, and onDraw
 * renders textData along every held path with that holder's paint. Style fields such as color,
 * width, gradient colors, glow and font are copied into a Holder when it is created. A setter
 * therefore only affects holders made after it is called, either at the next ACTION_DOWN or in the
 * triangle fallback. getBitmap snapshots the rendered view.
 */
package text.on.photo.animation.text.neon.text.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {
    private int color = Color.parseColor("#FF00FF");
    private float width = 8;
    public String textData = null;
    int[] colors = {};
    float radius = 0f;
    int neon_color = 0;
    Typeface font = null;

    /**
     * Pairs one touch-traced path with the paint used to draw text along it.
     */
    private class Holder {
        Path path;
        TextPaint paint;
        Shader TextShader ;

        Holder(final int color, final float width, int[] colors, float radius, int neon_color, Typeface font) {
            path = new Path();
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            paint.setTypeface(font);
            // The shadow layer with zero offset draws a glow of the given radius and color around
            // the glyphs.
            paint.setShadowLayer(radius, 0, 0, neon_color);
            // The gradient runs diagonally across the view's size at the moment the holder is
            // built. A view that has not been laid out yet has size 0 at that point.
            if (colors.length > 0) {
                TextShader = new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP);
                paint.setShader(TextShader);
            }
            paint.setTextSize(45);

        }
    }

    private List<Holder> holderList = new ArrayList<>();

    public DrawView(final Context context) {
        super(context);
    }

    public DrawView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrawView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the three-argument constructor calls this. With the other two constructors the list
     * stays empty until the first touch, and onDraw falls back to the triangle.
     */
    private void init() {
        holderList.add(new Holder(color, width, colors, radius, neon_color, font));
         Log.d("HHHH",radius+"  "+neon_color+"colors "+colors);

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (textData != null && holderList.size() > 0) {
            for (final Holder holder : holderList) {
                // The offsets of 12 shift the text 12 pixels along the path and 12 pixels away
                // from it.
                canvas.drawTextOnPath(textData, holder.path, 12, 12, holder.paint);
            }
            canvas.save();
        } else if (textData != null) {
            final Holder holder = new Holder(color, width, colors, radius, neon_color, font);
            canvas.drawTextOnPath(textData, getTriangleShapePath(), 12, 12, holder.paint);

        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            // A new touch discards earlier strokes, so at most one path exists at a time.
            // Returning true without invalidating keeps the gesture's later events coming to this
            // view.
            case MotionEvent.ACTION_DOWN:
                resetPaths();
                holderList.clear();
                holderList.add(new Holder(color, width, colors, radius, neon_color, font));
                holderList.get(holderList.size() - 1).path.moveTo(eventX, eventY);
                return true;

            case MotionEvent.ACTION_MOVE:
                // This relies on ACTION_DOWN, or init, having added a holder. Each move adds a
                // straight segment to the touch point.
                holderList.get(holderList.size() - 1).path.lineTo(eventX, eventY);
                break;

            case MotionEvent.ACTION_UP:
                Log.d("DDDD","Finger up");
                break;

            // Other actions, such as cancel, are reported as not handled and skip the redraw.
            default:
                return false;
        }

        invalidate();

        return true;
    }


    /**
     * Copies the drawing cache so the returned bitmap stays valid after the cache is disabled.
     */
    public Bitmap getBitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Builds a closed triangle centered at x = 300 from the text width measured with a default
     * Paint. For example, a width of 100 gives halfSize 50, an apex at (300, 200), and base
     * corners at (250, 300) and (350, 300).
     */
    public Path getTriangleShapePath() {
        Paint textPaint = new Paint();
        Rect rect = new Rect();

        textPaint.getTextBounds(textData, 0, textData.length(), rect);
        int halfSize = (rect.width() / 2);
        float x = 300;
        float y = 250 - halfSize;
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(300 - halfSize, halfSize + 250);
        path.lineTo(300 + halfSize, halfSize + 250);
        path.lineTo(x, y);
        path.close();
        return path;
    }


    /**
     * Clears every held path and requests a redraw. The holders themselves stay in the list.
     */
    public void resetPaths() {
        for (final Holder holder : holderList) {
            holder.path.reset();
        }
        invalidate();
    }

    public void setCurveText(String textData) {
        this.textData = textData;
    }

    /**
     * These setters return the view so calls can be chained. The new values take effect at the
     * next Holder creation.
     */
    public  DrawView setColorShader(int[] colors) {
        this.colors = colors;
        return this;
    }

    public DrawView setNeonEffect(float radius, int neon_color) {
        this.radius = radius;
        this.neon_color = neon_color;
        return this;
    }

    public  DrawView setFont(Typeface font) {
        this.font = font;
        return this;
    }

    public void setBrushColor(int color) {
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
