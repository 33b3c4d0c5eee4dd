// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlConversionUtils.
package com.mathworks.mlwidgets.html;

import com.mathworks.html.HtmlComponent;

public class HtmlConversionUtils {
    /**
     * Visits a browser according to its kind.
     */
    public interface BrowserVisitor {
        void visitHTMLRenderer(HTMLRenderer browser);

        void visitMJHtmlPanel(MJHtmlPanel htmlPanel);
    }

    /**
     * Calls the visitor for the kind of the component; no HTMLRenderer is built here.
     */
    public static void visitBrowser(HtmlComponent component, BrowserVisitor visitor) {
        if (component instanceof MJHtmlPanel) {
            visitor.visitMJHtmlPanel((MJHtmlPanel)component);
        }
    }
}
