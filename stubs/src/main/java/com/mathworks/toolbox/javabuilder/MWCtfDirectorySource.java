// Stand-in for the component runtime's MWCtfDirectorySource (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * Reads the component's function files from a folder, where they are.
 */
public class MWCtfDirectorySource extends MWCtfSource {
    private final File fFolder;

    public MWCtfDirectorySource(String path) {
        fFolder = new File(path);
    }

    public File getComponentFolder(MWCtfExtractLocation location, String componentId) throws MWException {
        if (!fFolder.isDirectory()) {
            throw new MWException("No component folder: " + fFolder);
        }
        return fFolder;
    }
}
