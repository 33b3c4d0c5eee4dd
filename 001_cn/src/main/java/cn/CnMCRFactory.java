/*
 * Creates runtime instances for the component named cn. Default options are built once in the
 * static initializer: extract to the cache, and read the archive through this class's class
 * loader. When the caller's options have no archive source, newInstance takes the default source
 * and leaves the caller's options object untouched.
 */
package cn;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class CnMCRFactory {
    private static final String sComponentId = "cn_2BC75B62999FE4B1814A5DA9EFC4BE89";
    private static final String sComponentName = "cn";
    private static final MWComponentOptions sDefaultComponentOptions;

    private CnMCRFactory() {
    }

    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException {
        // Copies the options before setting the source, so the caller's object is not mutated;
        // ClassCN(String) always supplies a source and skips this branch.
        if(null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }

        return MWMCR.newInstance(componentOptions, CnMCRFactory.class, sComponentName, sComponentId, new int[]{9, 0, 1});
    }

    public static MWMCR newInstance() throws MWException {
        return newInstance(sDefaultComponentOptions);
    }

    static {
        // The static initializer runs before any newInstance call, so sDefaultComponentOptions is
        // never null when it is read.
        sDefaultComponentOptions = new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfClassLoaderSource(CnMCRFactory.class));
    }
}
