/*
 * Keeps stickers in a list, draws them in list order so that later ones are on top, and tracks one
 * current sticker for the marking and one handling sticker per gesture. onTouchEvent sends
 * ACTION_DOWN to onDown, which checks the current sticker's delete and flip icons first and then
 * hit-tests the stickers from the top. Each move rebuilds the matrix from the downMatrix snapshot,
 * so rounding errors do not add up. onUp tells taps from drags by the moved flag. Listener calls
 * come after the state change they report.
 */
package text.on.photo.animation.text.neon.text.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import text.on.photo.animation.text.neon.text.R;

/**
 * Shows stickers over its children. One finger drags the touched sticker, two fingers scale and
 * rotate it. The current sticker is marked with a border, a delete icon on its top-left corner and
 * a flip icon on its bottom-right corner.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private enum Mode {NONE, DRAG, ZOOM}

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable deleteIcon;
    private final Drawable flipIcon;
    /**
     * How far in pixels one finger must travel before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private OnStickerOperationListener listener;

    /**
     * Gets the border and icons. It is null before any add and after a delete. Dragging another
     * sticker does not make that sticker current; only a tap, addSticker or replace does.
     */
    private Sticker currentSticker;
    private boolean showMarking;

    // The gesture in progress: the sticker it moves and where it started.
    private Sticker handlingSticker;
    private Mode mode = Mode.NONE;
    private final Matrix downMatrix = new Matrix();
    /**
     * Taken when the gesture or its zoom starts: the finger position, the distance between two
     * fingers and their angle in degrees, and their midpoint.
     */
    private float downX, downY, downDistance, downRotation, midX, midY;
    /**
     * Set once a drag passes touchSlop or any zoom move happens; onUp treats the gesture as a tap
     * only while this is false.
     */
    private boolean moved;
    /**
     * The last tapped sticker and the event time of that tap, compared on the next tap to detect a
     * double tap.
     */
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call no sticker or marking would be
        // drawn.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setShadowLayer(2, 0, 0, Color.BLACK);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_sticker_delete);
        flipIcon = ContextCompat.getDrawable(context, R.drawable.ic_sticker_flip);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the sticker centred on the view, scaled down if it is larger, as the current sticker.
     */
    public StickerView addSticker(@NonNull Sticker sticker) {
        // Example: a 200x100 sticker on a 1000x500 view is moved to (400, 200), and the scale
        // min(1, 5, 5) = 1 leaves it as is. A 2000x1000 sticker goes to (-500, -250) and is then
        // scaled by 0.5 around (500, 250), so it exactly fills the view.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        // Before layout the view size is 0, so the sticker is centred on the view's origin and
        // left unscaled.
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
            sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        select(sticker);
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        return this;
    }

    /**
     * Puts the sticker in place of the current one, fitted into its box at the same place, and makes
     * it current. Returns false when there is no current sticker.
     */
    public boolean replace(@NonNull Sticker sticker) {
        if (currentSticker == null) {
            return false;
        }
        // Example: replacing a 400x200 sticker with a 100x100 one gives a scale of min(4, 2) = 2.
        // The resulting 200x200 box is shifted by (100, 0) in the old sticker's own space, so it
        // sits centred in the old box and takes on the old sticker's move, scale and rotation.
        float scale = Math.min((float) currentSticker.getWidth() / sticker.getWidth(),
                (float) currentSticker.getHeight() / sticker.getHeight());
        sticker.matrix.set(currentSticker.matrix);
        sticker.matrix.preTranslate((currentSticker.getWidth() - sticker.getWidth() * scale) / 2f,
                (currentSticker.getHeight() - sticker.getHeight() * scale) / 2f);
        sticker.matrix.preScale(scale, scale);
        // The flip is carried over so that the replacement shows the same way round.
        sticker.flipped = currentSticker.flipped;
        // The new sticker takes the old one's slot, so the drawing order is kept.
        stickers.set(stickers.indexOf(currentSticker), sticker);
        select(sticker);
        return true;
    }

    /**
     * Drops the current sticker's border and icons, so that a capture holds the stickers only.
     */
    public void hideMarking() {
        // The marking comes back on the next select. While it is hidden, onIcon returns false, so
        // the icons cannot be hit.
        showMarking = false;
        invalidate();
    }

    private void select(Sticker sticker) {
        currentSticker = sticker;
        showMarking = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showMarking && currentSticker != null) {
            float[] c = currentSticker.corners();
            // Joins corner i to corner i+1. The modulo wraps the last line from the bottom-left
            // corner back to the top-left one.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // Corner 0 is top left and index 4 is bottom right; onDown must pass the same indexes
            // to onIcon.
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, flipIcon, c[4], c[5]);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        // The icon is centred on the point. Odd sizes lose a pixel to integer halving: a 25-pixel
        // icon gets bounds 24 wide.
        int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
        icon.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
        icon.draw(canvas);
    }

    /**
     * Whether (x, y) falls on the icon drawn on the current sticker's corner (0 top left, 4 bottom
     * right, as indexes into corners()).
     */
    private boolean onIcon(Drawable icon, int corner, float x, float y) {
        if (!showMarking || currentSticker == null) {
            return false;
        }
        float[] c = currentSticker.corners();
        // The hit area is an axis-aligned box of the icon's size around the corner, whatever the
        // sticker's rotation.
        return Math.abs(x - c[corner]) <= icon.getIntrinsicWidth() / 2f && Math.abs(y - c[corner + 1]) <= icon.getIntrinsicHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A zoom starts only if the first finger hit a sticker and exactly two fingers are
                // down. The start values are measured from the current matrix, so a drag done
                // before the zoom is kept.
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    mode = Mode.ZOOM;
                    downMatrix.set(handlingSticker.matrix);
                    downDistance = distance(event);
                    downRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // This is reported even if the fingers did not move. If no move set moved, the
                // final ACTION_UP then counts as a tap.
                if (mode == Mode.ZOOM && listener != null) {
                    listener.onStickerZoomFinished(handlingSticker);
                }
                // The gesture ends here, so that the finger left on the view does not jump the sticker.
                mode = Mode.NONE;
                return true;
            case MotionEvent.ACTION_UP:
                onUp(event);
                return true;
            default:
                // Other actions, ACTION_CANCEL among them, change no state.
                return true;
        }
    }

    private boolean onDown(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Cleared first, so that a touch that hits no sticker leaves onUp nothing to act on.
        handlingSticker = null;
        // The icons are checked before the stickers, so a touch on an icon that lies over another
        // sticker acts on the icon. Returning false refuses the rest of this gesture, so no move
        // or up events follow.
        if (onIcon(deleteIcon, 0, x, y)) {
            Sticker deleted = currentSticker;
            stickers.remove(deleted);
            // With no current sticker, no marking or icons are shown until the next select.
            currentSticker = null;
            invalidate();
            if (listener != null) {
                listener.onStickerDeleted(deleted);
            }
            return false;
        }
        if (onIcon(flipIcon, 4, x, y)) {
            currentSticker.flipped = !currentSticker.flipped;
            invalidate();
            if (listener != null) {
                listener.onStickerFlipped(currentSticker);
            }
            return false;
        }
        // Searched from the end, because later stickers are drawn on top and should win where
        // stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                handlingSticker = stickers.get(i);
                break;
            }
        }
        if (handlingSticker == null) {
            return false;
        }
        mode = Mode.DRAG;
        moved = false;
        downX = x;
        downY = y;
        // A snapshot of the matrix, so each move sets the matrix to the snapshot plus the total
        // offset instead of adding deltas.
        downMatrix.set(handlingSticker.matrix);
        if (listener != null) {
            listener.onStickerTouchedDown(handlingSticker);
        }
        return true;
    }

    private void onMove(MotionEvent event) {
        if (mode == Mode.DRAG) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            // Once past the slop, moved stays true, so the sticker keeps following even if the
            // finger comes back near the start. Example: with a slop of 24 px, a move of (10, 20)
            // is 22.4 px and does nothing, while (18, 18) is 25.5 px and starts the drag with the
            // full offset.
            moved |= Math.hypot(dx, dy) > touchSlop;
            if (moved) {
                handlingSticker.matrix.set(downMatrix);
                handlingSticker.matrix.postTranslate(dx, dy);
                invalidate();
            }
        } else if (mode == Mode.ZOOM && event.getPointerCount() >= 2) {
            moved = true;
            // The scale is the current finger distance over the starting one: fingers 150 px apart
            // after starting 100 px apart give 1.5. Scale and rotation both pivot on the starting
            // midpoint, which does not follow the fingers.
            float scale = distance(event) / downDistance;
            handlingSticker.matrix.set(downMatrix);
            handlingSticker.matrix.postScale(scale, scale, midX, midY);
            handlingSticker.matrix.postRotate(rotation(event) - downRotation, midX, midY);
            invalidate();
        }
    }

    private void onUp(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        if (moved) {
            if (mode == Mode.DRAG && listener != null) {
                listener.onStickerDragFinished(handlingSticker);
            }
        } else {
            // A tap makes the sticker current; a second tap on it within the double-tap timeout is a
            // double tap.
            select(handlingSticker);
            boolean doubleTap = handlingSticker == lastTapped
                    && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
            // Cleared after a double tap, so that a third quick tap starts a new pair instead of
            // being a second double tap.
            lastTapped = doubleTap ? null : handlingSticker;
            lastTapTime = event.getEventTime();
            if (listener != null) {
                listener.onStickerClicked(handlingSticker);
                if (doubleTap) {
                    listener.onStickerDoubleTapped(handlingSticker);
                }
            }
        }
        // handlingSticker is kept until the next ACTION_DOWN replaces it.
        mode = Mode.NONE;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // The angle of the line from the first finger to the second; the change from downRotation
        // is the turn. Example: fingers moving from (0,0)-(100,0) to (0,0)-(0,100) go from 0 to 90
        // degrees, which turns the sticker 90 degrees clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
