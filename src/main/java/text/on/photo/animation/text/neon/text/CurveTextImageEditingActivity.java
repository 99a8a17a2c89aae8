/*
 * Puts a text sticker over the image whose Uri arrives as the intent's data, lets the user style
 * it, can redraw it along a hand-drawn curve, and saves the composed layout as a PNG. Tool buttons
 * open one panel at a time (font grid, colour grid, neon controls, three gradient bars). Each
 * panel records its choice in shared fields: fontFamily, text_Color, colorCounter, isNeonEffect
 * and radius. Each change then calls updateSticker, which builds a fresh TextSticker from
 * stickerText plus all of those fields. Styling tools stay locked until the sticker listener sets
 * isStickerAvailable. Saving captures the layout's drawing cache, writes it under external storage
 * and opens the share screen with the file path.
 */
package text.on.photo.animation.text.neon.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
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
import text.on.photo.animation.text.neon.text.CustomViews.DrawView;
import text.on.photo.animation.text.neon.text.HelperClass.BindEditing;
import text.on.photo.animation.text.neon.text.Model.ColorModel;
import text.on.photo.animation.text.neon.text.Model.FontStyleModel;
import text.on.photo.animation.text.neon.text.OnClickInterface.OnItemClickListener;
import text.on.photo.animation.text.neon.text.Sticker.DrawableSticker;
import text.on.photo.animation.text.neon.text.Sticker.Sticker;
import text.on.photo.animation.text.neon.text.Sticker.StickerView;
import text.on.photo.animation.text.neon.text.Sticker.TextSticker;

/**
 * Receives taps from both grids through OnItemClickListener.OnClick, where the action type string
 * given to each adapter tells font taps from colour taps.
 */
