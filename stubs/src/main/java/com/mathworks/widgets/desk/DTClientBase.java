// Stand-in for the desktop host's DTClientBase (the host can't be had).
package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJStatusBar;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A client of the desktop: a panel with a name, a status bar, a group, titles and the flags that
 * tell the desktop how to host it. MLDesktop puts it in a window of its own.
 */
public class DTClientBase extends JPanel {
    private String fClientName;
    private MJStatusBar fStatusBar;
    private Object fGroup;
    private String fTitle;
    private String fShortTitle;
    private boolean fMultipleInstances;
    private boolean fDontMergeMenu;
    private boolean fPermitUserUndock = true;
    private boolean fDontReopen;

    public void setClientName(String name) {
        fClientName = name;
    }

    public void setStatusBar(MJStatusBar statusBar) {
        fStatusBar = statusBar;
    }

    public MJStatusBar getStatusBar() {
        return fStatusBar;
    }

    public void setGroup(Object group) {
        fGroup = group;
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

    public void setShortTitle(String shortTitle) {
        fShortTitle = shortTitle;
    }

    public void setMultipleInstances(boolean multipleInstances) {
        fMultipleInstances = multipleInstances;
    }

    public void setDontMergeMenu(boolean dontMergeMenu) {
        fDontMergeMenu = dontMergeMenu;
    }

    public void setPermitUserUndock(boolean permitUserUndock) {
        fPermitUserUndock = permitUserUndock;
    }

    public void setDontReopen(boolean dontReopen) {
        fDontReopen = dontReopen;
    }
}
