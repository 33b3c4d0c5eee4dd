// Stand-in for the component runtime's Poolable (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/**
 * Marks the remote interface of a component class.
 */
public interface Poolable extends Remote {
}
