/*
 * Holds one swatch's colour string and whether it is the selected swatch. The colour is fixed at
 * construction; only the flag changes.
 */
package text.on.photo.animation.text.neon.text.Model;

public class ColorModel {

    /**
     * A colour string that Color.parseColor reads.
     */
    private final String colorCode;
    /**
     * False until set; ColorAdapter chooses the frame colour by it.
     */
    private boolean selected;

    public ColorModel(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
