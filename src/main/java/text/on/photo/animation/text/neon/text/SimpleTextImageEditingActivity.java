/*
 * Loads the image from the launching intent's URI, lets the user place a text sticker over it
 * through a dialog, and restyles that sticker with a font, a solid color, a three-color gradient
 * and a neon glow. The chosen styles are kept in fields (fontFamily, text_Color, colorCounter,
 * isNeonEffect, radius). Each picker listener passes them to updateSticker, which builds a fresh
 * TextSticker from the cached text and hands it to the StickerView. The tool panels are shown one
 * at a time: each opener first calls closeEditingTools and then manageSelectedIcon to tint the
 * matching bottom button. Saving captures rel_save_bmp's drawing cache as a PNG under external
 * storage and opens CreationShareActivity with the file path.
 */
package text.on.photo.animation.text.neon.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import text.on.photo.animation.text.neon.text.Adapter.ColorAdapter;
import text.on.photo.animation.text.neon.text.Adapter.FontStyleAdapter;
import text.on.photo.animation.text.neon.text.HelperClass.BindEditing;
import text.on.photo.animation.text.neon.text.Model.ColorModel;
import text.on.photo.animation.text.neon.text.Model.FontStyleModel;
import text.on.photo.animation.text.neon.text.OnClickInterface.OnItemClickListener;
import text.on.photo.animation.text.neon.text.Sticker.Sticker;
import text.on.photo.animation.text.neon.text.Sticker.StickerView;
import text.on.photo.animation.text.neon.text.Sticker.TextSticker;

/**
 * Implements OnItemClickListener so both grid adapters report taps back to OnClick, each with its
 * own tag string: "fontStyle" or "color".
 */
public class SimpleTextImageEditingActivity extends AppCompatActivity implements OnItemClickListener {

    //Objects
    StickerView stickerView;
    /**
     * The activity itself, used wherever a Context is needed: toasts, the dialog, resource lookups
     * and the adapters.
     */
    final Context context = SimpleTextImageEditingActivity.this;

    //ArrayList
    ArrayList<FontStyleModel> fontStyleArrayList = new ArrayList<>();
    ArrayList<ColorModel> colorArrayList = new ArrayList<>();

    //Adapter
    FontStyleAdapter fontStyleAdapter;
    ColorAdapter colorAdapter;

    //LinearLayout
    LinearLayout btnAddText, btnAddColor, btnAddFont, btnNeonColor, btnMultiColor, linearNeonEffect, linearMultiEffect;

    //Image View
    ImageView btnSaveSimpleImage, ivCroppedResult, ivBack, ivAddText, ivAddFont, ivAddColor, ivAddNeon, ivMultiColor, ivCloseButton;

    //TextView
    TextView tvAddText, tvAddFont, tvAddColor, tvAddNeon, tvMultiColor;

    //RecyclerView
    RecyclerView rvFontFamily, rvColors;

    //RelativeLayout
    RelativeLayout rel_save_bmp;

    /**
     * Stays null until a font is tapped in the font grid; updateSticker treats null as "no font
     * chosen".
     */
    Typeface fontFamily = null;

    //Variable
    String stickerText, root, fname;
    /**
     * text_Color 0 counts as "no solid color chosen" in updateSticker. colorCounter is set to 1
     * when the multi-color panel opens, and any value above 0 turns on the three-color shader;
     * nothing in this class lowers it again.
     */
    int text_Color = 0, colorCounter = 0;
    /**
     * A one-element array so the anonymous SeekBar listener can write the glow radius even though
     * the reference is final; it starts at 8 and is copied back into the SeekBar whenever the neon
     * panel opens.
     */
    final float[] radius = {8F};
    /**
     * isNeonEffect becomes true the first time the neon panel opens and is not reset when the
     * panel closes. isStickerAvailable gates the font, color, neon and multi-color buttons and is
     * kept current by the sticker operation listener.
     */
    boolean isNeonEffect = false, isStickerAvailable = false;

