package text.on.photo.animation.text.neon.text;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.List;

public class CreationShareActivity extends AppCompatActivity {

    ImageView ivPreview, ivHome, ivBackShare;
    LinearLayout btnShareWhatsapp, btnShareFacebook, btnShareInstagram, btnShareSnapchat, btnShareMore;
    /**
     * folder_name is set only when filePath contains one of the three known folder names;
     * otherwise it stays null.
     */
    private String filePath, fileName, folder_name;
    PackageManager pm;
    /**
     * Scratch fields written by the WhatsApp and Facebook handlers; the Instagram and Snapchat
     * handlers use locals instead.
     */
    List<ResolveInfo> activityList;

    SharedPreferences spref;
    int ads_const;
    int ad_code;
    RelativeLayout layout;

    /**
     * The "npa" extra set to "1" is the AdMob request flag for non-personalized ads. It is
     * attached only when ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 pixels at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;


        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_share);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Must come before the preview and listener setup, which use the fields it fills.
        initViews();
        spref = getSharedPreferences("pref_ads",
                Context.MODE_PRIVATE);


        // With no stored choice, the default 0 selects the plain request without the
        // non-personalized extra.
        ads_const = spref.getInt("ads_const", 0);


        layout = findViewById(R.id.adView);


        // When this flag is off, no AdView is created and the container stays empty.
        if (TheRadiantAppsLLC_Const.isActive_adMob) {


            // Both branches build the same banner; they differ only in whether the
            // non-personalized extras bundle is added to the request.
            if (ads_const == 0) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(getAdSize());
                mAdView.setAdUnitId(TheRadiantAppsLLC_Const.BANNER_AD_PUB_ID);
                // The AdView joins the layout before its request is built, so it already holds its
                // place while the ad loads.
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();

                // Start loading the ad in the background.
                mAdView.loadAd(adRequest);
            } else {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(getAdSize());
                mAdView.setAdUnitId(TheRadiantAppsLLC_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                mAdView.loadAd(adRequest);
            }
        }

        // A "filePath" extra is required, because new File(null) throws NullPointerException.
        filePath = getIntent().getStringExtra("filePath");
        fileName = new File(filePath).getName();
        // The names are checked in this order, so a path containing more than one of them takes
        // the first match. Only GIFs are loaded with asGif, which makes them animate.
        if (this.filePath.contains("Animated Gifs")) {
            folder_name = "Animated Gifs";
            Glide.with(this).load(this.filePath).asGif().into(this.ivPreview);
        } else if (this.filePath.contains("Simple Text")) {
            folder_name = "Simple Text";
            Glide.with(this).load(this.filePath).into(this.ivPreview);
        } else if (this.filePath.contains("Curve Text")) {
            folder_name = "Curve Text";
            Glide.with(this).load(this.filePath).into(this.ivPreview);
        }
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing MainActivity in the task and closes the
                // screens above it, this one included.
                Intent i = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });



        ivBackShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        btnShareWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The checks run in order: installed, then online. Each failure shows its own
                // centered toast and stops.
                if (appInstalledOrNot("com.whatsapp")) {
                    if (isOnline()) {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("image/*");
                        // The subject is whatever tag the clicked view holds under the app_name
                        // key, or null if none was set.
                        waIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + getResources().getString(R.string.app_name).replace(" ", "") + "/" + folder_name + "/" + fileName));
                        pm = view.getContext().getPackageManager();
                        activityList = pm.queryIntentActivities(waIntent, 0);
                        for (ResolveInfo app : activityList) {
                            // The first resolved activity whose class name contains "whatsapp"
                            // receives the share. The launcher category and task flags are added
                            // only after the query, so they do not affect which activities
                            // resolve.
                            if (app.activityInfo.name.contains("whatsapp")) {
                                ActivityInfo activityInfo = app.activityInfo;
                                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                waIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                waIntent.setComponent(name);
                                view.getContext().startActivity(waIntent);
                                return;
                            }
                        }
                        // If no resolved activity matches, the tap does nothing and shows no
                        // message.
                        return;
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Toast toast = Toast.makeText(getApplicationContext(), "Whatsapp application is not installed.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });


        btnShareFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (appInstalledOrNot("com.facebook.katana")) {
                    if (isOnline()) {
                        Intent fbIntent = new Intent(Intent.ACTION_SEND);
                        fbIntent.setType("*/*");
                        fbIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        fbIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + getResources().getString(R.string.app_name
                        ).replace(" ", "") + "/" + folder_name + "/" + fileName));
                        pm = view.getContext().getPackageManager();
                        activityList = pm.queryIntentActivities(fbIntent, 0);
                        for (ResolveInfo app : activityList) {
                            if (app.activityInfo.name.contains("facebook")) {
                                ActivityInfo activityInfo = app.activityInfo;
                                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                fbIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                fbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                fbIntent.setComponent(name);
                                view.getContext().startActivity(fbIntent);
                                return;
                            }
                        }
                        return;
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Toast toast = Toast.makeText(getApplicationContext(), "Facebook application is not installed.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        btnShareInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (appInstalledOrNot("com.instagram.android")) {
                    if (isOnline()) {
                        Intent instaIntent = new Intent(Intent.ACTION_SEND);
                        instaIntent.setType("image/*");
                        instaIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        instaIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + getResources().getString(R.string.app_name).replace(" ", "") + "/" + folder_name + "/" + fileName));
                        // Same flow as WhatsApp, but the match is on activity class names that
                        // contain "instagram".
                        List<ResolveInfo> resInfo = view.getContext().getPackageManager().queryIntentActivities(instaIntent, 0);
                        for (ResolveInfo info : resInfo) {
                            if (info.activityInfo.name.contains("instagram")) {
                                ActivityInfo activityInfo = info.activityInfo;
                                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                instaIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                instaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                instaIntent.setComponent(name);
                                view.getContext().startActivity(instaIntent);
                                return;
                            }
                        }
                        return;
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Toast toast = Toast.makeText(getApplicationContext(), "Instagram application is not installed.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        btnShareSnapchat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (appInstalledOrNot("com.snapchat.android")) {
                    if (isOnline()) {
                        Intent snapIntent = new Intent(Intent.ACTION_SEND);
                        snapIntent.setType("*/*");
                        snapIntent.putExtra(Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                        snapIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + getResources().getString(R.string.app_name).replace(" ", "") + "/" + folder_name + "/" + fileName));
                        // Same flow again, matching activity class names that contain "snapchat".
                        List<ResolveInfo> resInfo = view.getContext().getPackageManager().queryIntentActivities(snapIntent, 0);
                        for (ResolveInfo info : resInfo) {
                            if (info.activityInfo.name.contains("snapchat")) {
                                ActivityInfo activityInfo = info.activityInfo;
                                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                                snapIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                snapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                snapIntent.setComponent(name);
                                view.getContext().startActivity(snapIntent);
                                return;
                            }
                        }
                        return;
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Toast toast = Toast.makeText(getApplicationContext(), "Snapchat application is not installed.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        btnShareMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the other buttons, this one skips the install and network checks and sets
                // no subject. The system chooser lists the apps that accept an image send.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + getResources().getString(R.string.app_name).replace(" ", "") + "/" + folder_name + "/" + fileName));
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
    }

    private void initViews() {
        ivPreview = findViewById(R.id.ivPreview);
        ivHome = findViewById(R.id.btnHome);
        ivBackShare = findViewById(R.id.ivBackShare);
        btnShareFacebook = findViewById(R.id.btnShareFacebook);
        btnShareWhatsapp = findViewById(R.id.btnShareWhatsapp);
        btnShareInstagram = findViewById(R.id.btnShareInstagram);
        btnShareSnapchat = findViewById(R.id.btnShareSnapchat);
        btnShareMore = findViewById(R.id.btnShareMore);
    }

    /**
     * Only whether the package lookup throws matters.
     */
    private boolean appInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Gates only the four app-specific share buttons; the More button works without a network.
     */
    public boolean isOnline() {
        // getActiveNetworkInfo is null when no network is active, and a connection still being set
        // up counts as online.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
