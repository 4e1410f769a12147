package unnamed;

import java.io.File;

/**
 * The state of a software transfer and activation, as the embedding application hands it in.
 */
public interface SoftwareModel {

    File getPackFile();

    void setPackFile(File packFile);

    boolean isPackSelected();

    String getVersionText();

    void setRunMode(RunMode mode);

    boolean isConfigurable();

    boolean canStart();

    boolean canStop();

    void start();

    void stop();
}
