/*
 * Lets the user lay animated text over a photo and export the result as an animated GIF. The photo
 * Uri arrives as the Intent data (see createIntent). Text typed in a dialog is drawn frame by
 * frame by AnimationHelper into an AnimationDrawable shown in ivAnimTextGif, which the user can
 * drag and pinch. Adapter clicks return through OnClick, which stores the chosen font, color or
 * effect in fields and redraws the preview. Saving runs in two background steps: saveGif encodes
 * the text frames to a temporary GIF and records its path in animationData, then saveFinalGif has
 * ffmpeg overlay that GIF on the photo and opens the share screen.
 */
package text.on.photo.animation.text.neon.text;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import text.on.photo.animation.text.neon.text.Adapter.ColorAdapter;
import text.on.photo.animation.text.neon.text.Adapter.FontStyleAdapter;
import text.on.photo.animation.text.neon.text.Adapter.GlitterAdapter;
import text.on.photo.animation.text.neon.text.Adapter.StripeAdapter;
import text.on.photo.animation.text.neon.text.Animation.AnimatedGifEncoder;
import text.on.photo.animation.text.neon.text.Animation.AnimationHelper;
import text.on.photo.animation.text.neon.text.HelperClass.BindEditing;
import text.on.photo.animation.text.neon.text.Model.ColorModel;
import text.on.photo.animation.text.neon.text.Model.FontStyleModel;
import text.on.photo.animation.text.neon.text.Model.GlitterModel;
import text.on.photo.animation.text.neon.text.Model.StripeModel;
import text.on.photo.animation.text.neon.text.OnClickInterface.OnItemClickListener;

/**
 * Serves as the OnItemClickListener of all four adapters. Each adapter passes its own type string,
 * so OnClick can tell them apart.
 */
