// Stand-in for the desktop host's WebBrowserActionQueue (the host can't be had).
package com.mathworks.mde.webbrowser;

import com.mathworks.mlwidgets.html.HTMLBrowserPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Holds actions until the browser panel is set, then runs them in order; later actions run at
 * once. Actions run on the event dispatch thread.
 */
public class WebBrowserActionQueue {
    private final List<WebBrowserAction> fPending = new ArrayList<WebBrowserAction>();
    private HTMLBrowserPanel fPanel;

    public synchronized void handleAction(WebBrowserAction action) {
        if (fPanel == null) {
            fPending.add(action);
        } else {
            run(action);
        }
    }

    public synchronized void setBrowserPanel(HTMLBrowserPanel panel) {
        fPanel = panel;
        for (WebBrowserAction action : fPending) {
            run(action);
        }
        fPending.clear();
    }

    private void run(final WebBrowserAction action) {
        final HTMLBrowserPanel panel = fPanel;
        if (SwingUtilities.isEventDispatchThread()) {
            action.whenReady(panel);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    action.whenReady(panel);
                }
            });
        }
    }
}
