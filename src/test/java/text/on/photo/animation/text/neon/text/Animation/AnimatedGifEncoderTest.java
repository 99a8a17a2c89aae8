/*
 * Encodes bitmaps with AnimatedGifEncoder into memory and reads the bytes back with the JDK's
 * javax.imageio GIF reader, so the checks judge the produced file rather than the encoder's
 * internals. One test checks the frame count, per-frame metadata (delay, loop count, transparency)
 * and pixel colours of a two-frame animation; the other checks that one large frame of many
 * colours decodes pixel for pixel. Both keep the encoder's call order: start on a stream, set
 * options, add frames, then finish.
 */
package text.on.photo.animation.text.neon.text.Animation;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

@RunWith(RobolectricTestRunner.class)
public class AnimatedGifEncoderTest {

    private static ImageReader read(byte[] gif) throws Exception {
        // Takes the first GIF reader ImageIO has registered; with none, next() throws
        // NoSuchElementException here.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(gif)));
        return reader;
    }

    private static IIOMetadataNode child(Node node, String name) {
        // Returns the first descendant with that tag, or null when there is none, so a missing
        // metadata block fails later as a NullPointerException rather than as an assertion.
        return (IIOMetadataNode) ((IIOMetadataNode) node).getElementsByTagName(name).item(0);
    }

    @Test
    public void writesEachFrameWithItsDelayTheLoopAndTransparency() throws Exception {
        // A new ARGB_8888 bitmap starts with every pixel 0, so only the right half (x 4 to 7)
        // becomes black and the left half stays fully transparent.
        Bitmap first = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int x = 4; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                first.setPixel(x, y, Color.BLACK);
            }
        }
        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.RED);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(out);
        encoder.setRepeat(0);
        encoder.setQuality(5);
        // 0 is the value every untouched pixel of the first frame still holds, and 201 expects the
        // frame to be marked as having a transparent colour.
        encoder.setTransparent(0);
        // GIF stores delays in hundredths of a second, so the 120 passed here is expected back as
        // "12" at 200.
        encoder.setDelay(120);
        encoder.addFrame(first);
        encoder.addFrame(second);
        encoder.finish();

        ImageReader reader = read(out.toByteArray());
        assertEquals(2, reader.getNumImages(true));
        // Reads frame 0's metadata as a DOM tree in the standard GIF image metadata format, where
        // the extensions appear as named child nodes.
        Node frame = reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        IIOMetadataNode control = child(frame, "GraphicControlExtension");
        assertEquals("12", control.getAttribute("delayTime"));
        assertEquals("TRUE", control.getAttribute("transparentColorFlag"));
        IIOMetadataNode loop = child(frame, "ApplicationExtension");
        assertEquals("NETSCAPE", loop.getAttribute("applicationID"));
        byte[] loopData = (byte[]) loop.getUserObject();
        // Bytes 1 and 2 of the NETSCAPE block hold the loop count, low byte first; 0 means loop
        // forever, matching setRepeat(0).
        assertEquals(0, loopData[1] | loopData[2] << 8);

        BufferedImage image = reader.read(0);
        // Shifting right by 24 without sign keeps only the alpha byte; (0,0) lies in the untouched
        // left half, so it must read as fully transparent.
        assertEquals(0, image.getRGB(0, 0) >>> 24);
        // (7,0) lies in the black right half, which must come back opaque.
        assertEquals(0xFF000000, image.getRGB(7, 0));
        assertEquals(0xFFFF0000, reader.read(1).getRGB(3, 3));
    }

    @Test
    public void aLargeFrameOfManyColoursDecodesExactly() throws Exception {
        // 250 colours, each in its own group of the palette, scattered so that the LZW table fills
        // up and starts again several times.
        int size = 200;
        // A fixed seed makes the pixel pattern, and any failure, the same on every run.
        Random random = new Random(7);
        Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = random.nextInt(250);
                // Splits i into base-8 digits, each scaled by 32; for example i = 75 gives red 3 *
                // 32 = 96, green 9 % 8 * 32 = 32 and blue 1 * 32 = 32, so the 250 values of i give
                // 250 distinct colours.
                frame.setPixel(x, y, Color.rgb(i % 8 * 32, i / 8 % 8 * 32, i / 64 * 32));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(out);
        encoder.setQuality(1);
        encoder.addFrame(frame);
        encoder.finish();

        BufferedImage image = read(out.toByteArray()).read(0);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Whole ARGB ints are compared, so any colour merged or shifted by the palette, or
                // any pixel not read back opaque, fails here.
                assertEquals(frame.getPixel(x, y), image.getRGB(x, y));
            }
        }
    }
}
