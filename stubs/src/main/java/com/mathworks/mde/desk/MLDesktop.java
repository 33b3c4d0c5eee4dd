// Stand-in for the desktop host's MLDesktop (the host can't be had).
package com.mathworks.mde.desk;

import com.mathworks.widgets.desk.DTClientBase;
import com.mathworks.widgets.desk.DTClientEvent;
import com.mathworks.widgets.desk.DTClientListener;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The desktop: each client gets a window of its own, with its status bar at the bottom.
 * Windows are only touched on the event dispatch thread.
 */
public class MLDesktop {
    private static final MLDesktop sInstance = new MLDesktop();
    private final Map<DTClientBase, JFrame> fFrames = new HashMap<DTClientBase, JFrame>();

    public static MLDesktop getInstance() {
        return sInstance;
    }

    /**
     * Puts the client in a window titled title; the listener hears the window activated,
     * deactivated and closed. The window shows at showClient.
     */
    public void addClient(final DTClientBase client, String title, boolean visible, Object location, boolean atEnd, final DTClientListener listener) {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setBounds(client.getBounds());
        frame.add(client, BorderLayout.CENTER);
        if (client.getStatusBar() != null) {
            frame.add(client.getStatusBar(), BorderLayout.SOUTH);
        }
        frame.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                listener.clientActivated(new DTClientEvent(client));
            }

            public void windowDeactivated(WindowEvent e) {
                listener.clientDeactivated(new DTClientEvent(client));
            }

            public void windowClosed(WindowEvent e) {
                fFrames.remove(client);
                listener.clientClosed(new DTClientEvent(client));
            }
        });
        fFrames.put(client, frame);
    }

    public void showClient(final DTClientBase client, Object location, final boolean toFront) {
        onEventThread(new Runnable() {
            public void run() {
                JFrame frame = fFrames.get(client);
                if (frame != null) {
                    frame.setVisible(true);
                    if (toFront) {
                        frame.toFront();
                    }
                }
            }
        });
    }

    public void closeClient(final DTClientBase client) {
        onEventThread(new Runnable() {
            public void run() {
                JFrame frame = fFrames.get(client);
                if (frame != null) {
                    frame.dispose();
                }
            }
        });
    }

    private static void onEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
