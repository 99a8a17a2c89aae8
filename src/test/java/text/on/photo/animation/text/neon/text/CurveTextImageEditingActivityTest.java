package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.Canvas;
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
     * The colour behind the drawing in dialog_draw_text, which the curve bitmap carries.
     */
    private static final int DRAWING_BACKGROUND = Color.parseColor("#ECEFF1");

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
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawnCurveReplacesTheTextAndIsSavedOnThePhoto() throws Exception {
        CurveTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnCurveText, CurveTextImageEditingActivity.class);
        addText(activity, R.id.btnCurveAddText, "CURVE");
        click(activity, R.id.btnCurveAddColor);
        tapItem(activity, R.id.rvCurveColors, 2, R.id.ivColor);

        click(activity, R.id.btnDrawCurveText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DrawView drawView = dialog.findViewById(R.id.DrawingView);
        stroke(drawView, MotionEvent.ACTION_DOWN, 20, 200);
        for (int x = 40; x <= 280; x += 20) {
            stroke(drawView, MotionEvent.ACTION_MOVE, x, 200 - x / 3f);
        }
        stroke(drawView, MotionEvent.ACTION_UP, 280, 107);
        dialog.findViewById(R.id.btnSaveCText).performClick();
        idle();
        assertEquals("You Added Curve Text...!", ShadowToast.getTextOfLatestToast());

        // The sticker view now shows the drawing's bitmap in place of the text.
        View stickerView = activity.findViewById(R.id.curveStickerView);
        Bitmap shown = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(shown));
        assertTrue(count(shown, DRAWING_BACKGROUND) > 1000);

        click(activity, R.id.btnSaveImage);
        Intent share = shadowOf(activity).getNextStartedActivity();
        String path = share.getStringExtra("filePath");
        assertTrue(path.matches(".*/TextOnPhoto/Curve Text/TextOnPhoto_\\d+\\.png"));
        Bitmap png;
        try (FileInputStream in = new FileInputStream(path)) {
            png = BitmapFactory.decodeStream(in);
        }
        assertNotNull(png);
        EditorFlow.assertIsThePhoto(png);
        assertTrue(count(png, DRAWING_BACKGROUND) > 1000);
        // The text, in the picked colour, stands along the stroke.
        assertTrue(count(png, Color.parseColor("#F44336")) > 20);
    }
}
