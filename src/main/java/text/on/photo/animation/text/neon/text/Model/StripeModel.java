package text.on.photo.animation.text.neon.text.Model;

/**
 * effect is the effect's asset folder name; path is the asset path of its tile image.
 */
public class StripeModel {

    private final String effect;
    private final String path;
    private boolean selected;

    public StripeModel(String effect, String path) {
        this.effect = effect;
        this.path = path;
    }

    public String getEffect() {
        return effect;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
