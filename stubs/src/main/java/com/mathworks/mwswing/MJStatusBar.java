// Stand-in for the desktop host's MJStatusBar (the host can't be had).
package com.mathworks.mwswing;

import javax.swing.JLabel;

/**
 * A status bar showing one line of text.
 */
public class MJStatusBar extends JLabel {
    public void clearText() {
        setText("");
    }
}
