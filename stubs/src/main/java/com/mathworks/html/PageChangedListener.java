// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): PageChangedListener.
package com.mathworks.html;

public interface PageChangedListener {
    void pageChanged(PageChangedEvent event);
}
