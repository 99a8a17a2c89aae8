package text.on.photo.animation.text.neon.text;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Test helper: a picked photo served as the gallery serves it, and the steps that every editor
 * test takes from the start screen.
 */
class EditorFlow {

    static final int PHOTO_WIDTH = 600, PHOTO_HEIGHT = 400;

    /**
     * The gallery: answers the MediaStore path query and opens the photo for a content Uri.
     */
    public static class GalleryProvider extends ContentProvider {
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A grey JPEG photo in the gallery, as a content Uri.
     */
    static Uri photo() throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryProvider.photo = file;
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        return Uri.parse("content://media/external/images/media/1");
    }

    /**
     * Taps the start screen's editor button, answers the pick with a photo and starts the editor
     * that the start screen opens.
     */
    static <T extends Activity> T openEditor(int button, Class<T> editor) throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().setData(photo()));
        android.content.Intent opened = shadow.getNextStartedActivity();
        // The pick request stays on the record of started activities, which the tests read next.
        shadow.clearNextStartedActivities();
        T activity = Robolectric.buildActivity(editor, opened).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs what is due on the main thread, frames included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main thread until the condition holds, while background work goes on.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(50);
        }
    }

    /**
     * Whether each channel of the colour is less than tolerance away from the photo's grey; JPEG and
     * scaling stay within 12, a GIF's fixed palette dithers it up to 0x33 away.
     */
    static boolean isPhoto(int colour, int tolerance) {
        int grey = Color.red(Color.GRAY);
        return Math.abs(Color.red(colour) - grey) < tolerance && Math.abs(Color.green(colour) - grey) < tolerance
                && Math.abs(Color.blue(colour) - grey) < tolerance;
    }

    /**
     * A saved picture is the photo alone: the photo's aspect ratio, and photo pixels along its edges.
     */
    static void assertIsThePhoto(Bitmap saved) {
        org.junit.Assert.assertEquals(saved.getWidth() * PHOTO_HEIGHT / (float) PHOTO_WIDTH, saved.getHeight(), 2);
        int w = saved.getWidth(), h = saved.getHeight();
        for (int i = 0; i < 2 * (w + h); i++) {
            int x = i < 2 * w ? i % w : i < 2 * w + h ? 0 : w - 1, y = i < w ? 0 : i < 2 * w ? h - 1 : (i - 2 * w) % h;
            org.junit.Assert.assertTrue("edge pixel " + x + "," + y, isPhoto(saved.getPixel(x, y), 12));
        }
    }

    /**
     * A plain file where the app's folder under TextOnPhoto/ goes, so that nothing can be written in it.
     */
    static File fileInPlaceOf(String folder) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "TextOnPhoto/" + folder);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Types the text into the Add Text dialog and confirms it.
     */
    static void addText(Activity activity, int addTextButton, String text) {
        click(activity, addTextButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInputText)).setText(text);
        dialog.findViewById(R.id.btnDAddText).performClick();
        idle();
    }

    /**
     * Taps item position of a grid, on the view its adapter listens to.
     */
    static void tapItem(Activity activity, int grid, int position, int itemView) {
        RecyclerView recyclerView = activity.findViewById(grid);
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        item.findViewById(itemView).performClick();
        idle();
    }
}
