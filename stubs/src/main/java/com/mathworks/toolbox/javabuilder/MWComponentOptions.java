// Stand-in for the component runtime's MWComponentOptions (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder;

/**
 * Where a component's archive comes from and where it is extracted to.
 */
public class MWComponentOptions {
    private MWCtfExtractLocation fExtractLocation;
    private MWCtfSource fCtfSource;

    /**
     * Takes option objects in any order: an MWCtfExtractLocation and an MWCtfSource.
     */
    public MWComponentOptions(Object... options) {
        for (Object option : options) {
            if (option instanceof MWCtfExtractLocation) {
                fExtractLocation = (MWCtfExtractLocation)option;
            } else if (option instanceof MWCtfSource) {
                fCtfSource = (MWCtfSource)option;
            } else {
                throw new IllegalArgumentException("Not a component option: " + option);
            }
        }
    }

    public MWComponentOptions(MWComponentOptions other) {
        fExtractLocation = other.fExtractLocation;
        fCtfSource = other.fCtfSource;
    }

    public MWCtfSource getCtfSource() {
        return fCtfSource;
    }

    public void setCtfSource(MWCtfSource source) {
        fCtfSource = source;
    }

    public MWCtfExtractLocation getExtractLocation() {
        return fExtractLocation;
    }
}
