// Stand-in for the component runtime's MWException (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder;

/**
 * Raised when a component function can't be called or fails; the message says why.
 */
public class MWException extends Exception {
    public MWException(String message) {
        super(message);
    }

    public MWException(String message, Throwable cause) {
        super(message, cause);
    }
}
