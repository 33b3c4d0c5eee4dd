// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HTMLUtils.
package com.mathworks.mlwidgets.html;

import java.util.ResourceBundle;

public class HTMLUtils {
    /** The HTML component's texts. */
    public static final ResourceBundle sRes = ResourceBundle.getBundle("com.mathworks.mlwidgets.html.resources.RES_HTML");
}
