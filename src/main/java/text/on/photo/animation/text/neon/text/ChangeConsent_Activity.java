/*
 * Asks the consent SDK where the user is and stores an ad choice as "ads_const" in the "pref_ads"
 * preferences. CreationShareActivity reads that value and sends a plain ad request for 0 and a
 * non-personalized one for anything else. Inside the EEA, or when the location is unknown, a
 * dialog asks the user, and either answer saves the value and closes the screen. Elsewhere 0 is
 * saved without asking and the screen stays open. If the update fails, nothing is stored.
 */
package text.on.photo.animation.text.neon.text;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ChangeConsent_Activity extends AppCompatActivity {


    TextView txtConcent;
    SharedPreferences spref;
    /**
     * One editor is created here and reused by the consent callback and both dialog buttons.
     * commit writes synchronously, so the value is stored before finish runs.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_consent);

        spref = getSharedPreferences("pref_ads",
                Context.MODE_PRIVATE);
        editor = spref.edit();

        txtConcent = findViewById(R.id.txtConcent);


        final ConsentInformation consentInformation = ConsentInformation.getInstance(ChangeConsent_Activity.this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                boolean inEU = ConsentInformation.getInstance(
                        getBaseContext()).isRequestLocationInEeaOrUnknown();

                // A location inside the EEA or unknown leads to the explicit choice dialog, unless
                // the user has already left this screen. Elsewhere, personalized ads are stored
                // without asking.
                if (inEU) {
                    txtConcent.setText("You are in EEA Country ");
                    if (!isFinishing())
                        showdailog();


                } else {
                    txtConcent.setText("You are not in EEA Country ");
                    editor.putInt("ads_const", 0);
                    editor.commit();
                }
            }

            // Failure leaves the stored value and the status text as they were, and no dialog
            // appears.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });


    }

    /**
     * Builds and shows the consent dialog. Only touches outside it are ignored, so the back key
     * can still dismiss it without storing anything or finishing the activity.
     */
    private void showdailog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.consent_form_radiantapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);
        LinearLayout lin_yes = dialog.findViewById(R.id.lin_yes);
        LinearLayout lin_no = dialog.findViewById(R.id.lin_no);

        TextView txt_privacy = dialog.findViewById(R.id.txt_privacy);


        String html = "<a href='https://privacy.example/policy'>Learn how our partners" +
                " will collect and use data under our Privacy Policy.</a>";
        // The link markup is only rendered as styled text. The click listener below handles taps
        // by opening the in-app privacy screen instead of the URL.
        txt_privacy.setText(Html.fromHtml(html));

        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP reuses an existing privacy screen in the task and drops the activities
                // above it; the dialog is left open behind it.
                startActivity(new Intent(ChangeConsent_Activity.this, Privacy_Policy_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });


        lin_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores 0, the value the share screen reads as allowing plain ad
                // requests.
                editor.putInt("ads_const", 0);
                editor.commit();
                dialog.dismiss();
                finish();
            }
        });

        lin_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores 1, which makes the share screen attach the non-personalized ads
                // extra to its request.
                editor.putInt("ads_const", 1);
                editor.commit();
                dialog.dismiss();
                finish();


            }
        });

        dialog.show();


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
