// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HTMLRenderer.
package com.mathworks.mlwidgets.html;

/**
 * The host's older HTML renderer; none is built here.
 */
public class HTMLRenderer {
}
