/*
 * Saves a simple-text image through its editor, then opens the share screen with the intent the
 * editor started and steps through its buttons. The single-app share button is pressed three
 * times: with the app's package absent, with it present but no active network, and with a
 * connected Wi-Fi network, each expected toast or intent checked in turn. The general share, home
 * and back buttons are checked last, after the banner's request and the preview load.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static text.on.photo.animation.text.neon.text.EditorFlow.addText;
import static text.on.photo.animation.text.neon.text.EditorFlow.click;
import static text.on.photo.animation.text.neon.text.EditorFlow.waitFor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationShareActivityTest {

    @Test
    public void shareButtonsCheckTheAppAndTheNetworkThenSendTheFile() throws Exception {
        SimpleTextImageEditingActivity editor = EditorFlow.openEditor(R.id.btnSimpleText, SimpleTextImageEditingActivity.class);
        addText(editor, R.id.btnAddText, "SHARE");
        click(editor, R.id.btnSaveSimpleImage);
        // The simple-text save is expected to start the share screen at once, with no waiting.
        Intent opened = shadowOf(editor).getNextStartedActivity();
        File saved = new File(opened.getStringExtra("filePath"));
        CreationShareActivity activity = Robolectric.buildActivity(CreationShareActivity.class, opened).setup().get();

        // The banner's request has no extras while ads_const is 0.
        AdView banner = (AdView) ((RelativeLayout) activity.findViewById(R.id.adView)).getChildAt(0);
        // With nothing stored, no AdMob extras bundle is attached to the request.
        assertNull(banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        // The banner takes its own height, so the preview has room and Glide loads the picture.
        ImageView preview = activity.findViewById(R.id.ivPreview);
        waitFor(() -> preview.getDrawable() != null);

        click(activity, R.id.btnShareWhatsapp);
        // No package is installed yet, so this toast comes before any network check.
        assertEquals("Whatsapp application is not installed.", ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        packages.installPackage(whatsapp);
        ComponentName picker = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        packages.addActivityIfNotPresent(picker);
        packages.addIntentFilterForActivity(picker, new IntentFilter(Intent.ACTION_SEND, "image/*"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.btnShareWhatsapp);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network, so the third press gets past both checks and sends.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(activity, R.id.btnShareWhatsapp);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(picker, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the file name comes from the saved path; the folder part of the URI is expected to
        // be the fixed Simple Text folder.
        assertEquals("/sdcard/TextOnPhoto/Simple Text/" + saved.getName(), stream.getPath());

        click(activity, R.id.btnShareMore);
        // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent must carry
        // the same stream URI as the single-app share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, more.getParcelableExtra(Intent.EXTRA_STREAM));

        click(activity, R.id.btnHome);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.ivBackShare);
        // Back closes the share screen instead of starting another activity.
        assertTrue(activity.isFinishing());
    }
}
