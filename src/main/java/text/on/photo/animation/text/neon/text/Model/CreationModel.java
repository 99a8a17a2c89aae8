package text.on.photo.animation.text.neon.text.Model;

/**
 * A saved creation: its file name and path.
 */
public class CreationModel {

    private final String fileName;
    private final String filePath;

    public CreationModel(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
