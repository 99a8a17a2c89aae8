/*
 * Exercises the text sticker's touch handling in the simple-text editor: dragging, tapping to mark
 * it, the delete icon, two-finger scaling and the flip icon. Each test starts from a fresh sticker
 * holding "MOVE ME" and turns its marking off so renders show only the text. Effects are measured
 * with ink(), the bounding box of non-transparent pixels in a software render of the view. touch()
 * builds multi-pointer MotionEvents and sends them straight to the sticker view.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static text.on.photo.animation.text.neon.text.EditorFlow.addText;
import static text.on.photo.animation.text.neon.text.EditorFlow.click;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import text.on.photo.animation.text.neon.text.Sticker.StickerView;
import text.on.photo.animation.text.neon.text.Sticker.TextSticker;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private SimpleTextImageEditingActivity activity;
    private StickerView stickerView;

    /**
     * Runs before each test, so every test gets a fresh editor and a sticker in its starting
     * place.
     */
    @Before
    public void addTextSticker() throws Exception {
        activity = EditorFlow.openEditor(R.id.btnSimpleText, SimpleTextImageEditingActivity.class);
        addText(activity, R.id.btnAddText, "MOVE ME");
        stickerView = activity.findViewById(R.id.stickerView);
    }

    /**
     * Draws the view at its laid-out size into an ARGB bitmap; a zero width or height makes
     * createBitmap throw.
     */
    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The box around everything the view draws, or null when it draws nothing.
     */
    private static Rect ink(View view) {
        Bitmap bitmap = render(view);
        Rect box = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) >>> 24 != 0) {
                    // The box starts as a point at the first inked pixel and grows through
                    // union(x, y), which moves right and bottom to x and y, not x+1, so those
                    // edges are inclusive.
                    if (box == null) {
                        box = new Rect(x, y, x, y);
                    }
                    box.union(x, y);
                }
            }
        }
        return box;
    }

    /**
     * xy holds one x,y pair per pointer, and each pointer's id is its pair index; the event uses
     * one timestamp as both down time and event time.
     */
    private void touch(int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Sent directly to the sticker view, so no parent hit testing takes part.
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragMovesTheStickerAndItsDeleteIconRemovesIt() {
        // The sticker starts centred, so the view's middle lands on it.
        float cx = stickerView.getWidth() / 2f, cy = stickerView.getHeight() / 2f;
        // Without its marking the view draws the text alone.
        stickerView.hideMarking();
        Rect before = ink(stickerView);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 20, cy + 15);
        touch(MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(MotionEvent.ACTION_UP, cx + 40, cy + 30);
        Rect after = ink(stickerView);
        // The two moves add up to 40 across and 30 down, and the ink must shift by exactly that.
        assertEquals(before.left + 40, after.left);
        assertEquals(before.top + 30, after.top);

        // A tap marks the sticker again; the delete icon stands on its top-left corner.
        touch(MotionEvent.ACTION_DOWN, cx + 40, cy + 30);
        touch(MotionEvent.ACTION_UP, cx + 40, cy + 30);
        // Wider ink after the tap means the marking and its icons are drawn again.
        assertTrue(ink(stickerView).width() > after.width());
        TextSticker box = new TextSticker(activity);
        // A fresh TextSticker gives the sticker's size, and half the free space plus the drag
        // gives its top-left corner. For example, a view 1000 wide with a sticker 400 wide gives
        // (1000 - 400) / 2 + 40 = 340.
        float left = (stickerView.getWidth() - box.getWidth()) / 2f + 40;
        float top = (stickerView.getHeight() - box.getHeight()) / 2f + 30;
        touch(MotionEvent.ACTION_DOWN, left, top);
        touch(MotionEvent.ACTION_UP, left, top);
        // Null means nothing is drawn at all, so the sticker is gone.
        assertNull(ink(stickerView));

        // With the sticker deleted, the font button shows the same hint as before any text, one
        // more toast than before.
        int toasts = ShadowToast.shownToastCount();
        click(activity, R.id.btnAddFont);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Add Text by Using ADD TEXT..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoFingersSpreadingApartScaleTheSticker() {
        float cx = stickerView.getWidth() / 2f, cy = stickerView.getHeight() / 2f;
        stickerView.hideMarking();
        Rect before = ink(stickerView);
        touch(MotionEvent.ACTION_DOWN, cx - 10, cy);
        // The second finger goes down; its pointer index 1 is packed into the action with
        // ACTION_POINTER_INDEX_SHIFT.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10, cy, cx + 10, cy);
        // The fingers go from 20 px apart to 40 px apart, which doubles their spread; the check
        // asks for over 1.5 times the width and the centre within 3 px.
        touch(MotionEvent.ACTION_MOVE, cx - 20, cy, cx + 20, cy);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy);
        touch(MotionEvent.ACTION_UP, cx - 20, cy);
        Rect after = ink(stickerView);
        assertTrue(after.width() > before.width() * 3 / 2);
        assertEquals(before.centerX(), after.centerX(), 3);
    }

    @Test
    public void theFlipIconMirrorsTheSticker() {
        stickerView.hideMarking();
        Bitmap before = render(stickerView);
        float cx = stickerView.getWidth() / 2f, cy = stickerView.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        // The flip icon stands on the sticker's bottom-right corner.
        TextSticker box = new TextSticker(activity);
        // The tap at the sticker's middle marked it, so the touch lands on the flip icon, half a
        // sticker size from the centre.
        touch(MotionEvent.ACTION_DOWN, cx + box.getWidth() / 2f, cy + box.getHeight() / 2f);
        // Marking is hidden again so the render shows only the flipped text.
        stickerView.hideMarking();
        Bitmap after = render(stickerView);
        Rect text = ink(stickerView);
        int mirrored = 0;
        for (int y = text.top; y <= text.bottom; y++) {
            for (int x = text.left; x <= text.right; x++) {
                // Edges are smoothed apart on each side, so close coverage counts as the same.
                int a = after.getPixel(x, y) >>> 24, b = before.getPixel(stickerView.getWidth() - 1 - x, y) >>> 24;
                mirrored += Math.abs(a - b) < 96 ? 1 : 0;
            }
        }
        // At least 95% of the box, counted with inclusive edges, must match its mirror.
        assertTrue(mirrored > (text.width() + 1) * (text.height() + 1) * 95 / 100);
    }
}