    //ColorBar
    ColorSeekBar csbColor1, csbColor2, csbColor3, csbNeon;

    //SeekBar
    SeekBar seekBar;

    //File
    File myDir, file;

    //Bitmap
    Bitmap bitmap;

    /**
     * Order matters here: setContentView must run before any findViewById, initViews must fill the
     * view fields before bindViews and the listeners use them, and the listeners are attached
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_text_image_editing);

        //Sticker View
        stickerView = findViewById(R.id.stickerView);

        //BitMap Layout
        rel_save_bmp = findViewById(R.id.rel_save_bmp);

        //Init Views
        initViews();

        // Needs rvFontFamily and rvColors, which initViews has just looked up.
        bindViews();

        // The URI is the one set by createIntent; Glide loads it into ivCroppedResult
        // asynchronously, so the image may appear after onCreate returns.
        Uri imageUri = getIntent().getData();
        Glide.with(SimpleTextImageEditingActivity.this).load(imageUri).into(ivCroppedResult);

        // Hides whatever tool panel is open, highlights Add Text, and opens the input dialog; both
        // dialog buttons switch the Add Text highlight back off.
        btnAddText.setOnClickListener(view -> {

            closeEditingTools();
            manageSelectedIcon("AddText");
            addSimpleTextDialog();

        });

        // Toggling and highlighting are handled inside addFontStyle; without a text sticker the
        // user only gets a toast.
        btnAddFont.setOnClickListener(view -> {

            if (isStickerAvailable) {
                addFontStyle();
            } else {
                Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }

        });

        // Highlights Add Color before calling addColor; if the color grid was already showing,
        // addColor hides it and resets every icon with "GONE", so the highlight set here does not
        // stay.
        btnAddColor.setOnClickListener(view -> {

            if (isStickerAvailable) {
                manageSelectedIcon("AddColor");
                addColor();
            } else {
                Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }

        });

        // Works as a toggle. Opening hides any other panel, sets isNeonEffect and pushes the
        // stored radius into the SeekBar. If that value differs from the current progress,
        // onProgressChanged fires and re-renders the sticker with the glow at once.
        btnNeonColor.setOnClickListener(view -> {

            if (isStickerAvailable) {

                if (linearNeonEffect.getVisibility() == View.VISIBLE) {
                    linearNeonEffect.setVisibility(View.GONE);
                    ivCloseButton.setVisibility(View.GONE);
                    manageSelectedIcon("GONE");
                } else {
                    closeEditingTools();
                    manageSelectedIcon("AddNeon");
                    linearNeonEffect.setVisibility(View.VISIBLE);
                    ivCloseButton.setVisibility(View.VISIBLE);
                    isNeonEffect = true;
                    seekBar.setProgress((int) radius[0]);
                }

            } else {
                Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }

        });

        // Toggles the gradient panel. Opening sets colorCounter to 1, which is what makes
        // updateSticker apply the csbColor1 to csbColor3 shader from then on.
        btnMultiColor.setOnClickListener(view -> {

            if (isStickerAvailable) {

                if (linearMultiEffect.getVisibility() == View.VISIBLE) {
                    linearMultiEffect.setVisibility(View.GONE);
                    ivCloseButton.setVisibility(View.GONE);
                    manageSelectedIcon("GONE");
                } else {
                    closeEditingTools();
                    manageSelectedIcon("AddMultiColor");
                    linearMultiEffect.setVisibility(View.VISIBLE);
                    ivCloseButton.setVisibility(View.VISIBLE);
                    colorCounter = 1;
                }

            } else {
                Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
            }

        });

        ivBack.setOnClickListener(view -> finish());

        // Saves what is currently drawn inside rel_save_bmp, meaning the photo with its stickers,
        // and then opens the share screen.
        btnSaveSimpleImage.setOnClickListener(v -> {

            // Called before the capture, so whatever hideMarking hides on the StickerView is left
            // out of the saved bitmap.
            stickerView.hideMarking();

            /* Saving the Final Captured Image */
            // Save the edited image
            rel_save_bmp.setDrawingCacheEnabled(true);
            // The drawing cache is only available while it is enabled, so the pixels are copied
            // into a separate Bitmap before the cache is switched off again.
            bitmap = Bitmap.createBitmap(rel_save_bmp.getDrawingCache());
            rel_save_bmp.setDrawingCacheEnabled(false);

