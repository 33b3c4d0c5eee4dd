// Stand-in for the desktop host's DTClientEvent (the host can't be had).
package com.mathworks.widgets.desk;

import java.util.EventObject;

/**
 * Something that happened to a desktop client, its source.
 */
public class DTClientEvent extends EventObject {
    public DTClientEvent(DTClientBase client) {
        super(client);
    }
}
