/*
 * Builds text bitmaps for two animation styles. Each one draws the text as an opaque black mask
 * with StaticLayout, then keeps the pixels of an asset image only where the mask is exactly black.
 * getAssetBitmap loads the stripe or texture image from the app assets. Each builder reads the
 * image pixels into an int array and combines them with the mask one pixel at a time. It writes
 * the result into a new ARGB_8888 bitmap and can stroke the text outline on top. The mask and the
 * outline use the same text size, 46, and the same vertical offset, so they line up.
 */
package text.on.photo.animation.text.neon.text.Animation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;
import java.io.InputStream;

public class AnimationHelper {

    private static final int sizeDefault = 300;


    /**
     * Decodes an image from the assets folder. It returns null when the asset cannot be opened or
     * read, so callers get null instead of an exception.
     */
    public static Bitmap getAssetBitmap(Context context, String assetsPath) {
        try {
            AssetManager assetManager = context.getResources().getAssets();
            // try-with-resources closes the asset stream once decoding returns, on success and on
            // failure.
            try (InputStream in = assetManager.open(assetsPath)) {
                return BitmapFactory.decodeStream(in);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The stripe image sets the output size. Its pixels are first reduced to two tones, then cut
     * out by the text mask, and finally the outline is stroked in color, or in black when color is
     * 0.
     */
    public static Bitmap createStripeTextAnimation(Context context, String text, String type, String name, Typeface typeface, int color) {

        Bitmap stripe = getAssetBitmap(context, "stripe/" + type + "/" + name);

        int w = stripe.getWidth();
        int h = stripe.getHeight();
        int[] pix = new int[w * h];
        stripe.getPixels(pix, 0, w, 0, 0, w, h);
        int[] pixAfterManupidate = new int[pix.length];
        // A pixel that is exactly 0, meaning fully transparent, becomes white. Any other value,
        // even a faint or transparent colored one, becomes black, so the stripe pattern turns into
        // a black-and-white pattern.
        for (int i = 0; i < pixAfterManupidate.length; i++) {
            if (pix[i] == 0)
                pixAfterManupidate[i] = Color.WHITE;
            else
                pixAfterManupidate[i] = Color.BLACK;
        }


        Bitmap textMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas textMaskCanvas = new Canvas(textMask);

        Paint textPaint = new Paint();
        if (typeface != null)
            textPaint.setTypeface(typeface);
        textPaint.setColor(Color.BLACK);
        TextPaint textPaint2 = new TextPaint(textPaint);
        textPaint2.setAntiAlias(true);
        textPaint2.setTextSize(46);


        StaticLayout staticLayout = new StaticLayout(text, textPaint2, sizeDefault, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        final float xPos = 0;
        // The division is done in integers before the float is stored. For example, a layout
        // height of 110 gives (300 - 110) / 2 = 95 pixels of top offset. A layout taller than 300
        // gives a negative offset.
        final float yPos = (sizeDefault - staticLayout.getHeight()) / 2;

        textMaskCanvas.translate(xPos, yPos);
        staticLayout.draw(textMaskCanvas);
        int[] maskPix = new int[w * h];
        textMask.getPixels(maskPix, 0, w, 0, 0, w, h);
        int[] pixAfterMask = new int[maskPix.length];
        // Only pixels that are exactly opaque black in the mask keep their stripe color.
        // Anti-aliased edge pixels of the glyphs are not exactly black, so they become
        // transparent.
        for (int i = 0; i < pixAfterMask.length; i++) {
            if (maskPix[i] == Color.BLACK)
                pixAfterMask[i] = pixAfterManupidate[i];
            else
                pixAfterMask[i] = Color.TRANSPARENT;
        }

        Bitmap finalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        finalBitmap.setPixels(pixAfterMask, 0, w, 0, 0, w, h);


        // The outline is drawn onto the masked result itself, with a 1-pixel STROKE. It uses the
        // same offset as the mask so it traces the edges of the glyphs.
        Canvas canvasForShadow = new Canvas(finalBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        if (typeface != null)
            paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.STROKE);

        TextPaint textPaint3 = new TextPaint(paint);
        textPaint3.setAntiAlias(true);
        textPaint3.setTextSize(46);

        // A color of 0 (Color.TRANSPARENT) means no color was chosen and falls back to black.
        if(color!=0)
            textPaint3.setColor(color);
        else
            textPaint3.setColor(Color.BLACK);

        staticLayout = new StaticLayout(text, textPaint3, w, Layout.Alignment.ALIGN_CENTER, 1F, 0.0F, false);
        canvasForShadow.translate(xPos, yPos);
        staticLayout.draw(canvasForShadow);


        return finalBitmap;
    }


    /**
     * Same mask-and-texture scheme as the stripe version, but with a fixed 300x300 mask and a jpg
     * texture used as is. The outline is added only when a nonzero color is passed.
     */
    public static Bitmap createGlitterText(Context context, String text, String type, String name, Typeface typeface, int color) {

        Bitmap textMask = Bitmap.createBitmap(sizeDefault, sizeDefault, Bitmap.Config.ARGB_8888);

        Canvas textMaskCanvas = new Canvas(textMask);

        Paint textPaint = new Paint();
        if (typeface != null)
            textPaint.setTypeface(typeface);
        textPaint.setColor(Color.BLACK);
        TextPaint textPaint2 = new TextPaint(textPaint);

        textPaint2.setTextSize(46);


        StaticLayout staticLayout = new StaticLayout(text, textPaint2, sizeDefault, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        final float xPos = 0;
        final float yPos = (sizeDefault - staticLayout.getHeight()) / 2;

        textMaskCanvas.translate(xPos, yPos);
        staticLayout.draw(textMaskCanvas);




        Bitmap texture = getAssetBitmap(context, "glitter/texture/" + type + "/" + name + ".jpg");
        int w = texture.getWidth();
        int h = texture.getHeight();
        int[] texturePix = new int[w * h];
        texture.getPixels(texturePix, 0, w, 0, 0, w, h);


        int[] maskPix = new int[sizeDefault * sizeDefault];
        textMask.getPixels(maskPix, 0, sizeDefault, 0, 0, sizeDefault, sizeDefault);

        int[] pixAfterMask = new int[texturePix.length];
        // The mask and the texture are both indexed by the same flat position, row * width +
        // column.
        for (int i = 0; i < pixAfterMask.length; i++) {
            if (maskPix[i] == Color.BLACK)
                pixAfterMask[i] = texturePix[i];
            else
                pixAfterMask[i] = Color.TRANSPARENT;
        }

        Bitmap finalBitmap = Bitmap.createBitmap(sizeDefault, sizeDefault, Bitmap.Config.ARGB_8888);
        finalBitmap.setPixels(pixAfterMask, 0, w, 0, 0, w, h);
        // With color 0 the outline step is skipped entirely and the bitmap is only the textured
        // text.
        if (color != 0) {

            Canvas canvasForShadow = new Canvas(finalBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(1);
            if (typeface != null)
                paint.setTypeface(typeface);
            paint.setStyle(Paint.Style.STROKE);

            TextPaint textPaint3 = new TextPaint(paint);
            textPaint3.setAntiAlias(true);


            if (color != 0)
                textPaint3.setColor(color);
            else
                textPaint3.setColor(Color.BLACK);

            textPaint3.setTextSize(46);

            staticLayout = new StaticLayout(text, textPaint3, w, Layout.Alignment.ALIGN_CENTER, 1F, 0.0F, false);
            canvasForShadow.translate(xPos, yPos);
            staticLayout.draw(canvasForShadow);
        }

        return finalBitmap;
    }

}
