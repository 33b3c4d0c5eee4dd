/*
 * Runs the component's calls in order: cn in its three calling forms, pca_cmi, the constructors
 * that take a component folder or options, then dispose of one instance and of all. Last, it
 * serves a new instance through an RMI registry on the default port and makes the same calls
 * through the reference looked up from it. remoteOf bridges the two by finding, on each call, the
 * ClassCN method with the same name and parameter types.
 */
package examples;

import cn.ClassCN;
import cn.ClassCNRemote;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

/**
 * Does the calling host's part for the cn component: its Java calls, its two other ways of
 * finding the component, dispose, and remote use over RMI on localhost.
 *
 * Usage: CnExample datafile lamda order0 componentfolder
 */
public class CnExample {
    static {
        // Remote references point at this machine's loopback address
        System.setProperty("java.rmi.server.hostname", "localhost");
    }

    /**
     * The remote form of a ClassCN: each call is passed to it, an MWException becomes a
     * RemoteException, and dispose disposes it.
     */
    public static ClassCNRemote remoteOf(final ClassCN classCN) {
        return (ClassCNRemote)Proxy.newProxyInstance(ClassCNRemote.class.getClassLoader(), new Class[]{ClassCNRemote.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    // args is null for a call with no arguments, such as dispose, and
                    // Method.invoke treats null as no arguments.
                    return ClassCN.class.getMethod(method.getName(), method.getParameterTypes()).invoke(classCN, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof MWException) {
                        throw new RemoteException(e.getCause().getMessage(), e.getCause());
                    }
                    // Any other cause is rethrown unwrapped, so the caller sees the component's
                    // own exception.
                    throw e.getCause();
                }
            }
        });
    }

    /**
     * One row per line, split on runs of whitespace after trimming, so "  1 2\t3 " gives {1.0,
     * 2.0, 3.0}; rows may differ in length, and a blank line fails in parseDouble.
     */
    static double[][] readData(String fileName) throws Exception {
        List<String> lines = Files.readAllLines(new File(fileName).toPath());
        double[][] data = new double[lines.size()][];
        for (int i = 0; i < data.length; i++) {
            String[] fields = lines.get(i).trim().split("\\s+");
            data[i] = new double[fields.length];
            for (int j = 0; j < fields.length; j++) {
                data[i][j] = Double.parseDouble(fields[j]);
            }
        }
        return data;
    }

    private static void print(String what, Object[] results) {
        System.out.println(what + ":");
        for (Object result : results) {
            // A double[][] prints in full, for example [[1.0, 2.0]]; other values print with
            // toString.
            System.out.println("  " + (result instanceof double[][] ? Arrays.deepToString((double[][])result) : result));
        }
    }

    public static void main(String[] args) throws Exception {
        String dataFile = args[0];
        double lamda = Double.parseDouble(args[1]);
        double order0 = Double.parseDouble(args[2]);
        double[][] data = readData(dataFile);
        // cn writes its edges to this temporary file, which is read back and printed below.
        File edges = File.createTempFile("edges", ".txt");

        ClassCN classCN = new ClassCN();
        // The leading int is the number of outputs asked for: 1 here, and 3 for pca_cmi's G, Gval
        // and order.
        print("cn(1, data, lamda, order0, outfile)", classCN.cn(1, data, lamda, order0, edges.getPath()));
        System.out.println("edges written: " + Files.readAllLines(edges.toPath()));
        Object[] lhs = new Object[1];
        // One output slot; the inputs are the data file name and the two numbers as text, with an
        // empty output file name.
        classCN.cn(lhs, new Object[]{dataFile, args[1], args[2], ""});
        print("cn(Object[] lhs, Object[] rhs) on the data file", lhs);
        // A fixed-size list with one null slot for cn to fill; only data and lamda are given,
        // leaving order0 out.
        List<Object> lhsList = Arrays.asList(new Object[1]);
        classCN.cn(lhsList, Arrays.asList(data, lamda));
        print("cn(List lhs, List rhs) with no order0", lhsList.toArray());
        print("pca_cmi(3, data, lamda, order0): G, Gval, order", classCN.pca_cmi(3, data, lamda, order0));

        print("new ClassCN(" + args[3] + ").pca_cmi", new ClassCN(args[3]).pca_cmi(3, data, lamda, order0));
        MWComponentOptions options = new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE);
        print("new ClassCN(options with no archive source).pca_cmi", new ClassCN(options).pca_cmi(3, data, lamda, order0));

        classCN.dispose();
        // Also covers the two instances built just above, which are not disposed one by one.
        ClassCN.disposeAllInstances();
        System.out.println("all instances disposed");

        // The standard RMI registry port, 1099.
        int port = Registry.REGISTRY_PORT;
        ClassCNRemote server = remoteOf(new ClassCN());
        Registry registry = LocateRegistry.createRegistry(port);
        // Exported on an anonymous port and bound under the name the client looks up.
        registry.bind("ClassCN", UnicastRemoteObject.exportObject(server, 0));
        ClassCNRemote remote = (ClassCNRemote)LocateRegistry.getRegistry("localhost", port).lookup("ClassCN");
        print("remote cn", remote.cn(1, data, lamda, order0, ""));
        print("remote pca_cmi", remote.pca_cmi(3, data, lamda, order0));
        // Passed through remoteOf to the server's ClassCN.
        remote.dispose();
        // Forced unexport, which ends export even with calls in progress; the registry is
        // unexported last.
        UnicastRemoteObject.unexportObject(server, true);
        UnicastRemoteObject.unexportObject(registry, true);
        System.out.println("remote instance disposed");
    }
}
