// Stand-in for the desktop host's MatlabDesktopServices (the host can't be had).
package com.mathworks.mlservices;

import com.mathworks.mde.desk.MLDesktop;

/**
 * Gives the desktop to code outside it.
 */
public class MatlabDesktopServices {
    public static MLDesktop getDesktop() {
        return MLDesktop.getInstance();
    }
}
