package text.on.photo.animation.text.neon.text.HelperClass;

import java.util.ArrayList;

import text.on.photo.animation.text.neon.text.Model.ColorModel;
import text.on.photo.animation.text.neon.text.Model.FontStyleModel;
import text.on.photo.animation.text.neon.text.Model.GlitterModel;
import text.on.photo.animation.text.neon.text.Model.StripeModel;
import text.on.photo.animation.text.neon.text.R;

/**
 * The items of the editors' font, colour, stripe and glitter grids.
 */
public class BindEditing {

    private static final String[] EFFECTS = {"01", "02"};

    public static ArrayList<FontStyleModel> bindFontStyle() {
        ArrayList<FontStyleModel> list = new ArrayList<>();
        list.add(new FontStyleModel(R.font.dejavu_sans_bold));
        list.add(new FontStyleModel(R.font.dejavu_serif_italic));
        list.add(new FontStyleModel(R.font.noto_mono));
        return list;
    }

    public static ArrayList<ColorModel> bindTextColor() {
        ArrayList<ColorModel> list = new ArrayList<>();
        for (String code : new String[]{"#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B",
                "#4CAF50", "#00BCD4", "#2196F3", "#3F51B5", "#9C27B0", "#E91E63", "#795548"}) {
            list.add(new ColorModel(code));
        }
        return list;
    }

    /**
     * Each effect is the asset folder stripe/<effect>, one file a frame; its first frame is the tile.
     */
    public static ArrayList<StripeModel> bindStripeEffect() {
        ArrayList<StripeModel> list = new ArrayList<>();
        for (String effect : EFFECTS) {
            list.add(new StripeModel(effect, "stripe/" + effect + "/1.png"));
        }
        return list;
    }

    /**
     * Each effect is the asset folder glitter/texture/<effect> with the textures 1.jpg to 3.jpg; the
     * first is the tile.
     */
    public static ArrayList<GlitterModel> bindGlitterEffect() {
        ArrayList<GlitterModel> list = new ArrayList<>();
        for (String effect : EFFECTS) {
            list.add(new GlitterModel(effect, "glitter/texture/" + effect + "/1.jpg"));
        }
        return list;
    }
}
