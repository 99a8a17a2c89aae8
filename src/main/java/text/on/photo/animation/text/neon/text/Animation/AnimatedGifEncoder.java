package text.on.photo.animation.text.neon.text.Animation;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes frames as a GIF89a animation: start, the setters, addFrame for each frame, then finish.
 * Each frame gets its own colour table, built from its pixels, and LZW-compressed image data.
 * Methods return false once writing to the stream has failed.
 */
public class AnimatedGifEncoder {

    private OutputStream out;
    private boolean started = false;
    private boolean headerWritten = false;
    /**
     * -1 writes no loop extension, 0 loops forever, n loops n times.
     */
    private int repeat = -1;
    /**
     * Every quality-th pixel is sampled to build the colour table; 1 samples them all.
     */
    private int quality = 10;
    private Integer transparent = null;
    /**
     * The frame delay in hundredths of a second.
     */
    private int delay = 0;

    public boolean start(OutputStream os) {
        out = os;
        started = os != null;
        headerWritten = false;
        return started;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setQuality(int quality) {
        this.quality = Math.max(1, quality);
    }

    /**
     * Pixels whose ARGB value equals colour are written as transparent.
     */
    public void setTransparent(int colour) {
        transparent = colour;
    }

    public void setDelay(int ms) {
        delay = Math.round(ms / 10f);
    }

    public boolean addFrame(Bitmap frame) {
        if (!started || frame == null) {
            return false;
        }
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            if (!headerWritten) {
                writeHeader(w, h);
                headerWritten = true;
            }
            int[] palette = buildPalette(pixels);
            int transIndex = palette.length;
            byte[] indices = mapPixels(pixels, palette, transIndex);

            // Graphic control: with transparency each frame is cleared before the next one.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, (byte) (transparent != null ? (2 << 2) | 1 : 0)});
            writeShort(delay);
            out.write(transparent != null ? transIndex : 0);
            out.write(0);

            // Image descriptor with a local colour table of 256 entries.
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            out.write(0x80 | 7);
            byte[] table = new byte[256 * 3];
            for (int i = 0; i < palette.length; i++) {
                table[i * 3] = (byte) (palette[i] >> 16);
                table[i * 3 + 1] = (byte) (palette[i] >> 8);
                table[i * 3 + 2] = (byte) palette[i];
            }
            out.write(table);
            writeLzw(indices);
            return true;
        } catch (IOException e) {
            started = false;
            return false;
        }
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeHeader(int w, int h) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(w);
        writeShort(h);
        // No global colour table, 8 bits of colour resolution, background 0, square pixels.
        out.write(new byte[]{0x70, 0, 0});
        if (repeat >= 0) {
            out.write(new byte[]{0x21, (byte) 0xFF, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{3, 1});
            writeShort(repeat);
            out.write(0);
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private boolean isTransparent(int pixel) {
        return transparent != null && pixel == transparent;
    }

    /**
     * Sampled colours are grouped by their top 5 bits a channel. Up to 255 groups (one index is left
     * for transparency) become the palette, the most frequent first, each the mean of its colours.
     */
    private int[] buildPalette(int[] pixels) {
        int[] count = new int[1 << 15];
        long[] sums = new long[(1 << 15) * 3];
        for (int i = 0; i < pixels.length; i += quality) {
            int p = pixels[i];
            if (isTransparent(p)) {
                continue;
            }
            int key = key(p);
            count[key]++;
            sums[key * 3] += (p >> 16) & 0xFF;
            sums[key * 3 + 1] += (p >> 8) & 0xFF;
            sums[key * 3 + 2] += p & 0xFF;
        }
        Integer[] keys = new Integer[1 << 15];
        int used = 0;
        for (int k = 0; k < count.length; k++) {
            if (count[k] > 0) {
                keys[used++] = k;
            }
        }
        Arrays.sort(keys, 0, used, (a, b) -> count[b] - count[a]);
        int[] palette = new int[Math.max(1, Math.min(255, used))];
        for (int i = 0; i < Math.min(255, used); i++) {
            int k = keys[i], n = count[k];
            palette[i] = (int) (sums[k * 3] / n) << 16 | (int) (sums[k * 3 + 1] / n) << 8 | (int) (sums[k * 3 + 2] / n);
        }
        return palette;
    }

    private static int key(int p) {
        return ((p >> 19) & 0x1F) << 10 | ((p >> 11) & 0x1F) << 5 | ((p >> 3) & 0x1F);
    }

    /**
     * Each pixel takes the nearest palette colour; pixels of the transparent colour take transIndex.
     */
    private byte[] mapPixels(int[] pixels, int[] palette, int transIndex) {
        byte[] indices = new byte[pixels.length];
        Map<Integer, Integer> nearest = new HashMap<>();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (isTransparent(p)) {
                indices[i] = (byte) transIndex;
                continue;
            }
            int rgb = p & 0xFFFFFF;
            Integer index = nearest.get(rgb);
            if (index == null) {
                index = 0;
                int best = Integer.MAX_VALUE;
                for (int j = 0; j < palette.length; j++) {
                    int dr = ((rgb >> 16) & 0xFF) - ((palette[j] >> 16) & 0xFF);
                    int dg = ((rgb >> 8) & 0xFF) - ((palette[j] >> 8) & 0xFF);
                    int db = (rgb & 0xFF) - (palette[j] & 0xFF);
                    int d = dr * dr + dg * dg + db * db;
                    if (d < best) {
                        best = d;
                        index = j;
                    }
                }
                nearest.put(rgb, index);
            }
            indices[i] = (byte) (int) index;
        }
        return indices;
    }

    // LZW output: codes packed from the lowest bit up, in sub-blocks of at most 255 bytes.
    private final byte[] block = new byte[255];
    private int blockSize, bitBuffer, bitCount;

    private void writeCode(int code, int size) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockSize++] = (byte) b;
        if (blockSize == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockSize > 0) {
            out.write(blockSize);
            out.write(block, 0, blockSize);
            blockSize = 0;
        }
    }

    private void writeLzw(byte[] indices) throws IOException {
        final int minCodeSize = 8, clear = 1 << minCodeSize, end = clear + 1;
        out.write(minCodeSize);
        blockSize = 0;
        bitBuffer = 0;
        bitCount = 0;
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = minCodeSize + 1, next = end + 1;
        writeCode(clear, codeSize);
        int prefix = indices[0] & 0xFF;
        for (int i = 1; i < indices.length; i++) {
            int k = indices[i] & 0xFF;
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, codeSize);
            if (next < 4096) {
                table.put(prefix << 8 | k, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                // The table is full: start again with a clear code.
                writeCode(clear, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                next = end + 1;
            }
            prefix = k;
        }
        writeCode(prefix, codeSize);
        writeCode(end, codeSize);
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xFF);
        }
        flushBlock();
        out.write(0);
    }
}
