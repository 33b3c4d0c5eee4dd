// Stand-in for the component runtime's Disposable (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder;

/**
 * Something that holds runtime resources until it is disposed.
 */
public interface Disposable {
    void dispose();
}
