// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HTMLBrowserPanel.
package com.mathworks.mlwidgets.html;

import com.mathworks.html.HtmlComponent;
import com.mathworks.html.HtmlDataListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A panel around an HtmlComponent, passing page calls to it.
 */
public class HTMLBrowserPanel extends JPanel {
    private final HtmlComponent fComponent;

    /**
     * The second argument is not used by this stand-in.
     */
    public HTMLBrowserPanel(HtmlComponent component, Object options) {
        super(new BorderLayout());
        fComponent = component;
        add(new JScrollPane(component.getComponent()), BorderLayout.CENTER);
    }

    public HtmlComponent getHtmlComponent() {
        return fComponent;
    }

    public void setCurrentLocation(String url) {
        fComponent.setCurrentLocation(url);
    }

    public void setHtmlText(String html) {
        fComponent.setHtmlText(html);
    }

    public void executeScript(String script) {
        fComponent.executeScript(script);
    }

    public void executeScript(String script, HtmlDataListener<String> listener) {
        fComponent.executeScript(script, listener);
    }

    /**
     * Adds a URL field to the tool bar: Enter loads the URL typed.
     */
    public void addAddressBox(HtmlActionsToolBar bar) {
        final JTextField box = new JTextField(40);
        box.setName("Address Box");
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCurrentLocation(box.getText());
            }
        });
        bar.add(box);
    }

    /**
     * The listener hears the component become busy while a page loads, and idle again.
     */
    public void addStatusChangedListener(final StatusChangedListener listener) {
        fComponent.getComponent().addPropertyChangeListener("busy", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                listener.statusChanged(new StatusChangedListener.StatusChangedEvent((Boolean)e.getNewValue()));
            }
        });
    }

    public void setWaitCursor(boolean wait) {
        Cursor cursor = wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor();
        setCursor(cursor);
        fComponent.getComponent().setCursor(cursor);
    }
}
