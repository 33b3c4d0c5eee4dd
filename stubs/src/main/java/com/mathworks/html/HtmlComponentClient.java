// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlComponentClient.
package com.mathworks.html;

/**
 * Marks a window that hosts an HtmlComponent.
 */
public interface HtmlComponentClient {
}
