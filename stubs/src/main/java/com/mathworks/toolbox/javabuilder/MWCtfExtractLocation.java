// Stand-in for the component runtime's MWCtfExtractLocation (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * The folder a component's files are extracted to.
 */
public class MWCtfExtractLocation {
    /** A cache folder under java.io.tmpdir. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(new File(System.getProperty("java.io.tmpdir"), "mcrCache").getPath());

    private final File fFolder;

    public MWCtfExtractLocation(String path) {
        fFolder = new File(path);
    }

    public File getFolder() {
        return fFolder;
    }
}