public class AnimationTextImageEditingActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * Photo chosen for editing, taken from the Intent data. Glide shows it, and getRealPathFromURI
     * later turns it into the file path handed to ffmpeg.
     */
    Uri uri;
    /**
     * Kept as a final field so the anonymous listeners and tasks below can build toasts, dialogs
     * and colors from it.
     */
    final Context context = this;


    /**
     * ivAnimCroppedResult shows the photo and ivAnimTextGif the animated text. Their positions and
     * sizes drive the overlay maths in createAnimGif.
     */
    ImageView ivBackAnim,ivCloseButton, ivAnimCroppedResult, ivAnimTextGif, btnSaveAnimImage;
    ImageView ivAnimAddText, ivAnimAddFont, ivAnimAddColor, ivAnimStripe, ivAnimGlitter;
    TextView tvAnimAddText, tvAnimAddFont, tvAnimAddColor, tvAnimStripe, tvAnimGlitter;
    LinearLayout btnAnimAddText, btnAnimAddFont, btnAnimAddColor, btnAnimAddGlitter, btnAnimStripe;
    RecyclerView rvAnimFontFamily, rvAnimColors, rvAnimStripe, rvAnimGlitter;

    FontStyleAdapter fontStyleAdapter;
    ColorAdapter colorAdapter;
    StripeAdapter stripeAdapter;
    GlitterAdapter glitterAdapter;

    /**
     * Feeds ScaleListener. onTouchEvent passes every touch it receives to this detector.
     */
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Running pinch scale of the text view, kept between 0.7 and 2.0 by ScaleListener.
     */
    private float mScaleFactor = 1.0f;

    /**
     * Milliseconds each frame is shown. The same value sets the on-screen AnimationDrawable and
     * the delay written into the saved GIF, so the preview and the file play at the same speed.
     */
    public int delayFrame = 210;

    // current selected effect
    String effect = "01";
    /**
     * effect names a stripe asset folder (stripe/ plus its value) and glitterEffect names the
     * glitter style. Each keeps its last pick, so switching between stripe and glitter brings back
     * the earlier choice.
     */
    String glitterEffect = "01";
    /**
     * Null until a font is picked in OnClick, and passed on unchanged to AnimationHelper.
     */
    Typeface fontTypeface = null;
    /**
     * ARGB color from Color.parseColor, 0 until a color is picked. It is passed to AnimationHelper
     * for every redraw and for the saved frames.
     */
    int strokeColor = 0;

    /**
     * Chooses the renderer: true means stripe frames from assets, false means three glitter
     * frames. OnClick, addStripeEffect and addGlitterEffect set it, and the save button passes it
     * to saveGif.
     */
    boolean isEffectStripe = true; // default effect stripe
    /**
     * Set once text is confirmed in the dialog. While it is false, the font, color, stripe,
     * glitter and save buttons only show a toast, so their panels cannot be opened through them
     * before inputData holds text.
     */
    boolean isTextAvailable = false;

    // array list
    ArrayList<FontStyleModel> fontStyleArrayList = new ArrayList<>();
    /**
     * Lists filled by BindEditing in bindViews and shared with their adapters. OnClick flips their
     * selected flags and reads the picked item's value by position.
     */
    ArrayList<ColorModel> colorArrayList = new ArrayList<>();
    ArrayList<StripeModel> stripeArrayList = new ArrayList<>();
    ArrayList<GlitterModel> glitterArrayList = new ArrayList<>();


    // Dragging
    float dX;
    /**
     * Offset from the finger's raw screen point to the text view's position. It is set on
     * ACTION_DOWN and added on ACTION_MOVE, so the view keeps its place relative to the finger.
     */
    float dY;

    /**
     * The text belongs to this editor; the temporary GIF path is static, so it is shared by every
     * instance of this activity and outlives it.
     */
    private String inputData;
    /**
     * Set by saveGif once the temporary GIF is written, and read by createAnimGif as ffmpeg's
     * second input. saveFinalGif must therefore run only after that step has succeeded.
     */
    private static String animationData;
    /**
     * Path of the final GIF. It is written in saveFinalGif's background step and handed to
     * CreationShareActivity.
     */
    String filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_text_image_editing);


        // Must exist before any touch arrives, because onTouchEvent calls it without a null check.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        // initViews has to run first: bindViews attaches adapters to the RecyclerView fields it
        // fills, and the listeners below use the button fields.
        initViews();
        bindViews();

        // getData returns null when the activity is started without a data Uri. Glide and the
        // later path lookup both read this field.
        uri = getIntent().getData();

        Glide.with(this)
                .load(uri)
                .into(ivAnimCroppedResult);

        // Implementing add text
        btnAnimAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing any open panel first leaves only the Add Text icon highlighted while the
                // dialog is up.
                closeEditingTools();
                manageSelectedIcon("AddText");
                addAnimateTextDialog();

            }
        });

        // on select add font style
        btnAnimAddFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tool button has this same gate, because without text there is nothing to
                // restyle.
                if (isTextAvailable)
                    addFontStyle();
                else
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }
        });

        // on select add color
        btnAnimAddColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTextAvailable)
                    addColor();
                else
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }
        });

        // on select stripe effect
        btnAnimStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTextAvailable)
                    addStripeEffect();
                else
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }
        });

        // on select glitter effect
        btnAnimAddGlitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTextAvailable)
                    addGlitterEffect();
                else
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }
        });

        // on back button click
        ivBackAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the editor without saving; the typed text and the choices are not kept.
                finish();

            }
        });

        // on click close button
        ivCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides whichever panel is open and clears the highlighted icon.
                closeEditingTools();
            }
        });

        // On save click
        btnSaveAnimImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current text and renderer choice. The stripe effect travels as an
                // argument, while saveGif reads the glitter effect from its field.
                if (isTextAvailable)
                    saveGif(inputData, isEffectStripe, effect);
                else
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds the Intent that starts this editor. The photo Uri goes in the data slot, which
     * onCreate reads back with getIntent().getData().
     */
    public static Intent createIntent(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, AnimationTextImageEditingActivity.class);
        intent.setData(uri);
        return intent;
    }

    /**
     * Looks up every view this activity touches. The close button's layout id is
     * ivCloseAnimButton, although the field is named ivCloseButton.
     */
    private void initViews() {
        btnAnimAddText = findViewById(R.id.btnAnimAddText);
        btnAnimAddFont = findViewById(R.id.btnAnimAddFont);
        btnAnimAddColor = findViewById(R.id.btnAnimAddColor);
        btnAnimAddGlitter = findViewById(R.id.btnAnimAddGlitter);
        btnSaveAnimImage = findViewById(R.id.btnSaveAnimImage);
        btnAnimStripe = findViewById(R.id.btnAnimStripe);
        rvAnimFontFamily = findViewById(R.id.rvAnimFontFamily);
        rvAnimColors = findViewById(R.id.rvAnimColors);
        rvAnimStripe = findViewById(R.id.rvAnimStripe);
        rvAnimGlitter = findViewById(R.id.rvAnimGlitter);
        ivAnimCroppedResult = findViewById(R.id.ivAnimCroppedResult);
        ivAnimTextGif = findViewById(R.id.ivAnimTextGif);
        ivBackAnim = findViewById(R.id.ivBackAnim);
        ivAnimAddText = findViewById(R.id.ivAnimAddText);
        ivAnimAddColor = findViewById(R.id.ivAnimAddColor);
        ivAnimAddFont = findViewById(R.id.ivAnimAddFont);
        ivAnimStripe = findViewById(R.id.ivAnimStripe);
        ivAnimGlitter = findViewById(R.id.ivAnimGlitter);
        ivCloseButton = findViewById(R.id.ivCloseAnimButton);

        tvAnimAddText = findViewById(R.id.tvAnimAddText);
        tvAnimAddColor = findViewById(R.id.tvAnimAddColor);
        tvAnimAddFont = findViewById(R.id.tvAnimAddFont);
        tvAnimStripe = findViewById(R.id.tvAnimStripe);
        tvAnimGlitter = findViewById(R.id.tvAnimGlitter);
    }


    /*Add text dialog*/
    private void addAnimateTextDialog() {
        // Shows a dialog for entering text. Because setCancelable(false) is set below, only its
        // two buttons close it.
        final Dialog dialogSimple = new Dialog(context);

        dialogSimple.setContentView(R.layout.dialog_add_text);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        dialogSimple.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout layout = dialogSimple.findViewById(R.id.btnDAddText);
        LinearLayout layoutCancel = dialogSimple.findViewById(R.id.btnCancelDialog);

        final EditText etInputText = dialogSimple.findViewById(R.id.etInputText);


        dialogSimple.setCancelable(false);

        /* Set Button Listener */
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogSimple.dismiss();
                // An empty entry is accepted too: it still marks text as available and gets drawn.
                isTextAvailable = true;

                inputData = etInputText.getText().toString();
                // Draws with the stripe renderer and the current stripe effect, font and color,
                // whatever renderer was chosen before.
                animationTextStripe(etInputText.getText().toString(), effect, fontTypeface, strokeColor);

                /*change add text selected state*/
                ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
                // Resets the Add Text button to unselected, undoing the highlight set when the
                // dialog opened.
                tvAnimAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            }
        });

        /*Set Cancel Button Listener*/
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling leaves inputData, isTextAvailable and the preview as they were.
                dialogSimple.dismiss();

                /*change add text selected state*/
                ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
                tvAnimAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            }
        });

        dialogSimple.show();
    }

    /*Bind views*/
    private void bindViews() {

        //--------------- Font Style ----------------//

        // set font style
        fontStyleArrayList = BindEditing.bindFontStyle();

        // set font style adapter
        rvAnimFontFamily.setHasFixedSize(true);
        // Font samples are laid out in three columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvAnimFontFamily.setLayoutManager(layoutManager);
        // The adapter gets this activity as its click listener plus the type string fontStyle,
        // which OnClick switches on. The list object is shared, so selection flags changed in
        // OnClick show after notifyDataSetChanged.
        fontStyleAdapter = new FontStyleAdapter(this, fontStyleArrayList, this, "fontStyle");
        rvAnimFontFamily.setAdapter(fontStyleAdapter);


        //--------------- Colors ----------------//

        // set colors
        colorArrayList = BindEditing.bindTextColor();

        // set color adapter
        rvAnimColors.setHasFixedSize(true);
        // Color swatches are laid out in six columns.
        final GridLayoutManager colorLayoutManager = new GridLayoutManager(context, 6);
        rvAnimColors.setLayoutManager(colorLayoutManager);
        colorAdapter = new ColorAdapter(this, colorArrayList, this, "color");
        rvAnimColors.setAdapter(colorAdapter);


        //--------------- Stripe ----------------//

        // set stripe effect
        stripeArrayList = BindEditing.bindStripeEffect();

        // set stripe adapter
        rvAnimStripe.setHasFixedSize(true);
        // Stripe previews are laid out in four columns.
        final GridLayoutManager stripeLayoutManager = new GridLayoutManager(context, 4);
        rvAnimStripe.setLayoutManager(stripeLayoutManager);
        stripeAdapter = new StripeAdapter(this, stripeArrayList, this, "stripe");
        rvAnimStripe.setAdapter(stripeAdapter);


        //--------------- Glitter ----------------//

        // set glitter effect
        glitterArrayList = BindEditing.bindGlitterEffect();

        // set glitter adapter
        rvAnimGlitter.setHasFixedSize(true);
        // Glitter previews are laid out in four columns, like the stripes.
        final GridLayoutManager glitterLayoutManager = new GridLayoutManager(context, 4);
        rvAnimGlitter.setLayoutManager(glitterLayoutManager);
        glitterAdapter = new GlitterAdapter(this, glitterArrayList, this, "glitter");
        rvAnimGlitter.setAdapter(glitterAdapter);

    }


    /**
     * Receives item clicks from all four adapters and tells them apart by type. Each case stores
     * the picked value, marks only that item selected, refreshes its adapter and redraws the
     * preview. For example, a click on color position 2 sets strokeColor from item 2's code,
     * clears the flag on every other color and redraws with the renderer isEffectStripe names. An
     * unknown type falls to default and changes nothing.
     */
    @Override
    public void OnClick(View view, int position, String type) {
        System.out.println(type);
        switch (type) {

            case "fontStyle":

                // getTypeFace returns a font resource id, which ResourcesCompat loads into a
                // Typeface.
                fontTypeface = ResourcesCompat.getFont(context, fontStyleArrayList.get(position).getTypeFace());
                // Single choice: after the loop, only the clicked item is marked selected.
                for (int i = 0; i < fontStyleArrayList.size(); i++) {
                    if (i == position) {
                        fontStyleArrayList.get(position).setSelected(true);
                    } else {
                        fontStyleArrayList.get(i).setSelected(false);
                    }
                }

                fontStyleAdapter.notifyDataSetChanged();

                // set text font and effect, strock colors according to selected effects
                if (isEffectStripe) {
                    // Font and color picks keep the current renderer, so they restyle whichever
                    // effect is showing.
                    animationTextStripe(inputData, effect, fontTypeface, strokeColor);
                } else {
                    animationTextGlitter(inputData, glitterEffect, fontTypeface, strokeColor);
                }

                break;

            case "color":

                // Color.parseColor throws IllegalArgumentException for a code it cannot parse.
                strokeColor = Color.parseColor(colorArrayList.get(position).getColorCode());
                for (int i = 0; i < colorArrayList.size(); i++) {
                    if (i == position) {
                        colorArrayList.get(position).setSelected(true);
                    } else {
                        colorArrayList.get(i).setSelected(false);
                    }
                }

                colorAdapter.notifyDataSetChanged();

                // set text font and effect, stroke colors according to selected effects
                if (isEffectStripe) {
                    animationTextStripe(inputData, effect, fontTypeface, strokeColor);
                } else {
                    animationTextGlitter(inputData, glitterEffect, fontTypeface, strokeColor);
                }
                break;

            case "stripe":

                // getEffect gives the folder name that animationTextStripe and createStripeGif
                // append to stripe/.
                effect = stripeArrayList.get(position).getEffect();
                for (int i = 0; i < stripeArrayList.size(); i++) {
                    if (i == position) {
                        stripeArrayList.get(position).setSelected(true);
                    } else {
                        stripeArrayList.get(i).setSelected(false);
                    }
                }

                stripeAdapter.notifyDataSetChanged();
                // Picking a stripe switches the renderer, so later font and color picks and the
                // save use stripes.
                isEffectStripe = true;

                // set text font, effect, stroke colors according to selected effects
                animationTextStripe(inputData, effect, fontTypeface, strokeColor);
                break;

            case "glitter":

                // Stored apart from the stripe pick; it reaches AnimationHelper as the effect
                // argument.
                glitterEffect = glitterArrayList.get(position).getEffect();
                for (int i = 0; i < glitterArrayList.size(); i++) {
                    if (i == position) {
                        glitterArrayList.get(position).setSelected(true);
                    } else {
                        glitterArrayList.get(i).setSelected(false);
                    }
                }

                glitterAdapter.notifyDataSetChanged();
                // Picking a glitter switches the renderer, so later font and color picks and the
                // save use glitter frames.
                isEffectStripe = false;

                // set text font, effect, stroke colors according to selected effects
                animationTextGlitter(inputData, glitterEffect, fontTypeface, strokeColor);
                break;

            default:
                break;

        }
    }


    /*get and show stripe animated text*/
    public void animationTextStripe(String text, String effect, Typeface fontType, int strokeColor) {
        // Builds a looping frame animation with one frame per file in assets/stripe/<effect>. Each
        // frame is rendered with the text, font and color and shown for delayFrame ms, so eight
        // files give a 1680 ms cycle.
        final AnimationDrawable frameAnimation = new AnimationDrawable();
        // The Handler is created on the main thread and queues start() as a message. The animation
        // therefore begins after the current UI work finishes and the drawable is set on the view.
        final Handler tranisitionHandle = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                frameAnimation.start();
            }
        };
        // Not one-shot, so the frames repeat until the drawable is replaced.
        frameAnimation.setOneShot(false);

        String path = "stripe/" + effect;
        try {
            // Frames play in the order list returns the asset names.
            String[] frames = getAssets().list(path);
            for (String framePath : frames) {

                int duration = delayFrame;
                Bitmap mBitmap = AnimationHelper.createStripeTextAnimation(getApplicationContext(), text, effect, framePath, fontType, strokeColor);
                Drawable mDrawable = new BitmapDrawable(getResources(), mBitmap);
                frameAnimation.addFrame(mDrawable, duration);

            }
        } catch (IOException e) {
            // A listing failure leaves the animation with only the frames added so far, possibly
            // none.
            e.printStackTrace();
        }
        // Each call installs a new drawable, replacing the previous animation on the view.
        ivAnimTextGif.setBackgroundDrawable(frameAnimation);
        Message msg = new Message();
        tranisitionHandle.sendMessage(msg);
    }

    /*get and show glitter animated text*/
    public void animationTextGlitter(String text, String effect, Typeface fontType, int strokeColor) {
        // Follows the same pattern as animationTextStripe, but with three fixed frames named 1, 2
        // and 3 for the glitter effect. Each is shown for delayFrame ms, so with 210 ms a full
        // cycle takes 630 ms.
        final AnimationDrawable frameAnimation = new AnimationDrawable();
        final Handler tranisitionHandle = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                frameAnimation.start();
            }
        };
        frameAnimation.setOneShot(false);

        int duration = delayFrame;
        // Frame names go to AnimationHelper as strings, and the order of these three calls is the
        // playback order.
        Bitmap mBitmap = AnimationHelper.createGlitterText(getApplicationContext(), text, effect, "1", fontType, strokeColor);
        Drawable mDrawable = new BitmapDrawable(getResources(), mBitmap);
        frameAnimation.addFrame(mDrawable, duration);

        int duration1 = delayFrame;
        Bitmap mBitmap1 = AnimationHelper.createGlitterText(getApplicationContext(), text, effect, "2", fontType, strokeColor);
        Drawable mDrawable1 = new BitmapDrawable(getResources(), mBitmap1);
        frameAnimation.addFrame(mDrawable1, duration1);

        int duration2 = delayFrame;
        Bitmap mBitmap2 = AnimationHelper.createGlitterText(getApplicationContext(), text, effect, "3", fontType, strokeColor);
        Drawable mDrawable2 = new BitmapDrawable(getResources(), mBitmap2);
        frameAnimation.addFrame(mDrawable2, duration2);

        ivAnimTextGif.setBackgroundDrawable(frameAnimation);
        Message msg = new Message();
        tranisitionHandle.sendMessage(msg);
    }


    /*Create GIF with some effect*/
    public void saveGif(String text, boolean isEffectStripe, String effect) {
        // initialize file name
        final String file_name = "TextOnPhoto_" + Long.toString(System.currentTimeMillis());

        // Copied into finals so the anonymous task can read them.
        final boolean isStripe = isEffectStripe;
        final String effectNo = effect;
        final String text1 = text;

        // AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
        // worker. This keeps the encoding off the UI thread while the dialog spins.
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            // True only when the temporary GIF was written, and it decides whether saveFinalGif
            // runs.
            boolean berhasil = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // progress dialog
                progressDialog = new ProgressDialog(AnimationTextImageEditingActivity.this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage("Please Wait....");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // sleep for 0.3 sec
                    Thread.sleep(300);

                    // Temporary GIFs go under TextOnPhoto/tempGif on external storage, and the
                    // folder is created when missing.
                    File direct1 = new File(Environment
                            .getExternalStorageDirectory()
                            + "/TextOnPhoto/tempGif");

                    if (!direct1.exists()) {
                        direct1.mkdirs();
                    } else if (!direct1.isDirectory()) {
                        direct1.mkdir();
                    }

                    // The millisecond timestamp in the name keeps each save from overwriting the
                    // last, unless two saves start in the same millisecond.
                    File tempGifFile = new File(Environment
                            .getExternalStorageDirectory()
                            + "/TextOnPhoto/tempGif/" + file_name + ".gif");

                    // Stripe GIFs use the effect passed in. Glitter GIFs use the glitterEffect
                    // field as it stands when the worker runs.
                    if (isStripe) {
                        berhasil = createStripeGif(tempGifFile, text1, effectNo);
                    } else {
                        berhasil = createGlitterGif(tempGifFile, text1, glitterEffect);
                    }
                    // Only a successful write updates animationData. After a failure, the static
                    // field keeps whatever path an earlier save left there.
                    if (berhasil) {
                        // A media-scan broadcast asks the system to index the new file, so
                        // galleries can list it.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(tempGifFile);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);

                        // stored path of saved gif
                        animationData = tempGifFile.getPath();
                    }
                } catch (InterruptedException e) {
                    // Only the sleep throws InterruptedException here. Encoding errors are caught
                    // inside the create methods and show up as berhasil being false.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (progressDialog != null) {
                    // The second step starts only after the temporary GIF exists, because
                    // createAnimGif reads its path from animationData.
                    if (berhasil) {
                        saveFinalGif();
                    } else {
                        Toast.makeText(context, "GIF not saved..!", Toast.LENGTH_SHORT).show();
                    }
                    // The progress dialog closes here, before the ffmpeg step; saveFinalGif shows
                    // no dialog of its own.
                    progressDialog.dismiss();
                }
            }
        }.execute(null, null, null);
    }

    /*Create stripe Gif*/
    public boolean createStripeGif(File outfile, String text, String effectNum) {
        // Encodes the stripe frames into outfile. It returns true only when every frame was
        // encoded and the bytes were written; any IOException is printed and yields false.
        boolean done = false;
        try {
            Bitmap mBitmap = null;
            AnimatedGifEncoder gEncoder = new AnimatedGifEncoder();
            // The whole GIF is built in memory first and then written to the file in one call, so
            // the file is only created once encoding has finished.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // start binds the encoder to the byte stream. Settings and frames go in after it, and
            // finish completes the GIF in bos before the bytes are copied out.
            gEncoder.start(bos);
            gEncoder.setRepeat(0);
            gEncoder.setQuality(5);
            gEncoder.setTransparent(0);
            gEncoder.setDelay(delayFrame);

            // Frames come from the same asset folder and renderer as the on-screen preview, so the
            // file matches what the user saw.
            String path = "stripe/" + effectNum;
            String[] frame = getAssets().list(path);
            for (String framePath : frame) {
                mBitmap = AnimationHelper.createStripeTextAnimation(this, text, effectNum, framePath, fontTypeface, strokeColor);
                gEncoder.addFrame(mBitmap);
            }

            gEncoder.finish();
            // try-with-resources closes the stream even when the write fails.
            try (FileOutputStream fos = new FileOutputStream(outfile)) {
                fos.write(bos.toByteArray());
            }

            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            done = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return done;
    }

    /*Create glitter Gif*/
    public boolean createGlitterGif(File outfile, String text, String effectNum) {
        // Encodes the three glitter frames 1, 2 and 3, in that order, into outfile, and returns
        // true only when the file was written.
        boolean done = false;
        try {
            AnimatedGifEncoder gEncoder = new AnimatedGifEncoder();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            gEncoder.start(bos);
            gEncoder.setRepeat(0);
            gEncoder.setQuality(1);
            gEncoder.setDelay(delayFrame);
            gEncoder.setTransparent(0);

            // Uses the same frame names and renderer as animationTextGlitter, so the saved GIF
            // matches the preview.
            Bitmap mBitmap1 = AnimationHelper.createGlitterText(getApplicationContext(), text, effectNum, "1", fontTypeface, strokeColor);
            Bitmap mBitmap2 = AnimationHelper.createGlitterText(getApplicationContext(), text, effectNum, "2", fontTypeface, strokeColor);
            Bitmap mBitmap3 = AnimationHelper.createGlitterText(getApplicationContext(), text, effectNum, "3", fontTypeface, strokeColor);

            gEncoder.addFrame(mBitmap1);
            gEncoder.addFrame(mBitmap2);
            gEncoder.addFrame(mBitmap3);
            gEncoder.finish();

            try (FileOutputStream fos = new FileOutputStream(outfile)) {
                fos.write(bos.toByteArray());
            }

            // Frees the pixel memory of the three frames once the bytes are on disk.
            if (mBitmap1 != null && !mBitmap1.isRecycled()) {
                mBitmap1.recycle();
            }

            if (mBitmap2 != null && !mBitmap2.isRecycled()) {
                mBitmap2.recycle();
            }

            if (mBitmap3 != null && !mBitmap3.isRecycled()) {
                mBitmap3.recycle();
            }

            done = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return done;
    }


    /*Save user created final gif*/
    public void saveFinalGif() {

        // initialize file name
        final String file_name = "TextOnPhoto_" + Long.toString(System.currentTimeMillis());

        // Second save step, started from saveGif's onPostExecute. No progress dialog is shown, and
        // the work runs on a worker because createAnimGif blocks until ffmpeg finishes.
        new AsyncTask<Void, Void, Void>() {
            boolean berhasil = false;

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // sleep for 0.3 sec
                    Thread.sleep(300);

                    // Final GIFs go to TextOnPhoto/Animated Gifs, a folder separate from the
                    // temporary ones, under a fresh timestamp name.
                    File direct = new File(Environment
                            .getExternalStorageDirectory()
                            + "/TextOnPhoto/Animated Gifs");

                    if (!direct.exists()) {
                        direct.mkdirs();
                    } else if (!direct.isDirectory()) {
                        direct.mkdir();
                    }

                    File outputFile = new File(Environment
                            .getExternalStorageDirectory()
                            + "/TextOnPhoto/Animated Gifs/" + file_name + ".gif");


                    // Blocks this worker until ffmpeg reports it has finished. An
                    // InterruptedException from that wait lands in the catch below with berhasil
                    // still false.
                    berhasil = createAnimGif(outputFile);
                    if (berhasil) {
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(outputFile);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        // Stored in the field so onPostExecute, which runs on the main thread
                        // after this, can pass it on.
                        filePath = outputFile.getPath();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Runs on the main thread. The share screen receives the path under the key
                // "filePath", and opens only when createAnimGif wrote the GIF.
                if (berhasil) {
                    Intent shareIntnet = new Intent(AnimationTextImageEditingActivity.this, CreationShareActivity.class);
                    shareIntnet.putExtra("filePath", filePath);
                    startActivity(shareIntnet);
                } else {
                    Toast.makeText(context, "GIF not saved..!", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(null, null, null);
    }

    /*Create Animated gif*/
    public boolean createAnimGif(File outputFile) throws InterruptedException {
        // Read when this method is called, so they reflect where the user last dragged the text.
        // The view's place is in screen pixels, and the photo is shown fitCenter: take off where the
        // photo stands in ivAnimCroppedResult, then scale by the file's width over its shown width.
        String photoPath = getRealPathFromURI(this, uri);
        // Drawable bounds are in the drawable's own pixels. Mapping them through the image matrix
        // gives where the photo is drawn inside the view, with the letterbox offset in shown.left
        // and shown.top.
        RectF shown = new RectF(ivAnimCroppedResult.getDrawable().getBounds());
        ivAnimCroppedResult.getImageMatrix().mapRect(shown);
        // inJustDecodeBounds reads only the header, so outWidth is known without loading the
        // photo's pixels.
        BitmapFactory.Options photoSize = new BitmapFactory.Options();
        photoSize.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, photoSize);
        // Width alone sets the scale, because fitCenter keeps the aspect ratio and the same factor
        // therefore holds for height.
        float scale = photoSize.outWidth / shown.width();
        // Subtracting the photo view's x gives the text's offset inside that view when both views
        // share a parent. Subtracting shown.left then moves the offset onto the photo's own left
        // edge.
        float x = (ivAnimTextGif.getX() - ivAnimCroppedResult.getX() - shown.left) * scale;
        float y = (ivAnimTextGif.getY() - ivAnimCroppedResult.getY() - shown.top) * scale;

        float width = ivAnimTextGif.getWidth() * scale;
        float height = ivAnimTextGif.getHeight() * scale;

        // Without an ffmpeg binary for this device, nothing is written and false is returned,
        // which saveFinalGif turns into a toast.
        if (FFmpeg.getInstance(this).isSupported()) {
            // A latch with a count of one; onFinish releases it.
            final CountDownLatch finished = new CountDownLatch(1);
            // A one-element array lets the anonymous handler set a result the method can read,
            // since locals captured by inner classes must be final.
            final boolean[] succeeded = {false};

            // Input 0 is the photo, read through its file path, and input 1 is the temporary text
            // GIF. The GIF is scaled to the text view's size and overlaid at the view's position,
            // both in the photo's pixels, and the enable clause shows it only for t from 0 to 10
            // seconds. A 300 by 300 view at x 210, y 391 on a 600 by 400 photo shown 720 wide from
            // y 301 gives "[1:v]scale=250.0:250.0[bg];[0:v][bg] overlay=175.0:75.0:...", since
            // float concatenation keeps the ".0".
            FFmpeg.getInstance(this).execute(new String[]{"-i",
                            photoPath, "-i", animationData,
                            "-filter_complex", "[1:v]scale=" + width + ":" + height + "[bg];[0:v][bg] overlay=" + x + ":" + y + ":enable='between(t,0,10)'", outputFile.toString()},

                    new ExecuteBinaryResponseHandler() {

                        @Override
                        public void onSuccess(String message) {

                            Log.d("HHHH", "Succcesss" + message);
                            succeeded[0] = true;

                        }

                        @Override
                        public void onProgress(String message) {

                        }

                        @Override
                        public void onFailure(String message) {
                            // A failure leaves succeeded false, and the message goes only to the
                            // log.
                            Log.d("HHHH", "Failure" + message);

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {
                            // Releases finished.await(), letting the worker read succeeded.
                            finished.countDown();
                        }


                    });


            // The handler answers on the main thread, so this waits, off it, until ffmpeg is done,
            // and is true only when it wrote the GIF.
            finished.await();
            return succeeded[0];
        } else {
            Log.d("HHHH", "FFFF not supported");
            return false;
        }
    }

    /**
     * Queries the DATA column for the Uri through the content resolver and returns the first row's
     * value as a file path. getColumnIndexOrThrow throws IllegalArgumentException when the column
     * is missing, and the finally block closes the cursor on every path.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /*dragging gif on the screen*/
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // The activity receives touches that no view consumed. Each one goes to the pinch detector
        // first and then drives the drag below.
        mScaleGestureDetector.onTouchEvent(motionEvent);

        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Records the view's offset from the finger: view x 100 with finger rawX 250 gives
                // dX -150.
                dX = ivAnimTextGif.getX() - motionEvent.getRawX();
                dY = ivAnimTextGif.getY() - motionEvent.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Places the view at the finger position plus the offset, with zero duration, so
                // it follows at once. Moving the finger to rawX 300 puts the view at x 150.
                ivAnimTextGif.animate()
                        .x(motionEvent.getRawX() + dX)
                        .y(motionEvent.getRawY() + dY)
                        .setDuration(0)
                        .start();
                break;

            default:
                // Other actions, such as ACTION_UP, are reported as not handled.
                return false;

        }
        return true;
    }


    /**
     * Toggles the font panel. A second tap hides it and clears the highlight; otherwise any open
     * panel is closed first, and this one shows with the close button.
     */
    private void addFontStyle() {
        if (rvAnimFontFamily.getVisibility() == View.VISIBLE) {
            rvAnimFontFamily.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        } else {
            closeEditingTools();
            rvAnimFontFamily.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            manageSelectedIcon("AddFont");
        }
    }

    /**
     * Toggles the color panel in the same way as addFontStyle.
     */
    private void addColor() {
        if (rvAnimColors.getVisibility() == View.VISIBLE) {
            rvAnimColors.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        } else {
            closeEditingTools();
            rvAnimColors.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            manageSelectedIcon("AddColor");
        }
    }

    /**
     * Toggles the stripe panel. Opening it also switches the renderer to stripe and redraws the
     * preview at once, before any stripe is picked.
     */
    private void addStripeEffect() {
        if (rvAnimStripe.getVisibility() == View.VISIBLE) {
            rvAnimStripe.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        } else {
            closeEditingTools();
            rvAnimStripe.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            isEffectStripe = true;
            animationTextStripe(inputData, effect, fontTypeface, strokeColor);
            manageSelectedIcon("AddStripe");
        }
    }


    /**
     * Toggles the glitter panel. Opening it switches the renderer to glitter and redraws the
     * preview with the last glitter pick, the default one if none was made.
     */
    private void addGlitterEffect() {
        if (rvAnimGlitter.getVisibility() == View.VISIBLE) {
            rvAnimGlitter.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        } else {
            closeEditingTools();
            rvAnimGlitter.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            isEffectStripe = false;
            animationTextGlitter(inputData, glitterEffect, fontTypeface, strokeColor);
            manageSelectedIcon("AddGlitter");
        }
    }


    /**
     * Hides the first visible panel, checked in the order font, colors, stripe, glitter. The open
     * methods call this before showing a panel, so opening one hides the panel that was open.
     * Every icon is then set to unselected.
     */
    private void closeEditingTools() {
        if (rvAnimFontFamily.getVisibility() == View.VISIBLE) {
            rvAnimFontFamily.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        } else if (rvAnimColors.getVisibility() == View.VISIBLE) {
            rvAnimColors.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        } else if (rvAnimStripe.getVisibility() == View.VISIBLE) {
            rvAnimStripe.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        } else if (rvAnimGlitter.getVisibility() == View.VISIBLE) {
            rvAnimGlitter.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        }

        manageSelectedIcon("GONE");
    }

    // manage selected icon
    private void manageSelectedIcon(String selection) {
        // Highlights the named tool's icon and label and sets the other four to unselected. GONE
        // unselects all five, and any other string leaves them unchanged.
        if (selection.equals("AddText")) {
            ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAnimAddText.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAnimAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimStripe.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimStripe.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimGlitter.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimGlitter.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (selection.equals("AddFont")) {
            ivAnimAddFont.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAnimAddFont.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimStripe.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimStripe.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimGlitter.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimGlitter.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (selection.equals("AddColor")) {
            ivAnimAddColor.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAnimAddColor.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimStripe.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimStripe.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimGlitter.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimGlitter.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (selection.equals("AddStripe")) {
            ivAnimStripe.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAnimStripe.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimGlitter.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimGlitter.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (selection.equals("AddGlitter")) {
            ivAnimGlitter.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAnimGlitter.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimStripe.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimStripe.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (selection.equals("GONE")) {
            ivAnimAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimStripe.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimStripe.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAnimGlitter.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAnimGlitter.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        }
    }

    // Setting Scaling
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Multiplies in the gesture's latest step and clamps the result to 0.7 to 2.0. For
            // example, 1.8 times 1.25 is 2.25, which is clamped to 2.0.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();
            mScaleFactor = Math.max(0.7f, Math.min(mScaleFactor, 2.0f));
            // The same factor on both axes keeps the text's proportions.
            ivAnimTextGif.setScaleX(mScaleFactor);
            ivAnimTextGif.setScaleY(mScaleFactor);
            // Returning true marks the step as handled, so the detector measures the next factor
            // from this point instead of accumulating.
            return true;
        }
    }
}
