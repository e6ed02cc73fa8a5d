package com.torronix.scan.plugin.internal.publish.backgroundupload;

import java.io.File;

/**
 * The files of one upload, all named after the same base name in one directory.
 */
public final class UploadFiles {

    public final File directory;
    public final String baseName;

    private UploadFiles(File directory, String baseName) {
        this.directory = directory;
        this.baseName = baseName;
    }

    public static UploadFiles of(File directory, String baseName) {
        return new UploadFiles(directory, baseName);
    }

    public File payloadFile() {
        return file(".payload");
    }

    public File lockFile() {
        return file(".lock");
    }

    /**
     * Created by the forked process once it has started.
     */
    public File sentinelFile() {
        return file(".sentinel");
    }

    /**
     * Receives the standard output and error of the forked process.
     */
    public File processOutputFile() {
        return file(".out");
    }

    /**
     * The extension is appended to the base name as it stands, e.g. base name "abc" gives
     * abc.payload, abc.lock, abc.sentinel and abc.out in the same directory.
     */
    private File file(String extension) {
        return new File(directory, baseName + extension);
    }
}
