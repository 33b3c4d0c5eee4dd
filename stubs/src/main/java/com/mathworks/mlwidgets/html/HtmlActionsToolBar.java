// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlActionsToolBar.
package com.mathworks.mlwidgets.html;

import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * A tool bar with a button for each action.
 */
public class HtmlActionsToolBar extends JToolBar {
    public HtmlActionsToolBar(Action[] actions) {
        for (Action action : actions) {
            add(action);
        }
    }
}
