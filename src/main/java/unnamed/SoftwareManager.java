package unnamed;

import javax.swing.JFileChooser;

/**
 * Holds the software model and the file chooser for software packs.
 */
public class SoftwareManager {

    private final SoftwareModel model;

    private final JFileChooser fileChooser;

    public SoftwareManager(SoftwareModel model, JFileChooser fileChooser) {
        this.model = model;
        this.fileChooser = fileChooser;
    }

    public SoftwareModel getModel() {
        return model;
    }

    public JFileChooser getFileChooser() {
        return fileChooser;
    }
}
