/*
 * Checks remoteOf over RMI on a free port: cn and pca_cmi agree on a strength, a missing data file
 * reaches the client as a RemoteException, and calls fail after dispose.
 */
package examples;

import cn.ClassCN;
import cn.ClassCNRemote;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CnExampleTest {
    @Test
    public void cnAndPcaCmiOverRmiThenDispose() throws Exception {
        int port;
        // Binding port 0 finds a free port, which is released before the registry takes it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        double[][] data = {{1, 2, 3, 4, 5, 6}, {2, 1, 4, 3, 6, 5}, {1, 3, 2, 5, 4, 7}};
        ClassCNRemote server = CnExample.remoteOf(new ClassCN());
        Registry registry = LocateRegistry.createRegistry(port);
        registry.bind("ClassCN", UnicastRemoteObject.exportObject(server, 0));
        ClassCNRemote remote = (ClassCNRemote)LocateRegistry.getRegistry("localhost", port).lookup("ClassCN");

        double[][] strengths = (double[][])remote.cn(1, data, 0.0, 1, "")[0];
        Object[] results = remote.pca_cmi(3, data, 0.0, 1);
        // The first output of cn and the second of pca_cmi should hold the same value at [0][1],
        // within 1e-9.
        assertEquals(strengths[0][1], ((double[][])results[1])[0][1], 1e-9);
        assertTrue(strengths[0][1] > 0);
        try {
            // A file name in place of data makes the component fail; the message that reaches the
            // client must name the missing file.
            remote.cn(1, "/no/such/file", 0.05, 2, "");
            fail("no RemoteException");
        } catch (RemoteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no such data file"));
        }
        remote.dispose();
        try {
            remote.pca_cmi(3, data, 0.0, 1);
            fail("the remote instance was not disposed");
        } catch (RemoteException expected) {
        }
        UnicastRemoteObject.unexportObject(server, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
