// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HTMLPrefs.
package com.mathworks.mlwidgets.html;

/**
 * The HTML preferences, read from system properties.
 */
public class HTMLPrefs {
    /**
     * The most browsers open at once: the system property html.browserTabMaximum, 10 by default.
     */
    public static int getBrowserTabMaximum() {
        return Integer.getInteger("html.browserTabMaximum", 10);
    }
}
