// Stand-in for the desktop host's DTClientListener (the host can't be had).
package com.mathworks.widgets.desk;

/**
 * Hears a desktop client being activated, deactivated and closed.
 */
public interface DTClientListener {
    void clientActivated(DTClientEvent event);

    void clientDeactivated(DTClientEvent event);

    void clientClosed(DTClientEvent event);
}
