/*
 * Drives the animated-text editor through the EditorFlow helpers: adding text, dragging it,
 * saving, and two kinds of failing save. Saving runs in the background, so the tests wait on the
 * started share intent or on the toast count with waitFor. The saved GIF is decoded with
 * javax.imageio and checked for frame count, a size equal to the source photo, and where its text
 * pixels lie relative to a place computed from the text view's position over the photo.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static text.on.photo.animation.text.neon.text.EditorFlow.addText;
import static text.on.photo.animation.text.neon.text.EditorFlow.click;
import static text.on.photo.animation.text.neon.text.EditorFlow.waitFor;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class AnimationTextImageEditingActivityTest {

    /**
     * The frame count of a GIF file, read with javax.imageio; the first frame's size goes in size.
     */
    static int frames(File gif, int[] size) {
        // The stream closes on every return; an unreadable file, a non-GIF or a read past the last
        // image yields 0, so callers fail on an assertion instead of an exception; size needs at
        // least two slots.
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            size[0] = reader.getWidth(0);
            size[1] = reader.getHeight(0);
            return reader.getNumImages(true);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Test
    public void addTextAnimatesItAndSaveLaysTheGifOverThePhoto() throws Exception {
        AnimationTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnAnimationText, AnimationTextImageEditingActivity.class);
        addText(activity, R.id.btnAnimAddText, "GLOW");

        AnimationDrawable animation = (AnimationDrawable) activity.findViewById(R.id.ivAnimTextGif).getBackground();
        // One animation frame is expected per asset file in stripe/01, each lasting delayFrame
        // milliseconds.
        assertEquals(activity.getAssets().list("stripe/01").length, animation.getNumberOfFrames());
        assertEquals(activity.delayFrame, animation.getDuration(0));

        // Dragging anywhere on the screen moves the text by as much.
        View text = activity.findViewById(R.id.ivAnimTextGif);
        float x = text.getX(), y = text.getY();
        long now = SystemClock.uptimeMillis();
        // Down at (100,100) then move to (130,80) is a drag of +30 in x and -20 in y, which the
        // asserts below expect on the view to within half a pixel.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 130, 80, 0));
        EditorFlow.idle();
        assertEquals(x + 30, text.getX(), 0.5);
        assertEquals(y - 20, text.getY(), 0.5);

        // Where the text stands over the photo, shown fitCenter, in the photo's pixels.
        View photo = activity.findViewById(R.id.ivAnimCroppedResult);
        // fitCenter scales by the smaller ratio so the whole photo fits; for example a 1000x500
        // view over a 500x500 photo gives min(2, 1) = 1, with the photo centred and 250-pixel
        // margins left and right.
        float scale = Math.min(photo.getWidth() / (float) EditorFlow.PHOTO_WIDTH, photo.getHeight() / (float) EditorFlow.PHOTO_HEIGHT);
        // Subtracts the centring margin and divides by the scale to turn view coordinates into
        // photo pixels; in the example above, text at view x 300 maps to photo x 50.
        float left = (text.getX() - (photo.getWidth() - EditorFlow.PHOTO_WIDTH * scale) / 2) / scale;
        float top = (text.getY() - (photo.getHeight() - EditorFlow.PHOTO_HEIGHT * scale) / 2) / scale;
        float right = left + text.getWidth() / scale, bottom = top + text.getHeight() / scale;

        click(activity, R.id.btnSaveAnimImage);
        Intent[] share = new Intent[1];
        // The lambda stores the intent it reads, since getNextStartedActivity removes it from the
        // queue and a second call would not return it.
        waitFor(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(CreationShareActivity.class.getName(), share[0].getComponent().getClassName());

        File root = new File(Environment.getExternalStorageDirectory(), "TextOnPhoto");
        // temp[0] assumes the tempGif folder holds at least one file, the intermediate text GIF,
        // which must have one frame per animation frame.
        File[] temp = new File(root, "tempGif").listFiles();
        int[] size = new int[2];
        assertEquals(animation.getNumberOfFrames(), frames(temp[0], size));

        File saved = new File(share[0].getStringExtra("filePath"));
        assertEquals(new File(root, "Animated Gifs"), saved.getParentFile());
        // The share screen opens once the GIF is written.
        assertTrue(frames(saved, size) > 1);
        assertEquals(EditorFlow.PHOTO_WIDTH, size[0]);
        assertEquals(EditorFlow.PHOTO_HEIGHT, size[1]);
        // The first frame has the text inside that place, and the bare photo away from it.
        BufferedImage frame = ImageIO.read(saved);
        int inside = 0;
        for (int row = 0; row < size[1]; row++) {
            for (int col = 0; col < size[0]; col++) {
                boolean inPlace = col >= left && col < right && row >= top && row < bottom;
                // An 8-pixel margin around the computed place absorbs rounding from the float
                // scaling; a text pixel outside even that fails at 410.
                boolean nearPlace = col >= left - 8 && col < right + 8 && row >= top - 8 && row < bottom + 8;
                // Any pixel that EditorFlow.isPhoto does not accept at the tolerance passed is
                // counted as text.
                boolean isText = !EditorFlow.isPhoto(frame.getRGB(col, row), 0x49);
                inside += inPlace && isText ? 1 : 0;
                assertTrue("text pixel at " + col + "," + row, nearPlace || !isText);
            }
        }
        // Besides nothing straying, more than 100 text pixels inside the place shows the text was
        // really drawn there.
        assertTrue("text pixels: " + inside, inside > 100);
        ImageView preview = Robolectric.buildActivity(CreationShareActivity.class, share[0]).setup().get().findViewById(R.id.ivPreview);
        // The share screen is expected to load the saved file into its preview as an animated
        // GifDrawable.
        waitFor(() -> preview.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void saveWithoutTextInThisEditorAsksForText() throws Exception {
        // Text added in an earlier editor instance must not count for this fresh one.
        addText(EditorFlow.openEditor(R.id.btnAnimationText, AnimationTextImageEditingActivity.class), R.id.btnAnimAddText, "EARLIER");
        AnimationTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnAnimationText, AnimationTextImageEditingActivity.class);
        click(activity, R.id.btnSaveAnimImage);
        assertEquals("Add Text by Using ADD TEXT..!", ShadowToast.getTextOfLatestToast());
        // The missing-text check stops the save before any file work, so the tempGif folder is
        // never made.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "TextOnPhoto/tempGif").exists());
    }

    @Test
    public void aFailedSaveSaysSoAndOpensNoShareScreen() throws Exception {
        AnimationTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnAnimationText, AnimationTextImageEditingActivity.class);
        addText(activity, R.id.btnAnimAddText, "GLOW");

        // The text GIF can't be written: the wait ends.
        File tempGif = EditorFlow.fileInPlaceOf("tempGif");
        click(activity, R.id.btnSaveAnimImage);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("GIF not saved..!", ShadowToast.getTextOfLatestToast());
        // After the failure the progress dialog must be closed, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // ffmpeg can't write the final GIF.
        tempGif.delete();
        EditorFlow.fileInPlaceOf("Animated Gifs");
        click(activity, R.id.btnSaveAnimImage);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("GIF not saved..!", ShadowToast.getTextOfLatestToast());
        // A failed final write must start no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
