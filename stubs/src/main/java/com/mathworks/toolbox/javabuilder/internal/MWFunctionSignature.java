// Stand-in for the component runtime's MWFunctionSignature (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder.internal;

/**
 * Name and argument counts of a component function.
 */
public class MWFunctionSignature {
    public final int numOutputs;
    public final boolean hasVarargout;
    public final String name;
    public final int numInputs;
    public final boolean hasVarargin;

    public MWFunctionSignature(int numOutputs, boolean hasVarargout, String name, int numInputs, boolean hasVarargin) {
        this.numOutputs = numOutputs;
        this.hasVarargout = hasVarargout;
        this.name = name;
        this.numInputs = numInputs;
        this.hasVarargin = hasVarargin;
    }
}
