// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlComponentFactory.
package com.mathworks.mlwidgets.html;

import com.mathworks.html.HtmlComponent;

public class HtmlComponentFactory {
    /**
     * Builds the HTML component: here always an MJHtmlPanel.
     */
    public static HtmlComponent buildHtmlComponent() {
        return new MJHtmlPanel();
    }
}
