// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): StatusTextListener.
package com.mathworks.html;

public interface StatusTextListener {
    void statusChanged(StatusTextChangedEvent event);
}
