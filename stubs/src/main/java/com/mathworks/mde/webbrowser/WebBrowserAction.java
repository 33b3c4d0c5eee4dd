// Stand-in for the desktop host's WebBrowserAction (the host can't be had).
package com.mathworks.mde.webbrowser;

import com.mathworks.mlwidgets.html.HTMLBrowserPanel;

/**
 * Something to do with a browser panel once it is ready.
 */
public interface WebBrowserAction {
    void whenReady(HTMLBrowserPanel browserPanel);
}
