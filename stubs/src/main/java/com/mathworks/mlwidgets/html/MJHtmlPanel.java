// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): MJHtmlPanel, the
// renderer itself: Swing's JEditorPane shows the pages, and no JavaScript runs.
package com.mathworks.mlwidgets.html;

import com.mathworks.html.HtmlComponent;
import com.mathworks.html.HtmlDataListener;
import com.mathworks.html.NewBrowserEvent;
import com.mathworks.html.PageChangedEvent;
import com.mathworks.html.PageChangedListener;
import com.mathworks.html.StatusTextChangedEvent;
import com.mathworks.html.StatusTextListener;
import com.mathworks.html.Url;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;

/**
 * Shows a URL (file:, http:) or HTML text. A page is read on a thread of its own and shown on
 * the event dispatch thread; text set directly has a text: URL. While a page loads the panel is
 * busy (property "busy"). A link under the mouse is the status text; a link clicked with shift
 * held opens in a new window, where a popup listener is set.
 */
public class MJHtmlPanel extends JEditorPane implements HtmlComponent {
    private final List<PageChangedListener> fPageListeners = new CopyOnWriteArrayList<PageChangedListener>();
    private final List<HtmlDataListener<String>> fTitleListeners = new CopyOnWriteArrayList<HtmlDataListener<String>>();
    private final List<StatusTextListener> fStatusListeners = new CopyOnWriteArrayList<StatusTextListener>();
    private final List<String> fScripts = new CopyOnWriteArrayList<String>();
    private MJHtmlPanelPopupListener fPopupListener;
    private volatile String fLocation;
    private volatile String fHtmlText;

    public MJHtmlPanel() {
        setEditable(false);
        setContentType("text/html");
        addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                String url = e.getURL() != null ? e.getURL().toString() : e.getDescription();
                if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                    fireStatusText(url);
                } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                    fireStatusText("");
                } else if (fPopupListener != null && e.getInputEvent() != null && e.getInputEvent().isShiftDown()) {
                    openInNewBrowser(url);
                } else {
                    setCurrentLocation(url);
                }
            }
        });
    }

    public void setPopupWindowListener(MJHtmlPanelPopupListener listener) {
        fPopupListener = listener;
    }

    private void openInNewBrowser(String url) {
        NewBrowserEvent event = new NewBrowserEvent(Url.parseSilently(url));
        if (fPopupListener.newBrowserRequested(event)) {
            MJHtmlPanel browser = new MJHtmlPanel();
            fPopupListener.afterNewBrowserCreated(event, browser);
            browser.setCurrentLocation(url);
        }
    }

    private void fireStatusText(String text) {
        for (StatusTextListener listener : fStatusListeners) {
            listener.statusChanged(new StatusTextChangedEvent(text));
        }
    }

    private void setBusy(boolean busy) {
        firePropertyChange("busy", !busy, busy);
    }

    public void setCurrentLocation(final String location) {
        setBusy(true);
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(location).openStream()) {
                    show(new String(in.readAllBytes(), StandardCharsets.UTF_8), location);
                } catch (IOException e) {
                    showError("Cannot open " + location + ": " + e);
                }
            }
        }, "MJHtmlPanel loader").start();
    }

    public void setHtmlText(String html) {
        setBusy(true);
        show(html, "text:" + Integer.toHexString(html.hashCode()));
    }

    private void showError(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setDocument(getEditorKit().createDefaultDocument());
                setText("<html><body><p>" + message.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>");
                setBusy(false);
            }
        });
    }

    /**
     * Shows the HTML as the page at location, then tells the listeners its URL and title.
     */
    private void show(final String html, final String location) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                HTMLDocument document = (HTMLDocument)getEditorKit().createDefaultDocument();
                document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
                if (!location.startsWith("text:")) {
                    try {
                        document.setBase(new URL(location));
                    } catch (IOException e) {
                        // A location that is no URL has no base for relative links
                    }
                }
                setDocument(document);
                setText(html);
                setCaretPosition(0);
                fLocation = location;
                fHtmlText = html;
                String title = (String)document.getProperty(Document.TitleProperty);
                for (PageChangedListener listener : fPageListeners) {
                    listener.pageChanged(new PageChangedEvent(Url.parseSilently(location), title != null ? title : location));
                }
                for (HtmlDataListener<String> listener : fTitleListeners) {
                    if (title != null) {
                        listener.dataRetrieved(title);
                    }
                }
                setBusy(false);
            }
        });
    }

    public void reload() {
        if (fLocation == null) {
            return;
        }
        if (fLocation.startsWith("text:")) {
            setHtmlText(fHtmlText);
        } else {
            setCurrentLocation(fLocation);
        }
    }

    public String getCurrentLocation() {
        return fLocation;
    }

    public String getHtmlText() {
        return fHtmlText;
    }

    /**
     * Records the script; no JavaScript runs here.
     */
    public void executeScript(String script) {
        fScripts.add(script);
    }

    /**
     * Records the script; as no JavaScript runs here, the listener gets null for a result.
     */
    public void executeScript(String script, HtmlDataListener<String> listener) {
        fScripts.add(script);
        listener.dataRetrieved(null);
    }

    /**
     * The scripts given to executeScript, in order.
     */
    public List<String> getExecutedScripts() {
        return new ArrayList<String>(fScripts);
    }

    public Action[] getActions() {
        return new Action[]{new AbstractAction("Reload") {
            public void actionPerformed(ActionEvent e) {
                reload();
            }
        }};
    }

    public Component getComponent() {
        return this;
    }

    public boolean isInitialized() {
        return true;
    }

    public void addPageChangedListener(PageChangedListener listener) {
        fPageListeners.add(listener);
    }

    public void addTitleChangedListener(HtmlDataListener<String> listener) {
        fTitleListeners.add(listener);
    }

    public void addStatusTextListener(StatusTextListener listener) {
        fStatusListeners.add(listener);
    }

    public void dispose() {
        fPageListeners.clear();
        fTitleListeners.clear();
        fStatusListeners.clear();
    }
}
