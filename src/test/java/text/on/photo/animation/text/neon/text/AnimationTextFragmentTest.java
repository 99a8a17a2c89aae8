/*
 * Checks the list of saved animated GIFs on MainActivity: files are put in the folder the screen
 * reads before the activity starts, then one item is deleted through its button and the other is
 * tapped to open the share screen. The second test starts with an empty folder and expects the
 * empty text and no adapter.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AnimationTextFragmentTest {

    private static File gifs() {
        // mkdirs makes the folder exist even when it holds nothing, which the empty-folder test
        // relies on.
        File folder = new File(Environment.getExternalStorageDirectory(), "TextOnPhoto/Animated Gifs");
        folder.mkdirs();
        return folder;
    }

    @Test
    public void savedGifsAreListedDeletedAndShared() throws Exception {
        File[] saved = {new File(gifs(), "TextOnPhoto_1.gif"), new File(gifs(), "TextOnPhoto_2.gif")};
        for (File gif : saved) {
            try (FileOutputStream out = new FileOutputStream(gif)) {
                // Only a GIF header is written; the files need only exist to be listed, not to
                // decode.
                out.write("GIF89a".getBytes());
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets queued main-thread work run so the adapter is set before its count is read.
        EditorFlow.idle();
        RecyclerView grid = main.findViewById(R.id.rvAnimCreation);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteCreation).performClick();
        EditorFlow.idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, gifs().listFiles().length);
        // After the delete exactly one file remains, so it is the one the share intent must name.
        File left = gifs().listFiles()[0];

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCreation).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(CreationShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(left.getPath(), share.getStringExtra("filePath"));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyText() {
        gifs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.noAnimData).getVisibility());
        // With no files the grid is given no adapter at all, not an empty one.
        assertNull(((RecyclerView) main.findViewById(R.id.rvAnimCreation)).getAdapter());
    }
}
