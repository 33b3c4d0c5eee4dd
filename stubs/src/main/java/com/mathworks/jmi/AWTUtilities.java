// Stand-in for the desktop host's AWTUtilities (the host can't be had).
package com.mathworks.jmi;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class AWTUtilities {
    /**
     * Runs the runnable on the event dispatch thread and waits for it; on that thread, at once.
     */
    public static void invokeAndWait(Runnable runnable) throws InterruptedException, InvocationTargetException {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeAndWait(runnable);
        }
    }
}
