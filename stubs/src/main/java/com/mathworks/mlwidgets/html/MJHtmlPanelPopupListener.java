// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): MJHtmlPanelPopupListener.
package com.mathworks.mlwidgets.html;

import com.mathworks.html.NewBrowserEvent;

import java.awt.Container;

/**
 * Asked when a page opens a link in a new window: whether to open one, then, with the new panel
 * that will show the link, for the window that holds it.
 */
public abstract class MJHtmlPanelPopupListener {
    public abstract boolean newBrowserRequested(NewBrowserEvent newBrowserEvent);

    protected abstract Container afterNewBrowserCreated(NewBrowserEvent newBrowserEvent, MJHtmlPanel browser);
}
