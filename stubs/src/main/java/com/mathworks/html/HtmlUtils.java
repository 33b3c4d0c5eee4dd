// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlUtils.
package com.mathworks.html;

/**
 * Helpers for URL text.
 */
public class HtmlUtils {
    /**
     * Writes a file URL in its full form, file:///path; other text is returned as it is.
     */
    public static String correctUrl(String url) {
        if (url != null && url.startsWith("file:/") && !url.startsWith("file:///")) {
            return "file:///" + url.substring("file:/".length());
        }
        return url;
    }
}
