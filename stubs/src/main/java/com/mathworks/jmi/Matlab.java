// Stand-in for the desktop host's interpreter link (the host can't be had): there is no interpreter here.
package com.mathworks.jmi;

public class Matlab {
    public static boolean isMatlabAvailable() {
        return false;
    }

    /**
     * With no interpreter to wait for, the task runs at once.
     */
    public static void whenMatlabReady(Runnable task) {
        task.run();
    }

    /**
     * Prints the command, as there is no interpreter to evaluate it.
     */
    public void evalConsoleOutput(String command) {
        System.out.println(command);
    }
}
