// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlPanel.
package com.mathworks.html;

/**
 * The host's other kind of HTML panel; none is built here.
 */
public interface HtmlPanel extends HtmlComponent {
}
