// Stand-in for the component runtime's archive source type (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * Where a component's function files are read from.
 */
public abstract class MWCtfSource {
    /**
     * Returns the folder that holds the component's function files, extracting them to the
     * location first where the source needs it.
     */
    public abstract File getComponentFolder(MWCtfExtractLocation location, String componentId) throws MWException;
}
