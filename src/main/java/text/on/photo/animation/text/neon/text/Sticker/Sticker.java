package text.on.photo.animation.text.neon.text.Sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something StickerView shows: content of a fixed size, placed on the view by its matrix.
 */
public abstract class Sticker {

    /**
     * Maps the sticker's own box, (0, 0) to (width, height), onto the view.
     */
    final Matrix matrix = new Matrix();
    boolean flipped = false;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in the sticker's own box.
     */
    protected abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * The box's corners on the view: top left, top right, bottom right, bottom left, as x, y pairs.
     */
    float[] corners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
