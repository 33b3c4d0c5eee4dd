// Stand-in for the desktop host's DTClientAdapter (the host can't be had).
package com.mathworks.widgets.desk;

/**
 * A DTClientListener that does nothing; subclasses hear what they need.
 */
public class DTClientAdapter implements DTClientListener {
    public void clientActivated(DTClientEvent event) {
    }

    public void clientDeactivated(DTClientEvent event) {
    }

    public void clientClosed(DTClientEvent event) {
    }
}
