// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): StatusChangedListener.
package com.mathworks.mlwidgets.html;

/**
 * Hears a browser panel become busy (a page loads) and idle again.
 */
public interface StatusChangedListener {
    void statusChanged(StatusChangedEvent evt);

    class StatusChangedEvent {
        private final boolean fBusy;

        public StatusChangedEvent(boolean busy) {
            fBusy = busy;
        }

        public boolean isBusy() {
            return fBusy;
        }
    }
}
