/*
 * Drives the simple-text editor end to end. Asking for colours before any text gives a hint toast.
 * With text added, a colour picked and the picture saved, a PNG appears under TextOnPhoto/Simple
 * Text and CreationShareActivity opens with its path. The second test puts a plain file where that
 * folder goes, so the write fails, and checks for the error toast and that no share screen starts.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static text.on.photo.animation.text.neon.text.EditorFlow.addText;
import static text.on.photo.animation.text.neon.text.EditorFlow.click;
import static text.on.photo.animation.text.neon.text.EditorFlow.tapItem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SimpleTextImageEditingActivityTest {

    @Test
    public void addTextPickColourAndSaveWritesThePhotoWithTheText() throws Exception {
        SimpleTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnSimpleText, SimpleTextImageEditingActivity.class);

        click(activity, R.id.btnAddColor);
        // With no text sticker yet, the colour button only shows this hint.
        assertEquals("Add Text by Using ADD TEXT..!", ShadowToast.getTextOfLatestToast());

        addText(activity, R.id.btnAddText, "HELLO");
        click(activity, R.id.btnAddColor);
        tapItem(activity, R.id.rvColors, 2, R.id.ivColor);
        click(activity, R.id.btnSaveSimpleImage);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreationShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("filePath"));
        // The name is TextOnPhoto_ followed by digits and .png, inside the Simple Text folder.
        assertTrue(saved.getPath().matches(".*/TextOnPhoto/Simple Text/TextOnPhoto_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(png);
        // Same aspect ratio as the photo and photo-grey pixels all round the border.
        EditorFlow.assertIsThePhoto(png);

        // The sticker stands centred on the photo: its middle holds the picked colour.
        int red = Color.parseColor("#F44336"), found = 0;
        // Scans the middle third of the height and the middle half of the width for exact matches
        // of that colour; more than 20 matches count as text drawn there.
        for (int y = png.getHeight() / 3; y < png.getHeight() * 2 / 3; y++) {
            for (int x = png.getWidth() / 4; x < png.getWidth() * 3 / 4; x++) {
                if (png.getPixel(x, y) == red) {
                    found++;
                }
            }
        }
        assertTrue("text pixels: " + found, found > 20);
    }

    @Test
    public void aFailedWriteSaysSoAndOpensNoShareScreen() throws Exception {
        SimpleTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnSimpleText, SimpleTextImageEditingActivity.class);
        addText(activity, R.id.btnAddText, "HELLO");
        // Made after the text is added and just before saving, so the save into that folder fails.
        EditorFlow.fileInPlaceOf("Simple Text");
        click(activity, R.id.btnSaveSimpleImage);
        // Null means the failed save started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image not saved..!", ShadowToast.getTextOfLatestToast());
    }
}