public class CurveTextImageEditingActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * View references filled by initViews; the listeners set in onCreate dereference them, so
     * initViews has to run before any of that setup.
     */
    LinearLayout btnCurveAddText,btnCurveAddFont,btnCurveAddColor,btnCurveAddNeon,btnCurveMultiColor,btnDrawCurveText;
    ImageView btnSaveImage,ivBackCurve,ivCurveAddText,ivCurveAddColor,ivCurveAddFont,ivCurveAddNeon,ivCurveMultiColor,ivDrawCurveText,ivCloseButton,ivCurveCroppedResult;
    TextView tvCurveAddText,tvCurveAddColor,tvCurveAddFont,tvCurveAddNeon,tvCurveMultiColor,tvDrawCurveText;
    LinearLayout linearCurveNeonEffect,linearCurveMultiEffect;
    RecyclerView rvCurveFontFamily,rvCurveColors;
    ColorSeekBar csbCurveNeon,csbCurveColor1,csbCurveColor2,csbCurveColor3;
    SeekBar seekBarCurve;

    Uri uri;
    Bitmap bitmap;
    File file;
    DrawableSticker drawableSticker;
    final Context context = this;

    StickerView stickerView;
    ArrayList<FontStyleModel> fontStyleArrayList=new ArrayList<>();
    ArrayList<ColorModel> colorArrayList=new ArrayList<>();

    FontStyleAdapter fontStyleAdapter;
    ColorAdapter colorAdapter;
    /**
     * Null means the sticker keeps its default typeface; a font grid tap sets it.
     */
    Typeface fontFamily=null;
    /**
     * text_Color 0 means no solid colour was picked, and colorCounter above 0 means the gradient
     * panel has been opened; updateSticker and openCurveTextDialog test exactly these two
     * sentinels. Only the multicolour button assigns colorCounter, setting it to 1, and no code
     * here sets it back to 0.
     */
    int text_Color=0,colorCounter=0;
    /**
     * Text of the last TextSticker that was added or clicked. It is the text every rebuild uses
     * and the string the curve dialog draws, and it keeps its value after that sticker is deleted.
     */
    String stickerText;
    /**
     * One-element holder for the neon radius, written by the seek bar listener and read wherever
     * the glow is applied; it starts at 8, so the first opening of the neon panel moves the seek
     * bar to 8.
     */
    final float[] radius = {8f};
    /**
     * isNeonEffect becomes true as soon as the neon panel opens, and no code here turns it off
     * again. isStickerAvailable gates the font, colour, neon, multicolour and draw tools; the
     * sticker operation listener sets and clears it.
     */
    boolean isNeonEffect=false, isStickerAvailable=false;

    /**
     * Layout captured on save, so whatever is drawn inside it ends up in the PNG.
     */
    RelativeLayout rel_save_bmp;

    String root,fname;
    File myDir;

    /**
     * The image Uri travels as the intent data; onCreate reads it back with getData and hands it
     * to Glide for the preview.
     */
    public static Intent createIntent(Activity from, Uri fileUri) {
        Intent intent = new Intent(from, CurveTextImageEditingActivity.class);
        intent.setData(fileUri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curve_text_image_editing);

        stickerView = findViewById(R.id.curveStickerView);
        rel_save_bmp = findViewById(R.id.rel_save_bmp);

        // initViews must come before bindViews and before every listener below, since all of them
        // use the fields it fills.
        initViews();
        bindViews(); // bind views and setAdapters

        uri=getIntent().getData();
        // Glide loads the preview asynchronously; nothing below waits for it to finish.
        Glide.with(this).load(uri).into(ivCurveCroppedResult);

        btnCurveAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whichever panel is open before the dialog appears, so the Add Text
                // highlight is the only one showing while the dialog is up.
                closeEditingTools();
                manageSelectedIcon("AddText");
                addCurveTextDialog();
            }
        });

        btnCurveAddFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font, colour, neon, multicolour and draw buttons all check this flag first,
                // so until a text sticker exists they only show this toast.
                if(isStickerAvailable){
                    addFontStyle();
                }else {
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCurveAddColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isStickerAvailable){
                    // This highlight is overwritten when addColor closes a colour grid that is
                    // already open, because addColor then resets every icon.
                    manageSelectedIcon("AddColor");
                    addColor();
                }else {
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCurveAddNeon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isStickerAvailable){

                    // A second press hides the neon panel and clears every highlight. A first
                    // press closes any other panel before showing this one.
                    if(linearCurveNeonEffect.getVisibility()==View.VISIBLE){
                        linearCurveNeonEffect.setVisibility(View.GONE);
                        ivCloseButton.setVisibility(View.GONE);
                        manageSelectedIcon("GONE");
                    }else {
                        closeEditingTools();
                        manageSelectedIcon("AddNeon");
                        linearCurveNeonEffect.setVisibility(View.VISIBLE);
                        ivCloseButton.setVisibility(View.VISIBLE);
                        // Neon is switched on just by opening the panel, before the slider is
                        // moved at all.
                        isNeonEffect=true;
                        // If the stored radius differs from the bar's current progress, the seek
                        // bar listener fires and rebuilds the sticker with neon now included. With
                        // equal values nothing is redrawn until the user moves a control.
                        seekBarCurve.setProgress((int) radius[0]);
                    }

                }else {
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCurveMultiColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isStickerAvailable){
                    if(linearCurveMultiEffect.getVisibility()==View.VISIBLE){
                        linearCurveMultiEffect.setVisibility(View.GONE);
                        ivCloseButton.setVisibility(View.GONE);
                        manageSelectedIcon("GONE");
                    }else {
                        closeEditingTools();
                        manageSelectedIcon("AddMultiColor");
                        linearCurveMultiEffect.setVisibility(View.VISIBLE);
                        ivCloseButton.setVisibility(View.VISIBLE);
                        // Only marks the gradient as active; the sticker changes when one of the
                        // three colour bars moves and calls updateSticker.
                        colorCounter=1;
                    }
                }else {
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnDrawCurveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also requires stickerText, because the draw dialog lays exactly that string
                // along the curve.
                if(isStickerAvailable && stickerText!=null){
                    closeEditingTools();
                    manageSelectedIcon("DrawText");
                    // The field context, which is this activity, is passed on, so the dialog is
                    // owned by this screen.
                    openCurveTextDialog(context,stickerText);
                }else {
                    Toast.makeText(context, "Add Text by Using ADD TEXT..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivBackCurve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Called before the capture, so whatever it hides is left out of the saved pixels.
                stickerView.hideMarking();

                // Takes the layout's pixels through its drawing cache. Caching is switched on only
                // around the createBitmap call and is switched off right after it.
                rel_save_bmp.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(rel_save_bmp.getDrawingCache());
                rel_save_bmp.setDrawingCacheEnabled(false);


                rel_save_bmp.performClick();

                // The target folder sits under the root of external storage. The result of mkdirs
                // is not checked, so a folder that cannot be created shows up as the stream
                // failure caught below.
                root = Environment.getExternalStorageDirectory().toString();
                myDir = new File(root + "/TextOnPhoto/Curve Text");
                myDir.mkdirs();

                // The name comes from the current time in milliseconds: for example, 12345 gives
                // TextOnPhoto_12345.png. Two saves in the same millisecond would pick the same
                // name, and the existing file is deleted first.
                fname = "TextOnPhoto_"+ Long.toString(System.currentTimeMillis()) +".png";
                file = new File(myDir, fname);
                if (file.exists()) file.delete ();
                // If the write throws, the user is told and the share screen below is not opened.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // For PNG, which is lossless, the quality value 100 is ignored; the bitmap
                    // keeps the layout's full pixel size.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                    out.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Image not saved..!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only after a successful write; the share screen receives the absolute
                // path in the extra named filePath.
                Intent i = new Intent(getApplicationContext(), CreationShareActivity.class);
                i.putExtra("filePath", file.getAbsolutePath());
                startActivity(i);
            }
        });

        ivCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeEditingTools hides the open panel but does not touch the icon highlights,
                // so the last tool stays highlighted.
                closeEditingTools();
            }
        });

        // The colour values passed to the callback are unused; updateSticker reads
        // csbCurveNeon.getColor() itself, so each move simply rebuilds the sticker from the
        // current state.
        csbCurveNeon.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i, int i1, int i2) {
                updateSticker(stickerText,fontFamily,text_Color,colorCounter,isNeonEffect);
            }
        });

        seekBarCurve.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // The value goes through a string and back to a float; progress 12 is stored as
                // 12.0f, the same result a plain cast would give.
                radius[0] = Float.parseFloat(String.valueOf(i));

                // Every slider move rebuilds the whole sticker, but the radius only has an effect
                // once isNeonEffect is true.
                updateSticker(stickerText,fontFamily,text_Color,colorCounter,isNeonEffect);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The three gradient bars share this behaviour: every move rebuilds the sticker, and
        // updateSticker reads all three bar colours as the shader stops, in order from first to
        // third.
        csbCurveColor1.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i, int i1, int i2) {

                updateSticker(stickerText,fontFamily,text_Color,colorCounter,isNeonEffect);
            }
        });
        csbCurveColor2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i, int i1, int i2) {

                updateSticker(stickerText,fontFamily,text_Color,colorCounter,isNeonEffect);
            }
        });
        csbCurveColor3.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i, int i1, int i2) {

                updateSticker(stickerText,fontFamily,text_Color,colorCounter,isNeonEffect);
            }
        });

        // Keeps stickerText and isStickerAvailable in step with the sticker view. Only TextSticker
        // instances update them, so selecting a drawn curve sticker, which is a DrawableSticker,
        // leaves the previous text in place.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

                if (sticker instanceof TextSticker) {
                    stickerText = ((TextSticker) sticker).getText();
                    isStickerAvailable=true;
                }
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

                // Clicking a different text sticker makes its text the source for later rebuilds
                // and for the draw dialog.
                if (sticker instanceof TextSticker) {
                    stickerText = ((TextSticker) sticker).getText();
                    isStickerAvailable=true;
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Cleared on any deletion, whatever the type of the deleted sticker. stickerText
                // is kept, but the tools stay locked until a text sticker is added or clicked
                // again.
                isStickerAvailable=false;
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
     * Looks up every view this class uses. findViewById returns null for an id that is absent from
     * the inflated layout, and the first listener setup in onCreate would then fail.
     */
    private void initViews() {

        btnCurveAddText=findViewById(R.id.btnCurveAddText);
        btnCurveAddFont=findViewById(R.id.btnCurveAddFont);
        btnCurveAddColor=findViewById(R.id.btnCurveAddColor);
        btnCurveAddNeon=findViewById(R.id.btnCurveAddNeon);
        btnCurveMultiColor=findViewById(R.id.btnCurveMultiColor);
        btnDrawCurveText=findViewById(R.id.btnDrawCurveText);

        btnSaveImage=findViewById(R.id.btnSaveImage);
        rvCurveFontFamily=findViewById(R.id.rvCurveFontFamily);
        rvCurveColors=findViewById(R.id.rvCurveColors);

        csbCurveNeon=findViewById(R.id.csbCurveNeon);
        csbCurveColor1=findViewById(R.id.csbCurveColor1);
        csbCurveColor2=findViewById(R.id.csbCurveColor2);
        csbCurveColor3=findViewById(R.id.csbCurveColor3);
        seekBarCurve=findViewById(R.id.seekBarCurve);
        ivCurveCroppedResult=findViewById(R.id.ivCurveCroppedResult);
        ivBackCurve=findViewById(R.id.ivBackCurve);

        ivCurveAddText=findViewById(R.id.ivCurveAddText);
        ivCurveAddColor=findViewById(R.id.ivCurveAddColor);
        ivCurveAddFont=findViewById(R.id.ivCurveAddFont);
        ivCurveAddNeon=findViewById(R.id.ivCurveAddNeon);
        ivCurveMultiColor=findViewById(R.id.ivCurveMultiColor);
        ivDrawCurveText=findViewById(R.id.ivDrawCurveText);
        ivCloseButton=findViewById(R.id.ivCloseButton);

        tvCurveAddText=findViewById(R.id.tvCurveAddText);
        tvCurveAddColor=findViewById(R.id.tvCurveAddColor);
        tvCurveAddFont=findViewById(R.id.tvCurveAddFont);
        tvCurveAddNeon=findViewById(R.id.tvCurveAddNeon);
        tvCurveMultiColor=findViewById(R.id.tvCurveMultiColor);
        tvDrawCurveText=findViewById(R.id.tvDrawCurveText);

        linearCurveNeonEffect=findViewById(R.id.linearCurveNeonEffect);
        linearCurveMultiEffect=findViewById(R.id.linearCurveMultiEffect);
    }

    /**
     * Fills the font grid (3 columns) and the colour grid (6 columns) from BindEditing's lists.
     * Each adapter gets this activity as its click listener plus the action type string that
     * OnClick switches on, so the strings fontStyle and color must match the case labels there.
     */
    private void bindViews() {

        fontStyleArrayList= BindEditing.bindFontStyle();
        rvCurveFontFamily.setHasFixedSize(true);
        GridLayoutManager manager_fonts = new GridLayoutManager(context, 3);
        rvCurveFontFamily.setLayoutManager(manager_fonts);
        fontStyleAdapter=new FontStyleAdapter(this,fontStyleArrayList,this,"fontStyle");
        rvCurveFontFamily.setAdapter(fontStyleAdapter);

        colorArrayList= BindEditing.bindTextColor();
        rvCurveColors.setHasFixedSize(true);
        GridLayoutManager manager_colors = new GridLayoutManager(context, 6);
        rvCurveColors.setLayoutManager(manager_colors);
        colorAdapter=new ColorAdapter(this,colorArrayList,this,"color");
        rvCurveColors.setAdapter(colorAdapter);
    }

    /**
     * Stores the tapped font or colour, marks exactly the tapped item as selected and clears all
     * the others, refreshes that grid, then rebuilds the sticker with the new value. Any action
     * type other than the two cases is ignored.
     */
    @Override
    public void OnClick(View view, int position, String ActionType) {

        System.out.println(ActionType);
        switch (ActionType){
            case "fontStyle":
                // getTypeFace() is used as a font resource id for ResourcesCompat.getFont.
                fontFamily= ResourcesCompat.getFont(context,fontStyleArrayList.get(position).getTypeFace());
                for(int i=0;i<fontStyleArrayList.size();i++){

                    if(i==position){
                        fontStyleArrayList.get(position).setSelected(true);
                    }
                    else {
                        fontStyleArrayList.get(i).setSelected(false);
                    }
                }
                // A full refresh, so the cell selected before and the newly selected cell both
                // redraw.
                fontStyleAdapter.notifyDataSetChanged();

                updateSticker(stickerText,fontFamily,text_Color,colorCounter,isNeonEffect);
                break;

            case "color":
                // Color.parseColor throws IllegalArgumentException for a code it cannot read. A
                // code that parses to 0, such as fully transparent #00000000, counts as no colour
                // here, because 0 is the unset sentinel.
                text_Color= Color.parseColor(colorArrayList.get(position).getColorCode());

                for(int i=0;i<colorArrayList.size();i++){

                    if(i==position){
                        colorArrayList.get(position).setSelected(true);
                    }
                    else {
                        colorArrayList.get(i).setSelected(false);
                    }
                }
                colorAdapter.notifyDataSetChanged();

                updateSticker(stickerText,fontFamily,text_Color,colorCounter,isNeonEffect);
                break;
        }
    }

    /**
     * The dialog ignores back presses and outside taps, so Add and Cancel are its only exits, and
     * both reset the Add Text highlight that was set when the button was pressed.
     */
    private void addCurveTextDialog() {

        final Dialog dialogSimple = new Dialog(context);
        dialogSimple.setContentView(R.layout.dialog_add_text);
        dialogSimple.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout btnAdd=dialogSimple.findViewById(R.id.btnDAddText);
        LinearLayout btnCancel=dialogSimple.findViewById(R.id.btnCancelDialog);
        EditText etInputText=dialogSimple.findViewById(R.id.etInputText);

        dialogSimple.setCancelable(false);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSimple.dismiss();

                // Each press creates a brand new sticker, so existing stickers stay, and the typed
                // text is used as it stands, even if it is empty. stickerText and
                // isStickerAvailable are not set here; the sticker operation listener records
                // them.
                TextSticker sticker = new TextSticker(context);
                sticker.setText(etInputText.getText().toString());
                // This is the same setMaxTextSize(30f) then resizeText pair that updateSticker
                // uses, so rebuilt stickers start out the same way as the first one.
                sticker.setMaxTextSize(30f);
                sticker.resizeText();
                stickerView.addSticker(sticker);

                ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
                tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSimple.dismiss();

                ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
                tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            }
        });

        dialogSimple.show();
    }

    /**
     * Gives the drawing view the same style state the text sticker uses, so the curve matches it.
     * Save turns the drawing into a sticker and close discards it; both reset the Draw highlight.
     */
    public void openCurveTextDialog(Context context, String curTxt) {

        final Dialog dialogCurveSet = new Dialog(context);
        dialogCurveSet.setContentView(R.layout.dialog_draw_text);
        dialogCurveSet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final DrawView drawView=dialogCurveSet.findViewById(R.id.DrawingView);
        LinearLayout btnSaveCText=dialogCurveSet.findViewById(R.id.btnSaveCText);
        ImageView ivCloseDrawDialog=dialogCurveSet.findViewById(R.id.ivCloseDrawDialog);

        dialogCurveSet.setCancelable(false);

        // The view receives the raw string; drawing it along the user's stroke is left to
        // DrawView.
        drawView.setCurveText(curTxt);
        // Three gradient stops from the seek bars when multicolour is active; otherwise the picked
        // colour is repeated three times so the shader is a single flat colour. With no colour
        // picked (0) no shader is set, and the drawing view keeps its own colour.
        if(colorCounter>0){
            drawView.setColorShader(new int[]{
                    csbCurveColor1.getColor(),
                    csbCurveColor2.getColor(),
                    csbCurveColor3.getColor()
            });
        }else if(text_Color!=0){
            drawView.setColorShader(new int[]{
                    text_Color,
                    text_Color,
                    text_Color}
            );
        }
        // Uses the shared radius and the neon bar's current colour, just as updateSticker does.
        if(isNeonEffect){
            drawView.setNeonEffect(radius[0],csbCurveNeon.getColor());
        }
        // With a null font the drawing view keeps its own default typeface.
        if(fontFamily!=null){
            drawView.setFont(fontFamily);
        }
        btnSaveCText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurveTextTOSticker(drawView);
                dialogCurveSet.dismiss();

                // Both exits clear the Draw highlight set by manageSelectedIcon when the button
                // was pressed.
                ivDrawCurveText.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.unselectedButtonColor));
                tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
                Toast.makeText(getApplicationContext(), "You Added Curve Text...!", Toast.LENGTH_LONG).show();
            }
        });
        ivCloseDrawDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCurveSet.dismiss();

                ivDrawCurveText.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.unselectedButtonColor));
                tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            }
        });

        // show the dialog
        dialogCurveSet.show();
    }

    /**
     * Wraps the drawing view's bitmap in a BitmapDrawable, puts it in a DrawableSticker and hands
     * it to stickerView.replace. The listener only reads text from a TextSticker, so stickerText
     * still holds the old string afterwards, and the next style change calls updateSticker, which
     * passes a new TextSticker built from that string to replace.
     */
    public void setCurveTextTOSticker(DrawView drawView) {

        Bitmap curveTextBitmap = drawView.getBitmap();
        BitmapDrawable drawTextBitmap=new BitmapDrawable(getResources(),curveTextBitmap);
        drawableSticker=new DrawableSticker(drawTextBitmap);
        drawableSticker.setDrawable(drawTextBitmap);

        stickerView.replace(drawableSticker);
    }

    /**
     * Toggle for the font grid. A second press hides it and clears every highlight. A first press
     * closes any other panel, then shows the grid together with the close button.
     */
    private void addFontStyle() {

        if(rvCurveFontFamily.getVisibility()==View.VISIBLE){
            rvCurveFontFamily.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        }else {
            closeEditingTools();
            rvCurveFontFamily.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            manageSelectedIcon("AddFont");
        }
    }

    /**
     * The same toggle for the colour grid, with the AddColor highlight.
     */
    private void addColor() {

        if(rvCurveColors.getVisibility()==View.VISIBLE){
            rvCurveColors.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
            manageSelectedIcon("GONE");
        }else {
            closeEditingTools();
            rvCurveColors.setVisibility(View.VISIBLE);
            ivCloseButton.setVisibility(View.VISIBLE);
            manageSelectedIcon("AddColor");
        }
    }

    /**
     * Hides only the first visible panel, checked in the order font grid, colour grid, neon,
     * multicolour. Every opening path calls this before showing its own panel, so one panel at a
     * time is kept. Highlights are not changed here.
     */
    private void closeEditingTools() {

        if(rvCurveFontFamily.getVisibility()==View.VISIBLE){
            rvCurveFontFamily.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        }else if(rvCurveColors.getVisibility()==View.VISIBLE){
            rvCurveColors.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        }else if(linearCurveNeonEffect.getVisibility()==View.VISIBLE){
            linearCurveNeonEffect.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        }else if(linearCurveMultiEffect.getVisibility()==View.VISIBLE){
            linearCurveMultiEffect.setVisibility(View.GONE);
            ivCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the text sticker from scratch on every edit, so each call must receive every style
     * chosen so far, not just the latest change. Branch order is the precedence: earlier
     * combinations win. For example, multiCount 1 with text_Color set but no font and no neon
     * falls through to the multiCount-only branch, so the solid colour is not applied there.
     */
    public void updateSticker(String cText, Typeface fontFamily, int text_Color, int multiCount, boolean isNeonEffect) {

        TextSticker sticker = new TextSticker(this);
        sticker.setText(cText);
        sticker.setMaxTextSize(30f);
        sticker.resizeText();

        // With no style chosen yet, the fresh sticker is added as a new one instead of replacing
        // the current sticker.
        if(fontFamily == null && multiCount <= 0 && text_Color == 0 && !isNeonEffect){
            stickerView.addSticker(sticker);
        }
        else if(fontFamily != null && multiCount > 0 && text_Color != 0 && isNeonEffect)
        {
            // Gradient stops are read live from the three bars, first to third, not from stored
            // fields.
            sticker.setColorShader(new int[]{
                    csbCurveColor1.getColor(),
                    csbCurveColor2.getColor(),
                    csbCurveColor3.getColor()
            });
            sticker.setTypeface(fontFamily);
            sticker.setTextColor(text_Color);
            // The glow uses the shared radius holder and the neon bar's current colour.
            sticker.setNeonColor(radius[0],csbCurveNeon.getColor());
            stickerView.replace(sticker);
        }
        else if(multiCount > 0 && fontFamily != null && text_Color != 0)
        {
            sticker.setColorShader(new int[]{
                    csbCurveColor1.getColor(),
                    csbCurveColor2.getColor(),
                    csbCurveColor3.getColor()
            });
            sticker.setTypeface(fontFamily);
            sticker.setTextColor(text_Color);
            stickerView.replace(sticker);
        }
        else if(multiCount > 0 && fontFamily != null && isNeonEffect)
        {
            sticker.setColorShader(new int[]{
                    csbCurveColor1.getColor(),
                    csbCurveColor2.getColor(),
                    csbCurveColor3.getColor()
            });
            sticker.setTypeface(fontFamily);
            sticker.setNeonColor(radius[0],csbCurveNeon.getColor());
            stickerView.replace(sticker);
        }
        else if(text_Color != 0 && fontFamily != null && isNeonEffect)
        {
            sticker.setTextColor(text_Color);
            sticker.setTypeface(fontFamily);
            sticker.setNeonColor(radius[0],csbCurveNeon.getColor());
            stickerView.replace(sticker);
        }
        else if(multiCount > 0 && fontFamily != null)
        {
            sticker.setColorShader(new int[]{
                    csbCurveColor1.getColor(),
                    csbCurveColor2.getColor(),
                    csbCurveColor3.getColor()
            });
            sticker.setTypeface(fontFamily);
            stickerView.replace(sticker);
        }
        else if(text_Color != 0 && fontFamily != null){
            sticker.setTextColor(text_Color);
            sticker.setTypeface(fontFamily);
            stickerView.replace(sticker);
        }
        else if(multiCount > 0 && isNeonEffect){
            sticker.setColorShader(new int[]{
                    csbCurveColor1.getColor(),
                    csbCurveColor2.getColor(),
                    csbCurveColor3.getColor()
            });
            sticker.setNeonColor(radius[0],csbCurveNeon.getColor());
            stickerView.replace(sticker);
        }
        else if(text_Color != 0 && isNeonEffect){
            sticker.setTextColor(text_Color);
            sticker.setNeonColor(radius[0],csbCurveNeon.getColor());
            stickerView.replace(sticker);
        }
        else if(fontFamily != null && isNeonEffect){
            sticker.setTypeface(fontFamily);
            sticker.setNeonColor(radius[0],csbCurveNeon.getColor());
            stickerView.replace(sticker);
        }
        else if(multiCount > 0){
            sticker.setColorShader(new int[]{
                    csbCurveColor1.getColor(),
                    csbCurveColor2.getColor(),
                    csbCurveColor3.getColor()
            });
            stickerView.replace(sticker);
        }
        else if(text_Color != 0){
            sticker.setTextColor(text_Color);
            stickerView.replace(sticker);
        }
        else if(isNeonEffect) {
            sticker.setNeonColor(radius[0], csbCurveNeon.getColor());
            stickerView.replace(sticker);
        }
        else{
            sticker.setTypeface(fontFamily);
            stickerView.replace(sticker);
        }

    }

    public void  saveImage(){

        final String file_name = "TextOnPhoto_" + Long.toString(System.currentTimeMillis());

        new AsyncTask<Void, Void, Void>(){
            boolean berhasil = false;
            ProgressDialog progressDialog;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(CurveTextImageEditingActivity.this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage("Please Wait....");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }

            @Override
            public Void doInBackground(Void... arg0) {
                try{

                    Thread.sleep(300);

                    File folder = new File(Environment.getExternalStorageDirectory(), "TextOnPhoto/Curve");
                    if (!folder.exists())
                    {
                        folder.mkdir();
                    }
                    else if(!folder.isDirectory())
                    {
                        folder.mkdir();
                    }

                    File file = new File(Environment.getExternalStorageDirectory(), "TextOnPhoto/Curve/" + file_name + ".gif");

                    if(berhasil)
                    {
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        scanIntent.setData(contentUri);
                        CurveTextImageEditingActivity.this.sendBroadcast(scanIntent);
                    }

                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                return null;
            }


            @Override
            public void onPostExecute(Void result)
            {
                super.onPostExecute(result);
                if(progressDialog!=null)
                {
                    progressDialog.dismiss();
                }

                if(berhasil)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CurveTextImageEditingActivity.this);
                    builder.setTitle("Success");
                    builder.setMessage("Gif file Successfully Saved.");
                    builder.setCancelable(true);
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                        }
                    });
                    AlertDialog alert = builder.create();

                    if(!progressDialog.isShowing()){
                        alert.show();
                    }
                }
            }
        }.execute(null,null,null);

    }

    /**
     * Paints the named tool's icon and label with selectedButtonColor and the other five with
     * unselectedButtonColor; GONE paints all six unselected. Keys are matched as exact strings,
     * and any other string changes nothing.
     */
    private void manageSelectedIcon(String getClickedEffect) {

        if(getClickedEffect.equals("AddText")){

            ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvCurveAddText.setTextColor(getResources().getColor(R.color.selectedButtonColor));

            ivCurveAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivDrawCurveText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
        }
        else if(getClickedEffect.equals("AddFont")){

            ivCurveAddFont.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvCurveAddFont.setTextColor(getResources().getColor(R.color.selectedButtonColor));
            ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivDrawCurveText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
        }
        else if(getClickedEffect.equals("AddColor")){

            ivCurveAddColor.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvCurveAddColor.setTextColor(getResources().getColor(R.color.selectedButtonColor));
            ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivDrawCurveText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
        }
        else if(getClickedEffect.equals("AddNeon")){

            ivCurveAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvCurveAddNeon.setTextColor(getResources().getColor(R.color.selectedButtonColor));
            ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivDrawCurveText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
        }
        else if(getClickedEffect.equals("AddMultiColor")){

            ivCurveMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvCurveMultiColor.setTextColor(getResources().getColor(R.color.selectedButtonColor));
            ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivDrawCurveText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
        }
        else if(getClickedEffect.equals("DrawText")){

            ivDrawCurveText.setColorFilter(ContextCompat.getColor(context, R.color.selectedButtonColor));
            tvDrawCurveText.setTextColor(getResources().getColor(R.color.selectedButtonColor));
            ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
        }else if(getClickedEffect.equals("GONE")){

            ivDrawCurveText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvDrawCurveText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddText.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddText.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddFont.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddFont.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveAddNeon.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveAddNeon.setTextColor(getResources().getColor(R.color.unselectedButtonColor));
            ivCurveMultiColor.setColorFilter(ContextCompat.getColor(context, R.color.unselectedButtonColor));
            tvCurveMultiColor.setTextColor(getResources().getColor(R.color.unselectedButtonColor));

        }
    }
}
