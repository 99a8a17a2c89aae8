/*
 * Follows the consent screen opened from MainActivity's button: the dialog's privacy line opens
 * the policy page in a WebView, and answering no stores ads_const 1 in the pref_ads preferences.
 * CreationShareActivity then turns that stored value into an "npa" extra on its banner request,
 * which the first test checks on a fresh share screen. The second test backs out before the
 * activity is resumed and expects no dialog.
 */
package text.on.photo.animation.text.neon.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeConsentActivityTest {

    @Test
    public void noStoresNonPersonalizedAdsAndThePrivacyLineOpensThePolicy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnChangeConsent).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        ChangeConsent_Activity activity = Robolectric.buildActivity(ChangeConsent_Activity.class, opened).setup().get();
        assertEquals("You are in EEA Country ", ((TextView) activity.findViewById(R.id.txtConcent)).getText().toString());

        // The consent dialog is taken as the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        Privacy_Policy_activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, privacy).setup().get();
        // The WebView is expected to be the policy screen's whole content view, the first child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://privacy.example/policy", shadowOf(page).getLastLoadedUrl());

        dialog.findViewById(R.id.lin_no).performClick();
        // The default of 0 means the assertion also fails when nothing was stored at all.
        assertEquals(1, activity.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", 0));
        assertTrue(activity.isFinishing());

        // The share screen's banner now asks for non-personalized ads.
        Intent share = new Intent(main, CreationShareActivity.class).putExtra("filePath", "/sdcard/TextOnPhoto/Simple Text/a.png");
        CreationShareActivity shareScreen = Robolectric.buildActivity(CreationShareActivity.class, share).setup().get();
        AdView banner = (AdView) ((RelativeLayout) shareScreen.findViewById(R.id.adView)).getChildAt(0);
        // The extras bundle for the AdMob adapter must carry "npa" as the string "1".
        assertEquals("1", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void leavingBeforeTheAnswerShowsNoDialog() {
        // Only create runs, so back is pressed before start or resume; idle lets any posted work
        // run before checking that no dialog appeared.
        ChangeConsent_Activity activity = Robolectric.buildActivity(ChangeConsent_Activity.class).create().get();
        activity.onBackPressed();
        EditorFlow.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