            rel_save_bmp.performClick();

            // Builds root + "/TextOnPhoto/Simple Text/TextOnPhoto_<currentTimeMillis>.png"; mkdirs
            // creates the missing folders and does nothing when they already exist.
            root = Environment.getExternalStorageDirectory().toString();
            myDir = new File(root + "/TextOnPhoto/Simple Text");
            myDir.mkdirs();
            fname = "TextOnPhoto_" + Long.toString(System.currentTimeMillis()) + ".png";
            file = new File(myDir, fname);

            // The name comes from the clock, so an existing file is only found when two saves fall
            // in the same millisecond; it is then deleted and overwritten.
            if (file.exists()) {
                file.delete();
            }

            // Try-with-resources closes the stream even when compress throws; PNG is lossless, so
            // the quality value of 100 has no effect on the output.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Image not saved..!", Toast.LENGTH_SHORT).show();
                return;
            }

            // CreationShareActivity receives the absolute path under the "filePath" extra.
            Intent intent = new Intent(getApplicationContext(), CreationShareActivity.class);
            intent.putExtra("filePath", file.getAbsolutePath());
            startActivity(intent);

        });

        ivCloseButton.setOnClickListener(view -> closeEditingTools());

        //csbNeon Color Change Listener...
        csbNeon.setOnColorChangeListener((i1, i2, i3) -> updateSticker(stickerText, fontFamily, text_Color, colorCounter, isNeonEffect));

        //SeekBar Progress Change Listener...
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns the int progress into the float glow radius, for example 12 becomes 12.0f,
                // and re-renders right away.
                radius[0] = Float.parseFloat(String.valueOf(progress));
                updateSticker(stickerText, fontFamily, text_Color, colorCounter, isNeonEffect);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //csbColor1 Change Listener...
        csbColor1.setOnColorChangeListener((i1, i2, i3) -> updateSticker(stickerText, fontFamily, text_Color, colorCounter, isNeonEffect));

        //csbColor2 Change Listener...
        csbColor2.setOnColorChangeListener((i, i2, i3) -> updateSticker(stickerText, fontFamily, text_Color, colorCounter, isNeonEffect));

        //csbColor3 Change Listener...
        csbColor3.setOnColorChangeListener((i1, i2, i3) -> updateSticker(stickerText, fontFamily, text_Color, colorCounter, isNeonEffect));

        //StickerView Operation Listener
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerText = ((TextSticker) sticker).getText();
                    isStickerAvailable = true;
                }

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

                if (sticker instanceof TextSticker) {
                    stickerText = ((TextSticker) sticker).getText();
                    isStickerAvailable = true;
                }

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Any deletion turns off the tool buttons until a text sticker is added or tapped
                // again.
                isStickerAvailable = false;
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });

    }

    /**
     * Factory for launching this screen; the URI stored with setData is what onCreate reads back
     * through getIntent().getData().
     */
    public static Intent createIntent(Activity activity, @NonNull Uri uri) {
        Intent intent = new Intent(activity, SimpleTextImageEditingActivity.class);
        intent.setData(uri);
        return intent;
    }

    /**
     * Only looks up view references; it sets no listeners and no state.
     */
    private void initViews() {

        //LinearLayout
        btnAddText = findViewById(R.id.btnAddText);
        btnAddFont = findViewById(R.id.btnAddFont);
        btnAddColor = findViewById(R.id.btnAddColor);
        btnNeonColor = findViewById(R.id.btnAddNeon);
        btnMultiColor = findViewById(R.id.btnAddMultiColor);

        //ImageView
        btnSaveSimpleImage = findViewById(R.id.btnSaveSimpleImage);

        //RecyclerView
        rvFontFamily = findViewById(R.id.rvFontFamily);
        rvColors = findViewById(R.id.rvColors);

        //ColorBar
        csbNeon = findViewById(R.id.csbNeon);
        csbColor1 = findViewById(R.id.csbColor1);
        csbColor2 = findViewById(R.id.csbColor2);
        csbColor3 = findViewById(R.id.csbColor3);

        //SeekBar
        seekBar = findViewById(R.id.seekBar);

        //ImageView
        ivCroppedResult = findViewById(R.id.ivCroppedResult);
        ivBack = findViewById(R.id.ivBack);
        ivAddText = findViewById(R.id.ivAddText);
        ivAddColor = findViewById(R.id.ivAddColor);
        ivAddFont = findViewById(R.id.ivAddFont);
        ivAddNeon = findViewById(R.id.ivAddNeon);
        ivMultiColor = findViewById(R.id.ivMultiColor);
        ivCloseButton = findViewById(R.id.ivSCloseButton);

        //TextView
        tvAddText = findViewById(R.id.tvAddText);
        tvAddColor = findViewById(R.id.tvAddColor);
        tvAddFont = findViewById(R.id.tvAddFont);
        tvAddNeon = findViewById(R.id.tvAddNeon);
        tvMultiColor = findViewById(R.id.tvMultiColor);

        //Linear Layout
        linearNeonEffect = findViewById(R.id.linearNeonEffect);
        linearMultiEffect = findViewById(R.id.linearMultiEffect);

    }

    /**
     * Fills two grids: fonts in 3 columns and colors in 6. Each adapter gets this activity as its
     * click listener plus a tag, and OnClick receives that tag back as its value argument.
     */
    private void bindViews() {

        //Bind FontStyle Recycler View
        fontStyleArrayList = BindEditing.bindFontStyle();
        rvFontFamily.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rvFontFamily.setLayoutManager(gridLayoutManager);
        fontStyleAdapter = new FontStyleAdapter(SimpleTextImageEditingActivity.this, fontStyleArrayList, this, "fontStyle");
        rvFontFamily.setAdapter(fontStyleAdapter);

        //Bind Color Recycler View
        colorArrayList = BindEditing.bindTextColor();
        rvColors.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 6);
        rvColors.setLayoutManager(gridLayoutManager1);
        colorAdapter = new ColorAdapter(SimpleTextImageEditingActivity.this, colorArrayList, this, "color");
        rvColors.setAdapter(colorAdapter);

    }

    /**
     * Sends each grid tap to a branch by its adapter tag. Each branch stores the new choice, marks
     * only the tapped row as selected, refreshes the grid and re-renders the sticker. Any other
     * tag does nothing.
     */
    @Override
    public void OnClick(View view, int position, String value) {

        System.out.println(value);
        switch (value) {
            case "fontStyle" -> {

                // getTypeFace supplies a font resource that ResourcesCompat.getFont loads as a
                // Typeface; from then on fontFamily is non-null.
                fontFamily = ResourcesCompat.getFont(context, fontStyleArrayList.get(position).getTypeFace());

                // Single selection: the tapped position is set to selected and every other row is
                // cleared, so only one entry is highlighted after notifyDataSetChanged.
                for (int i = 0; i < fontStyleArrayList.size(); i++) {
                    if (i == position)
                        fontStyleArrayList.get(position).setSelected(true);
                    else
                        fontStyleArrayList.get(i).setSelected(false);
                }

                fontStyleAdapter.notifyDataSetChanged();
                updateSticker(stickerText, fontFamily, text_Color, colorCounter, isNeonEffect);

            }

            case "color" -> {

                // Color.parseColor turns a code such as "#FF0000" into 0xFFFF0000 and throws
                // IllegalArgumentException for a code it cannot parse. A fully transparent code
                // such as "#00000000" gives 0, which updateSticker reads as "no color".
                text_Color = Color.parseColor(colorArrayList.get(position).getColorCode());

                for (int i = 0; i < colorArrayList.size(); i++) {
                    if (i == position)
                        colorArrayList.get(position).setSelected(true);
                    else
                        colorArrayList.get(i).setSelected(false);
                }

                colorAdapter.notifyDataSetChanged();
                updateSticker(stickerText, fontFamily, text_Color, colorCounter, isNeonEffect);

            }
        }

    }

    /**
     * Builds a one-off dialog for entering the sticker text. It cannot be dismissed by back or
     * outside taps, so only its Add and Cancel buttons close it.
     */
    private void addSimpleTextDialog() {

        final Dialog dialogSimple = new Dialog(context);
        dialogSimple.setContentView(R.layout.dialog_add_text);
        // Replaces the window's default background with a transparent one, so only the dialog
        // layout's own drawing shows.
        dialogSimple.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //Views
        LinearLayout btnAddTextDialog, btnCancelDialog;

        btnAddTextDialog = dialogSimple.findViewById(R.id.btnDAddText);
        btnCancelDialog = dialogSimple.findViewById(R.id.btnCancelDialog);

        final EditText etInputText;
        etInputText = dialogSimple.findViewById(R.id.etInputText);

        dialogSimple.setCancelable(false);

        btnAddTextDialog.setOnClickListener(view -> {

            dialogSimple.dismiss();

            // Creates the sticker from whatever was typed, an empty string included, caps the text
            // size at 30 and sizes it before adding. The resulting onStickerAdded callback caches
            // the text and enables the style buttons.
            TextSticker sticker = new TextSticker(context);
            sticker.setText(etInputText.getText().toString());
            sticker.setMaxTextSize(30F);
            sticker.resizeText();
            stickerView.addSticker(sticker);

            //Unselect Add Text Button
            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        });

        btnCancelDialog.setOnClickListener(view -> {

            dialogSimple.dismiss();

            //Unselect Add Text Button
            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        });

        dialogSimple.show();

    }

    //For Adding Font
    private void addFontStyle() {

        // Same toggle shape as addColor: a second tap hides the grid and clears every highlight,
        // while the first tap closes any other panel before showing this one.
        if (rvFontFamily.getVisibility() == View.VISIBLE) {
            rvFontFamily.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        } else {
            closeEditingTools();
            rvFontFamily.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            manageSelectedIcon("AddFont");
        }

    }

    //For Adding Color
    private void addColor() {

        if (rvColors.getVisibility() == View.VISIBLE) {
            rvColors.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        } else {
            closeEditingTools();
            rvColors.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            manageSelectedIcon("AddColor");
        }

    }

    //For Closing Editing Tools
    private void closeEditingTools() {

        // The else-if chain hides only the first visible panel it finds. This is enough because
        // every opener calls it before showing its own panel, so at most one is visible. It leaves
        // the icon highlights to the caller.
        if (rvFontFamily.getVisibility() == View.VISIBLE) {
            rvFontFamily.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        } else if (rvColors.getVisibility() == View.VISIBLE) {
            rvColors.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        } else if (linearNeonEffect.getVisibility() == View.VISIBLE) {
            linearNeonEffect.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        } else if (linearMultiEffect.getVisibility() == View.VISIBLE) {
            linearMultiEffect.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        }

    }

    //For Updating the Sticker with Any New Updates
    public void updateSticker(String stickerText, Typeface fontFamily, int text_Color, int colorCounter, boolean isNeonEffect) {

        TextSticker sticker = new TextSticker(this);
        sticker.setText(stickerText);
        sticker.setMaxTextSize(30F);
        sticker.resizeText();

        // Nothing chosen yet: the plain sticker is added with addSticker. Every other branch hands
        // it to stickerView.replace instead.
        if (fontFamily == null && colorCounter <= 0 && text_Color == 0 && !isNeonEffect) {
            stickerView.addSticker(sticker);
        } else if (fontFamily != null && colorCounter > 0 && text_Color != 0 && isNeonEffect) {
            sticker.setColorShader(new int[]{csbColor1.getColor(), csbColor2.getColor(), csbColor3.getColor()});
            sticker.setTypeface(fontFamily);
            sticker.setTextColor(text_Color);
            sticker.setNeonColor(radius[0], csbNeon.getColor());
            stickerView.replace(sticker);
        } else if (colorCounter > 0 && fontFamily != null && text_Color != 0) {
            sticker.setColorShader(new int[]{csbColor1.getColor(), csbColor2.getColor(), csbColor3.getColor()});
            sticker.setTypeface(fontFamily);
            sticker.setTextColor(text_Color);
            stickerView.replace(sticker);
        } else if (colorCounter > 0 && fontFamily != null && isNeonEffect) {
            sticker.setColorShader(new int[]{csbColor1.getColor(), csbColor2.getColor(), csbColor3.getColor()});
            sticker.setTypeface(fontFamily);
            sticker.setNeonColor(radius[0], csbNeon.getColor());
            stickerView.replace(sticker);
        } else if (text_Color != 0 && fontFamily != null && isNeonEffect) {
            sticker.setTextColor(text_Color);
            sticker.setTypeface(fontFamily);
            sticker.setNeonColor(radius[0], csbNeon.getColor());
            stickerView.replace(sticker);
        } else if (colorCounter > 0 && fontFamily != null) {
            sticker.setColorShader(new int[]{csbColor1.getColor(), csbColor2.getColor(), csbColor3.getColor()});
            sticker.setTypeface(fontFamily);
            stickerView.replace(sticker);
        } else if (text_Color != 0 && fontFamily != null) {
            sticker.setTextColor(text_Color);
            sticker.setTypeface(fontFamily);
            stickerView.replace(sticker);
        } else if (colorCounter > 0 && isNeonEffect) {
            sticker.setColorShader(new int[]{csbColor1.getColor(), csbColor2.getColor(), csbColor3.getColor()});
            sticker.setNeonColor(radius[0], csbNeon.getColor());
            stickerView.replace(sticker);
        } else if (text_Color != 0 && isNeonEffect) {
            sticker.setTextColor(text_Color);
            sticker.setNeonColor(radius[0], csbNeon.getColor());
            stickerView.replace(sticker);
        } else if (fontFamily != null && isNeonEffect) {
            sticker.setTypeface(fontFamily);
            sticker.setNeonColor(radius[0], csbNeon.getColor());
            stickerView.replace(sticker);
        } else if (colorCounter > 0) {
            sticker.setColorShader(new int[]{csbColor1.getColor(), csbColor2.getColor(), csbColor3.getColor()});
            stickerView.replace(sticker);
        } else if (text_Color != 0) {
            sticker.setTextColor(text_Color);
            stickerView.replace(sticker);
        } else if (isNeonEffect) {
            sticker.setNeonColor(radius[0], csbNeon.getColor());
            stickerView.replace(sticker);
        } else {
            sticker.setTypeface(fontFamily);
            stickerView.replace(sticker);
        }

    }

    //For Managing the Colors of the Selected and Unselected Items
    private void manageSelectedIcon(String name) {

        if (name.equals("AddText")) {

            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (name.equals("AddFont")) {

            ivAddFont.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAddFont.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (name.equals("AddColor")) {

            ivAddColor.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAddColor.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (name.equals("AddNeon")) {

            ivAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvAddNeon.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (name.equals("AddMultiColor")) {

            ivMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvMultiColor.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        } else if (name.equals("GONE")) {

            ivAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            ivMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        }

    }

}
