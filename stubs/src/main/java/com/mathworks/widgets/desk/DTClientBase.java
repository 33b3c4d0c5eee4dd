// Stand-in for the desktop host's DTClientBase (the host can't be had).
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJStatusBar;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A client of the desktop: a panel with a status bar and a title. MLDesktop puts it in a window
 * of its own.
 */
public class DTClientBase extends JPanel {
    private MJStatusBar fStatusBar;
    private String fTitle;

    public void setStatusBar(MJStatusBar statusBar) {
        fStatusBar = statusBar;
    }

    public MJStatusBar getStatusBar() {
        return fStatusBar;
    }

    /**
     * Sets the title, which the window hosting the client shows.
     */
    public void setTitle(String title) {
        fTitle = title;
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window instanceof Frame) {
            ((Frame)window).setTitle(title);
        }
    }

    public String getTitle() {
        return fTitle;
    }

    /*
     * The name, group, short title and flags below tell a docking desktop how to host the client;
     * each client here has a window of its own, so they change nothing.
     */
    public void setClientName(String name) {
    }

    public void setGroup(Object group) {
    }

    public void setShortTitle(String shortTitle) {
    }

    public void setMultipleInstances(boolean multipleInstances) {
    }

    public void setDontMergeMenu(boolean dontMergeMenu) {
    }

    public void setPermitUserUndock(boolean permitUserUndock) {
    }

    public void setDontReopen(boolean dontReopen) {
    }
}
