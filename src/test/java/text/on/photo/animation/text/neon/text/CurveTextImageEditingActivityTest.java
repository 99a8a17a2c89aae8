/*
 * Drives the curve-text editor: text is entered, a colour may be picked, and an arc is traced on
 * the DrawView inside the drawing dialog by dispatching touch events straight to it. The first
 * test keeps the curve and saves the PNG, then checks the file is the photo, with exact pixels of
 * the picked colour confined to a small box around them. The second reads the DrawView bitmap when
 * no colour was picked; the third blocks the output folder and expects a toast and no share
 * screen.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static text.on.photo.animation.text.neon.text.EditorFlow.addText;
import static text.on.photo.animation.text.neon.text.EditorFlow.click;
import static text.on.photo.animation.text.neon.text.EditorFlow.idle;
import static text.on.photo.animation.text.neon.text.EditorFlow.tapItem;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import text.on.photo.animation.text.neon.text.CustomViews.DrawView;

@RunWith(RobolectricTestRunner.class)
public class CurveTextImageEditingActivityTest {

    /**
     * Counts exact ARGB matches; the second test uses it to find how many pixels differ from the
     * drawing's ground.
     */
    private static int count(Bitmap bitmap, int colour) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                found += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return found;
    }

    private static void stroke(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; since the event goes straight to the
        // view, x and y are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Opens the drawing dialog and traces an arc on it.
     */
    private static Dialog drawArc(CurveTextImageEditingActivity activity) {
        click(activity, R.id.btnDrawCurveText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DrawView drawView = dialog.findViewById(R.id.DrawingView);
        stroke(drawView, MotionEvent.ACTION_DOWN, 20, 200);
        // Each point rises by a third of x, from (40, about 186.7) up to (280, about 106.7); the
        // UP at (280,107) ends the stroke at the same spot.
        for (int x = 40; x <= 280; x += 20) {
            stroke(drawView, MotionEvent.ACTION_MOVE, x, 200 - x / 3f);
        }
        stroke(drawView, MotionEvent.ACTION_UP, 280, 107);
        return dialog;
    }

    @Test
    public void drawnCurveReplacesTheTextAndIsSavedOnThePhoto() throws Exception {
        CurveTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnCurveText, CurveTextImageEditingActivity.class);
        addText(activity, R.id.btnCurveAddText, "CURVE");
        click(activity, R.id.btnCurveAddColor);
        // Picks the colour at adapter position 2; the saved PNG is later searched for exactly the
        // colour parsed into red.
        tapItem(activity, R.id.rvCurveColors, 2, R.id.ivColor);

        drawArc(activity).findViewById(R.id.btnSaveCText).performClick();
        idle();
        assertEquals("You Added Curve Text...!", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.btnSaveImage);
        Intent share = shadowOf(activity).getNextStartedActivity();
        String path = share.getStringExtra("filePath");
        // The file must sit in the Curve Text folder and be named TextOnPhoto_ followed by digits
        // and .png.
        assertTrue(path.matches(".*/TextOnPhoto/Curve Text/TextOnPhoto_\\d+\\.png"));
        Bitmap png;
        try (FileInputStream in = new FileInputStream(path)) {
            png = BitmapFactory.decodeStream(in);
        }
        assertNotNull(png);
        EditorFlow.assertIsThePhoto(png);
        // The text, in the picked colour, stands along the stroke, and the photo shows all around it.
        int red = Color.parseColor("#F44336"), found = 0, left = png.getWidth(), top = png.getHeight(), right = 0, bottom = 0;
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                if (png.getPixel(x, y) == red) {
                    found++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // More than 20 exact pixels shows the text was drawn in the picked colour.
        assertTrue(found > 20);
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                // A 3-pixel margin lets blended edge pixels just outside the box pass; every other
                // pixel must match the photo within a tolerance of 12.
                boolean nearText = x >= left - 3 && x <= right + 3 && y >= top - 3 && y <= bottom + 3;
                assertTrue("pixel " + x + "," + y, nearText || EditorFlow.isPhoto(png.getPixel(x, y), 12));
            }
        }
    }

    @Test
    public void drawingWithNoColourPickedShowsTheText() throws Exception {
        CurveTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnCurveText, CurveTextImageEditingActivity.class);
        addText(activity, R.id.btnCurveAddText, "No colour chosen");
        Bitmap drawing = ((DrawView) drawArc(activity).findViewById(R.id.DrawingView)).getBitmap();
        // Pixels that differ from the drawing's ground are the text.
        assertTrue(drawing.getWidth() * drawing.getHeight() - count(drawing, drawing.getPixel(0, 0)) > 20);
    }

    @Test
    public void aFailedWriteSaysSoAndOpensNoShareScreen() throws Exception {
        CurveTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnCurveText, CurveTextImageEditingActivity.class);
        addText(activity, R.id.btnCurveAddText, "CURVE");
        // Blocks the Curve Text output before saving, so the PNG can't be written.
        EditorFlow.fileInPlaceOf("Curve Text");
        click(activity, R.id.btnSaveImage);
        // The failed save is reported at once: no share intent, and the failure toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image not saved..!", ShadowToast.getTextOfLatestToast());
    }
}
