// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): StatusTextChangedEvent.
package com.mathworks.html;

/**
 * New status text: the link under the mouse, or empty.
 */
public class StatusTextChangedEvent {
    private final String fStatusText;

    public StatusTextChangedEvent(String statusText) {
        fStatusText = statusText;
    }

    public String getStatusText() {
        return fStatusText;
    }
}
