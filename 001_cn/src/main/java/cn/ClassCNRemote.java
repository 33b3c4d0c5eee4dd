/*
 * Declares the cn, pca_cmi and dispose calls as a Poolable interface whose methods may throw
 * RemoteException.
 */
package cn;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface ClassCNRemote extends Poolable {
    Object[] cn(int nargout, Object... args) throws RemoteException;

    Object[] pca_cmi(int nargout, Object... args) throws RemoteException;

    void dispose() throws RemoteException;
}
