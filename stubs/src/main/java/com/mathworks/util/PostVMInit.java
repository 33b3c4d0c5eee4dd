// Stand-in for the desktop host's PostVMInit (the host can't be had).
package com.mathworks.util;

public class PostVMInit {
    /**
     * Readies the JVM for desktop classes when the host did not start it; this stand-in's
     * classes need no set-up, so there is nothing to do.
     */
    public static void perform(boolean a, boolean b) {
    }
}
