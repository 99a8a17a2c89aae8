/*
 * Holds one font resource id and whether it is the selected font. The id is fixed at construction;
 * only the flag changes.
 */
package text.on.photo.animation.text.neon.text.Model;

public class FontStyleModel {

    /**
     * A font resource id, resolved with ResourcesCompat.getFont.
     */
    private final int typeFace;
    /**
     * False until set; FontStyleAdapter frames only rows where this is true.
     */
    private boolean selected;

    public FontStyleModel(int typeFace) {
        this.typeFace = typeFace;
    }

    public int getTypeFace() {
        return typeFace;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
