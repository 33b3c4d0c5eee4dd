// Stand-in for the desktop host's WebBrowserGroup (the host can't be had).
package com.mathworks.mde.webbrowser;

/**
 * The desktop group that web browser clients belong to.
 */
public class WebBrowserGroup {
    private static final WebBrowserGroup sInstance = new WebBrowserGroup();

    public static WebBrowserGroup getInstance() {
        return sInstance;
    }
}
