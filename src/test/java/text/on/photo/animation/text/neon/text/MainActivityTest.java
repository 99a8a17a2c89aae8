/*
 * Starts the app from its launcher intent and checks that it lands on MainActivity. Then, for each
 * of the three editor buttons, it checks the gallery pick request and that the picked content Uri
 * opens the matching editor. The two arrays are paired by index, so buttons[i] must open
 * editors[i].
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensMainActivityAndEachPickedImageOpensItsEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launcher entry, so the test fails if that entry
        // names another activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launched = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launched.asSubclass(Activity.class), launch).setup().get();
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        assertEquals(MainActivity.class, activity.getClass());

        ShadowActivity shadow = shadowOf(activity);
        int[] buttons = {R.id.btnSimpleText, R.id.btnCurveText, R.id.btnAnimationText};
        Class<?>[] editors = {SimpleTextImageEditingActivity.class, CurveTextImageEditingActivity.class,
                AnimationTextImageEditingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            // The pick must be a GET_CONTENT request for any image type.
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());

            // Each round uses its own Uri, ending in i, so the check on opened.getData() tells the
            // rounds apart.
            Uri photo = Uri.parse("content://media/external/images/media/" + i);
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
            // getNextStartedActivity removes the record it returns, so the next round reads only
            // what its own click started.
            Intent opened = shadow.getNextStartedActivity();
            assertEquals(editors[i].getName(), opened.getComponent().getClassName());
            assertEquals(photo, opened.getData());
        }
    }
}
