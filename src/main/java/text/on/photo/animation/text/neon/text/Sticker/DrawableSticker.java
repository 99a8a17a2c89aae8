/*
 * Wraps a Drawable as a Sticker whose box is the drawable's intrinsic size. StickerView's matrix
 * then places and scales that box.
 */
package text.on.photo.animation.text.neon.text.Sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Returns this for chaining. The box follows the new drawable's size, but the matrix is not
     * changed.
     */
    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public int getWidth() {
        // Drawable.getIntrinsicWidth returns -1 for drawables with no intrinsic size, such as
        // plain colours.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The bounds are set on each draw, so a drawable given through setDrawable is sized with
        // no other step.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
