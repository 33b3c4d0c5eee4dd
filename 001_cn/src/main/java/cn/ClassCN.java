/*
 * Wraps a runtime instance from CnMCRFactory and exposes two functions, cn and pca_cmi, each in
 * three calling forms that all pass through fMCR.invoke with a fixed signature. Each instance
 * registers itself in the static sInstances set under the ClassCN.class lock and leaves it on
 * dispose, so disposeAllInstances can release any instance still live. Outputs come back through
 * the lhs list or array that invoke fills.
 */
package cn;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ClassCN extends MWComponentInstance<ClassCN> {
    /**
     * Shared registry of live instances; every access in this class holds the ClassCN.class lock.
     */
    private static final Set<Disposable> sInstances = new HashSet<>();
    private static final MWFunctionSignature sCnSignature = new MWFunctionSignature(1, false, "cn", 4, false);
    private static final MWFunctionSignature sPca_cmiSignature = new MWFunctionSignature(3, false, "pca_cmi", 3, false);

    /**
     * Each public constructor ends here, so an instance is registered only after super(mcr)
     * succeeds; a factory failure leaves nothing in the set.
     */
    private ClassCN(MWMCR mcr) throws MWException {
        super(mcr);
        synchronized(ClassCN.class) {
            sInstances.add(this);
        }

    }

    public ClassCN() throws MWException {
        this(CnMCRFactory.newInstance());
    }

    /**
     * The same path serves as both the extraction location and the directory source of the
     * component archive.
     */
    private static MWComponentOptions getPathToComponentOptions(String ctfFilePath) {
        return new MWComponentOptions(new MWCtfExtractLocation(ctfFilePath), new MWCtfDirectorySource(ctfFilePath));
    }

    public ClassCN(String pathToComponent) throws MWException {
        this(CnMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }

    public ClassCN(MWComponentOptions componentOptions) throws MWException {
        this(CnMCRFactory.newInstance(componentOptions));
    }

    /**
     * The finally block removes the instance from the registry even when super.dispose throws.
     */
    public void dispose() {
        try {
            super.dispose();
        } finally {
            synchronized(ClassCN.class) {
                sInstances.remove(this);
            }
        }

    }

    /**
     * Failures are printed rather than rethrown, and if runMain throws, mcr.dispose is skipped.
     */
    public static void main(String[] args) {
        try {
            MWMCR mcr = CnMCRFactory.newInstance();
            mcr.runMain(sCnSignature, args);
            mcr.dispose();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void disposeAllInstances() {
        synchronized(ClassCN.class) {
            // Iterate over a copy, since dispose() removes each instance from the set
            Iterator<Disposable> iterator = new ArrayList<>(sInstances).iterator();

            while(iterator.hasNext()) {
                Disposable instance = iterator.next();
                instance.dispose();
            }

            sInstances.clear();
        }
    }

    public void cn(List lhs, List rhs) throws MWException {
        this.fMCR.invoke(lhs, rhs, sCnSignature);
    }

    /**
     * Arrays.asList returns a list backed by the array, so results written into the list appear in
     * the caller's lhs array.
     */
    public void cn(Object[] lhs, Object[] rhs) throws MWException {
        this.fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sCnSignature);
    }

    /**
     * Allocates nargout empty slots for invoke to fill; for example, nargout 2 returns a
     * two-element array. The varargs go through getRhsCompat with the same signature first.
     */
    public Object[] cn(int nargout, Object... rhs) throws MWException {
        Object[] lhs = new Object[nargout];
        this.fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sCnSignature), sCnSignature);
        return lhs;
    }

    /**
     * Same three forms as cn, bound to the pca_cmi signature.
     */
    public void pca_cmi(List lhs, List rhs) throws MWException {
        this.fMCR.invoke(lhs, rhs, sPca_cmiSignature);
    }

    public void pca_cmi(Object[] lhs, Object[] rhs) throws MWException {
        this.fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sPca_cmiSignature);
    }

    public Object[] pca_cmi(int nargout, Object... rhs) throws MWException {
        Object[] lhs = new Object[nargout];
        this.fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sPca_cmiSignature), sPca_cmiSignature);
        return lhs;
    }
}
