// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlDataListener.
package com.mathworks.html;

/**
 * Gets a value that an HtmlComponent retrieved.
 */
public interface HtmlDataListener<T> {
    void dataRetrieved(T result);
}
