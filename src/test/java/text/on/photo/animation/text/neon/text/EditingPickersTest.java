/*
 * Checks that every font, colour, stripe and glitter choice in the BindEditing lists loads and
 * draws, and that the animation editor's four pickers each show all their choices and react to a
 * tap. The first test walks the lists directly. Fonts must resolve, colour codes must parse, and
 * each stripe frame and glitter texture must render at least one visible pixel through
 * AnimationHelper. The second test drives the editor through EditorFlow, adding text first and
 * then opening each grid in turn. After each tap it checks which item is marked and that the text
 * view's background changes.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static text.on.photo.animation.text.neon.text.EditorFlow.addText;
import static text.on.photo.animation.text.neon.text.EditorFlow.click;
import static text.on.photo.animation.text.neon.text.EditorFlow.tapItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import text.on.photo.animation.text.neon.text.Animation.AnimationHelper;
import text.on.photo.animation.text.neon.text.HelperClass.BindEditing;
import text.on.photo.animation.text.neon.text.Model.ColorModel;
import text.on.photo.animation.text.neon.text.Model.FontStyleModel;
import text.on.photo.animation.text.neon.text.Model.GlitterModel;
import text.on.photo.animation.text.neon.text.Model.StripeModel;

@RunWith(RobolectricTestRunner.class)
public class EditingPickersTest {

    /**
     * Returns true at the first pixel whose alpha byte, the top 8 bits read with an unsigned
     * shift, is non-zero; a fully transparent bitmap, or one with no pixels, gives false.
     */
    private static boolean drawsSomething(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) >>> 24 != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void everyFontColourAndEffectTheEditorsOfferLoadsAndRenders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (FontStyleModel font : BindEditing.bindFontStyle()) {
            // Each typeface id must resolve to a font; a null result fails the test.
            assertNotNull(ResourcesCompat.getFont(context, font.getTypeFace()));
        }
        for (ColorModel colour : BindEditing.bindTextColor()) {
            // No assertion is needed: parseColor throws IllegalArgumentException on a code it
            // cannot read, and that fails the test.
            Color.parseColor(colour.getColorCode());
        }
        for (StripeModel stripe : BindEditing.bindStripeEffect()) {
            // The preview at getPath() must exist in assets and decode; open() throws if the file
            // is missing.
            assertNotNull(BitmapFactory.decodeStream(context.getAssets().open(stripe.getPath())));
            // A stripe effect's frames are the entries of the assets folder stripe/<effect>, and
            // the test requires at least two of them.
            String[] frames = context.getAssets().list("stripe/" + stripe.getEffect());
            assertTrue(frames.length > 1);
            for (String frame : frames) {
                // Each frame name is drawn with the text "AB", and the returned bitmap must not be
                // fully transparent.
                assertTrue(drawsSomething(AnimationHelper.createStripeTextAnimation(context, "AB", stripe.getEffect(), frame, null, 0)));
            }
        }
        for (GlitterModel glitter : BindEditing.bindGlitterEffect()) {
            assertNotNull(BitmapFactory.decodeStream(context.getAssets().open(glitter.getPath())));
            // Every glitter effect is tried with the textures named 1, 2 and 3, each drawn in red.
            for (String texture : new String[]{"1", "2", "3"}) {
                assertTrue(drawsSomething(AnimationHelper.createGlitterText(context, "AB", glitter.getEffect(), texture, null, Color.RED)));
            }
        }
    }

    /**
     * Finds a child view by id inside the item at an adapter position;
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which
     * throws here.
     */
    private static View item(AnimationTextImageEditingActivity activity, int grid, int position, int id) {
        return ((RecyclerView) activity.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The cast requires the item's background to be a ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void eachGridShowsEveryItemAndATapSelectsItAloneAndRedrawsTheText() throws Exception {
        AnimationTextImageEditingActivity activity = EditorFlow.openEditor(R.id.btnAnimationText, AnimationTextImageEditingActivity.class);
        addText(activity, R.id.btnAnimAddText, "PICK");
        View text = activity.findViewById(R.id.ivAnimTextGif);
        // The background colour that the picked font and colour items are expected to take.
        int selected = activity.getColor(R.color.selectedButtonColor);

        click(activity, R.id.btnAnimStripe);
        // getChildCount counts laid-out rows, so equality means every stripe entry is on screen at
        // once.
        assertEquals(BindEditing.bindStripeEffect().size(), ((RecyclerView) activity.findViewById(R.id.rvAnimStripe)).getChildCount());
        tapItem(activity, R.id.rvAnimStripe, 1, R.id.ivEffectImage);
        assertEquals(View.VISIBLE, item(activity, R.id.rvAnimStripe, 1, R.id.ivSelectedImage).getVisibility());
        assertEquals(View.GONE, item(activity, R.id.rvAnimStripe, 0, R.id.ivSelectedImage).getVisibility());
        // Picking item 1 must give the text an AnimationDrawable with one frame per file in
        // stripe/02.
        assertEquals(activity.getAssets().list("stripe/02").length, ((AnimationDrawable) text.getBackground()).getNumberOfFrames());

        click(activity, R.id.btnAnimAddGlitter);
        assertEquals(BindEditing.bindGlitterEffect().size(), ((RecyclerView) activity.findViewById(R.id.rvAnimGlitter)).getChildCount());
        tapItem(activity, R.id.rvAnimGlitter, 1, R.id.ivGEffectImage);
        assertEquals(View.VISIBLE, item(activity, R.id.rvAnimGlitter, 1, R.id.ivGSelectedImage).getVisibility());
        assertEquals(View.GONE, item(activity, R.id.rvAnimGlitter, 0, R.id.ivGSelectedImage).getVisibility());
        // A glitter pick is expected to give a three-frame animation.
        assertEquals(3, ((AnimationDrawable) text.getBackground()).getNumberOfFrames());

        click(activity, R.id.btnAnimAddFont);
        assertEquals(BindEditing.bindFontStyle().size(), ((RecyclerView) activity.findViewById(R.id.rvAnimFontFamily)).getChildCount());
        // Kept so the test can check by identity that the font pick sets a new background on the
        // text.
        Object before = text.getBackground();
        tapItem(activity, R.id.rvAnimFontFamily, 1, R.id.tvFontStyle);
        RecyclerView fonts = activity.findViewById(R.id.rvAnimFontFamily);
        // The loop runs to getItemCount, so every font item is checked: position 1 takes the
        // selected colour and the rest stay transparent.
        for (int i = 0; i < fonts.getAdapter().getItemCount(); i++) {
            assertEquals(i == 1 ? selected : Color.TRANSPARENT, background(fonts.findViewHolderForAdapterPosition(i).itemView));
        }
        assertNotSame(before, text.getBackground());

        click(activity, R.id.btnAnimAddColor);
        RecyclerView colours = activity.findViewById(R.id.rvAnimColors);
        assertEquals(BindEditing.bindTextColor().size(), colours.getChildCount());
        before = text.getBackground();
        tapItem(activity, R.id.rvAnimColors, 3, R.id.ivColor);
        for (int i = 0; i < colours.getAdapter().getItemCount(); i++) {
            // Unlike fonts, the unpicked colour items take unselectedButtonColor rather than
            // transparent.
            assertEquals(i == 3 ? selected : activity.getColor(R.color.unselectedButtonColor), background(colours.findViewHolderForAdapterPosition(i).itemView));
        }
        assertNotSame(before, text.getBackground());
    }
}
