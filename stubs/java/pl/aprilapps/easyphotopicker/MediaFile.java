// Stand-in for EasyImage, which no registry serves here: a picked or captured file.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public final class MediaFile {

    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
