/*
 * Builds a dockable desktop client that hosts an HTML component for showing web maps, and keeps a
 * static registry of open instances plus the active one. createBrowser runs the private
 * constructor on the event dispatch thread through CreateBrowser. The constructor registers the
 * instance at once but defers wiring the component to finishBuildingEdt, which hands the panel to
 * the action queue last. Loads, HTML text and scripts go through that queue, so calls made before
 * wiring ends are held until then. Listeners keep titles, status bar, wait cursor and the
 * page-loaded flag in step, and desktop events keep the registry current.
 */
package com.mathworks.toolbox.geoweb.webmap;

import com.mathworks.html.HtmlComponent;
import com.mathworks.html.HtmlComponentClient;
import com.mathworks.html.HtmlDataListener;
import com.mathworks.html.HtmlPanel;
import com.mathworks.html.HtmlUtils;
import com.mathworks.html.NewBrowserEvent;
import com.mathworks.html.PageChangedEvent;
import com.mathworks.html.PageChangedListener;
import com.mathworks.html.StatusTextChangedEvent;
import com.mathworks.html.StatusTextListener;
import com.mathworks.html.Url;
import com.mathworks.jmi.AWTUtilities;
import com.mathworks.jmi.Matlab;
import com.mathworks.mde.desk.MLDesktop;
import com.mathworks.mde.webbrowser.WebBrowserAction;
import com.mathworks.mde.webbrowser.WebBrowserActionQueue;
import com.mathworks.mde.webbrowser.WebBrowserGroup;
import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.mlwidgets.html.HTMLBrowserPanel;
import com.mathworks.mlwidgets.html.HTMLPrefs;
import com.mathworks.mlwidgets.html.HTMLRenderer;
import com.mathworks.mlwidgets.html.HTMLUtils;
import com.mathworks.mlwidgets.html.HtmlActionsToolBar;
import com.mathworks.mlwidgets.html.HtmlComponentFactory;
import com.mathworks.mlwidgets.html.HtmlConversionUtils;
import com.mathworks.mlwidgets.html.MJHtmlPanel;
import com.mathworks.mlwidgets.html.MJHtmlPanelPopupListener;
import com.mathworks.mlwidgets.html.StatusChangedListener;
import com.mathworks.mwswing.MJStatusBar;
import com.mathworks.util.PostVMInit;
import com.mathworks.widgets.desk.DTClientAdapter;
import com.mathworks.widgets.desk.DTClientBase;
import com.mathworks.widgets.desk.DTClientEvent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class WebMapBrowser extends DTClientBase implements HtmlComponentClient {
    /**
     * getRendererType reports HTMLPANEL for MJHtmlPanel or HtmlPanel components and HTMLRENDERER
     * for anything else, including when no component has been built yet.
     */
    public enum RendererType { HTMLRENDERER, HTMLPANEL }

    /**
     * Live instances in creation order: the constructor appends and clientClosed removes, and its
     * size is what CreateBrowser compares against the browser tab maximum.
     */
    private static List<WebMapBrowser> sBrowsers = new Vector<WebMapBrowser>();
    /**
     * Most recently constructed or activated instance; clientClosed moves it to the last remaining
     * registry entry, or null when none remain.
     */
    private static WebMapBrowser sActiveBrowser;
    /**
     * Null until finishBuildingEdt runs, which is why the getters check it and return null or fall
     * back to the container until then.
     */
    private HTMLBrowserPanel fBrowser;
    private MJStatusBar fStatusBar;
    /**
     * Actions handed to this queue receive the browser panel through whenReady; the panel is given
     * to the queue only after finishBuildingEdt has built and shown the client.
     */
    private WebBrowserActionQueue fQueue = new WebBrowserActionQueue();

    /** true if a page is loaded, false otherwise. */
    private boolean pageIsLoaded = false;

    /// Private interface ////////////////////////////////////////////////////////////////////////////////////////////

    private WebMapBrowser(boolean wantToolbar, boolean wantAddressBox) {
        // Passes a null component, so finishBuildingEdt builds a fresh one from the factory.
        this(null, wantToolbar, wantAddressBox);
    }

    private WebMapBrowser(HtmlComponent component, boolean wantToolbar, boolean wantAddressBox) {
        setLayout(new BorderLayout());
        setName("Web Browser");
        setClientName(getName());

        fStatusBar = new MJStatusBar();
        fStatusBar.setName("HTML Status Bar");
        setStatusBar(fStatusBar);
        // Registering here, before finishBuilding, means a new browser is counted and active even
        // while fBrowser is still null.
        sActiveBrowser = this;
        sBrowsers.add(this);

        setGroup(WebBrowserGroup.getInstance());

        // Fixed initial bounds of 600 by 600 at offset 10,10; the flags that follow allow several
        // instances and turn off menu merging, user undocking and reopening.
        setBounds(10, 10, 600, 600);
        setMultipleInstances(true);
        setDontMergeMenu(true);
        setPermitUserUndock(false);
        setDontReopen(true);

        finishBuilding(component, wantToolbar, wantAddressBox);
    }

    private void finishBuilding(final HtmlComponent htmlComponent,
                                final boolean wantToolbar,
                                final boolean wantAddressBox)
    {
        // invokeLater defers even when already on the event dispatch thread, so the constructor,
        // and with it CreateBrowser.run, returns before the component is wired.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                finishBuildingEdt(htmlComponent, wantToolbar, wantAddressBox);
            }
        });
    }

    private void finishBuildingEdt(HtmlComponent component, boolean wantToolbar, boolean wantAddressBox) {
        // The DTCL adapter registered here drives activation tracking and cleanup when the client
        // closes.
        MLDesktop.getInstance().addClient(this, "Web Map Browser", true, null, true, new DTCL());

        if (component == null) {
            component = buildHtmlComponent();
        }

        // The visitor acts only on MJHtmlPanel components, installing a popup listener so windows
        // a page opens become new WebMapBrowser instances; renderer components are left as they
        // are.
        HtmlConversionUtils.visitBrowser(component, new WebBrowserVisitor());

        fBrowser = new HTMLBrowserPanel(component, null);

        if (wantToolbar) {
            HtmlActionsToolBar bar = new HtmlActionsToolBar(fBrowser.getHtmlComponent().getActions());
            add(bar, BorderLayout.NORTH);
            // The address box attaches to the toolbar, so it is added only when a toolbar is
            // wanted too.
            if (wantAddressBox) {
                fBrowser.addAddressBox(bar);
            }
        }

        fBrowser.addStatusChangedListener(new MyStatusChangedListener());
        component.addPageChangedListener(new MyPageChangedListener());
        component.addTitleChangedListener(new WebBrowserTitleListener());
        component.addStatusTextListener(new MyMouseOverLinkListener());

        add(fBrowser, BorderLayout.CENTER);
        MLDesktop.getInstance().showClient(this, null, true);

        // The panel reaches the queue one event cycle after showClient, so queued actions run
        // against a panel that is already added and shown.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fQueue.setBrowserPanel(fBrowser);
            }
        });
    }

    private class WebBrowserVisitor implements HtmlConversionUtils.BrowserVisitor {
        public void visitHTMLRenderer(HTMLRenderer browser) { }

        public void visitMJHtmlPanel(MJHtmlPanel htmlPanel) {
            htmlPanel.setPopupWindowListener(new WebBrowserPopupListener());
        }
    }

    private static class WebBrowserPopupListener extends MJHtmlPanelPopupListener {
        /**
         * Every new-window request is accepted.
         */
        public boolean newBrowserRequested(NewBrowserEvent newBrowserEvent) {
            return true;
        }

        protected Container afterNewBrowserCreated(NewBrowserEvent newBrowserEvent, MJHtmlPanel browser) {
            boolean wantToolbar = false;
            boolean wantAddressBox = false;
            // A request with no URL gets a toolbar and address box; one that names a URL gets
            // neither.
            if (newBrowserEvent.getRequestedUrl() == null) {
                wantToolbar = true;
                wantAddressBox = true;
            }

            // Built directly rather than through createBrowser, so the browser count limit is not
            // checked for popup windows.
            return new WebMapBrowser(browser, wantToolbar, wantAddressBox);
        }
    }

    private void openUrl(final String urlText, boolean browseInNewBrowserWindow) {
        openUrl(Url.parseSilently(urlText), browseInNewBrowserWindow);
    }

    /**
     * Either evaluates a MATLAB web command, e.g. web('<url>','-new'), once MATLAB is ready, or
     * loads the URL in this browser through the queued setCurrentLocation.
     */
    private void openUrl(Url url, boolean browseInNewBrowserWindow) {
        if (browseInNewBrowserWindow) {
            // Open the link in a new MATLAB web browser via the web command.
            final String command = "web('" + url.toString() + "','-new')";
            Matlab.whenMatlabReady(new Runnable() {
                public void run() {
                    doMatlabEval(command);
                }
            });
        } else {  // Link will be shown in THIS Web Browser.
            setCurrentLocation(url.toString());
        }
    }

    /**
     * Synchronized on this instance, so evaluations issued through one browser run one at a time.
     */
    private synchronized void doMatlabEval(String command) {
        new Matlab().evalConsoleOutput(command);
    }

    private static HtmlComponent buildHtmlComponent() {
        return HtmlComponentFactory.buildHtmlComponent();
    }

    /// StatusBar //////////////////////////////////////////////////////////////////////////////////////

    public String getStatusText() {
        // Reads the bar directly on the calling thread, unlike setStatusText, which posts its
        // change.
        return fStatusBar.getText();
    }

    /**
     * The update is posted to the event dispatch thread; an empty string clears the bar rather
     * than setting empty text.
     */
    public void setStatusText(String text) {
        final String finalText = text;
        if (fStatusBar != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (finalText.isEmpty()) {
                        fStatusBar.clearText();
                    } else {
                        fStatusBar.setText(finalText);
                    }
                }
            });
        }
    }

    /// Public interface //////////////////////////////////////////////////////////////////////////////////////////

    /** gets a reference to the currently active browser */
    public static WebMapBrowser getActiveBrowser(){ return sActiveBrowser; }

    /** creates and returns a web map browser */
    public static WebMapBrowser createBrowser() {
        return createBrowser(true, true);
    }

    /**
     * Waits for creation on the event dispatch thread; if invokeAndWait throws, whatever the
     * runnable produced so far is still returned, which may be null.
     */
    public static WebMapBrowser createBrowser(boolean wantToolbar, boolean wantAddressBox) {
        CreateBrowser browser = new CreateBrowser(wantToolbar, wantAddressBox);
        try {
            AWTUtilities.invokeAndWait(browser);
        } catch (Throwable t) {
            return browser.getBrowser();
        }
        return browser.getBrowser();
    }

    /** A convenience runnable to ensure within the EventDispatchThread the creation of a browser. */
    private static class CreateBrowser implements Runnable {
        /**
         * Written on the event dispatch thread and read by the waiting caller, hence the
         * synchronized accessors.
         */
        private boolean iInRunMethod = false;
        /**
         * Trace of each creation step, reported only by the assertion when no browser results.
         */
        private StringBuffer iCreationLog = new StringBuffer();
        private boolean iWantToolbar;
        private boolean iWantAddressBox;
        private Throwable iBrowserException;
        private WebMapBrowser iBrowser;

        private CreateBrowser(boolean iWantToolbar, boolean iWantAddressBox) {
            this.iWantToolbar = iWantToolbar;
            this.iWantAddressBox = iWantAddressBox;
        }

        public void run() {
            setInRunMethod(true);
            try {
                iCreationLog.append("\nIn CreateBrowser.run().");
                try {
                    // At the limit no new browser is built; e.g. with a maximum of 3 and three
                    // registered, the active browser is returned instead.
                    if (sBrowsers.size() >= HTMLPrefs.getBrowserTabMaximum()) {
                        iBrowser = sActiveBrowser;
                        iCreationLog.append("\nMaximum number of browsers created, returning active web browser: ").append(iBrowser.toString());
                    } else {
                        iBrowser = new WebMapBrowser(iWantToolbar, iWantAddressBox);
                        iCreationLog.append("\nCreated new web browser: ").append(iBrowser.toString());
                    }
                } catch (Throwable e) {
                    iCreationLog.append("\nEncountered a problem creating a web browser: ").append(e.getMessage());
                    iBrowserException = e;
                }
                // Ends the log with either "iBrowser is NOT null" or "iBrowser is null".
                iCreationLog.append("\nExiting CreateBrowser.run().  iBrowser is ");
                if (iBrowser != null) {
                    iCreationLog.append("NOT ");
                }
                iCreationLog.append("null");
            } finally {
                setInRunMethod(false);
            }
        }

        private WebMapBrowser getBrowser() {
            assertBrowserCreation();
            return iBrowser;
        }

        private synchronized void setInRunMethod(boolean aInRunMethod) {
            iInRunMethod = aInRunMethod;
        }

        private synchronized boolean isInRunMethod() {
            return iInRunMethod;
        }

        /**
         * With no browser, notes whether run is still in progress, prints any stored creation
         * exception and, with assertions enabled, fails carrying the log; with assertions off
         * getBrowser just returns null.
         */
        private void assertBrowserCreation() {
            if (iBrowser == null) {
                if (isInRunMethod()) {
                    iCreationLog.append("\nAccessed getBrowser() before run() method completed.");
                }
                if (iBrowserException != null) {
                    iBrowserException.printStackTrace();
                }
                assert false : iCreationLog.toString();
            }
        }
    }

    public boolean isInitialized() {
        // False until finishBuildingEdt has run and the component itself reports initialization.
        return fBrowser != null && fBrowser.getHtmlComponent().isInitialized();
    }

    /**
     * The client is shown and the wait cursor set at once, but the load is queued;
     * MyStatusChangedListener clears the cursor when the component stops reporting busy.
     */
    public void setCurrentLocation(String url) {
        MLDesktop.getInstance().showClient(this, null, true);
        setWaitCursor(true);
        final String finalUrl = url;
        fQueue.handleAction(new WebBrowserAction() {
            public void whenReady(HTMLBrowserPanel browserPanel) {
                browserPanel.setCurrentLocation(finalUrl);
            }
        });
    }

    public String getCurrentLocation() {
        return fBrowser != null ? fBrowser.getHtmlComponent().getCurrentLocation() : null;
    }

    /**
     * Same flow as setCurrentLocation, but loads literal HTML instead of a URL.
     */
    public void setHtmlText(String htmlText) {
        MLDesktop.getInstance().showClient(this, null, true);
        setWaitCursor(true);
        final String finalText = htmlText;
        fQueue.handleAction(new WebBrowserAction() {
            public void whenReady(HTMLBrowserPanel browserPanel) {
                browserPanel.setHtmlText(finalText);
            }
        });
    }

    public String getHtmlText() {
         return fBrowser != null ? fBrowser.getHtmlComponent().getHtmlText() : null;
    }

    public void reload() {
        // Unlike the setters, reload bypasses the queue and does nothing before the panel exists.
        if (fBrowser != null) {
            setWaitCursor(true);
            fBrowser.getHtmlComponent().reload();
        }
    }

    /** Closes this client. */
    public void close() {
        MatlabDesktopServices.getDesktop().closeClient(this);
    }

    public boolean requestFocusInWindow() {
        // Once built, focus goes to the HTML component's own Swing component; before that the
        // container takes it.
        if (fBrowser != null) {
            return fBrowser.getHtmlComponent().getComponent().requestFocusInWindow();
        }

        return super.requestFocusInWindow();
    }

    public void requestFocus() {
        super.requestFocus();

        // Forwards focus to the HTML component after the container's own request.
        requestFocusInWindow();
    }

    /// Event Listeners ////////////////////////////////////////////////////////////////////////////////////

    private class DTCL extends DTClientAdapter {
        /**
         * True between activation and deactivation, so the deferred focus request is dropped if
         * the client is deactivated before it runs.
         */
        private boolean iActive = false;

        public void clientClosed(DTClientEvent dtClientEvent) {
            // Listeners hear of the close before the instance leaves the registry and its
            // component is disposed.
            firePropertyChange("clientIsClosing", null, WebMapBrowser.this);

            sBrowsers.remove(WebMapBrowser.this);

            fBrowser.getHtmlComponent().dispose();

            /*
            Update the static active browser reference: the most recently created
            remaining browser becomes active, or null if none remain.
             */
            if (sActiveBrowser == WebMapBrowser.this) {
                if (!sBrowsers.isEmpty()) {
                    // The constructor appends, so the last entry is the most recently created
                    // browser still open.
                    sActiveBrowser = sBrowsers.get(sBrowsers.size() - 1);
                } else {
                    sActiveBrowser = null;
                }
            }
        }

        public void clientActivated(final DTClientEvent event) {
            // Activation makes this the browser returned by getActiveBrowser.
            sActiveBrowser = WebMapBrowser.this;
            iActive = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (iActive) {
                        requestFocus();
                    }
                }
            });
        }

        public void clientDeactivated(DTClientEvent event) {
            iActive = false;
        }
    }

    private class MyStatusChangedListener implements StatusChangedListener {
        public void statusChanged(StatusChangedEvent evt) {
            // Null events are ignored; a busy status turns the wait cursor on, anything else turns
            // it off.
            if (evt != null) {
                if (evt.isBusy()) {
                    setWaitCursor(true);
                } else {
                    setWaitCursor(false);
                }
            }
        }
    }

    public void setWaitCursor(final boolean state) {
        // Applies at once on the event dispatch thread and posts the change from any other thread.
        if (SwingUtilities.isEventDispatchThread()) {
            setAllWaitCursors(state);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setAllWaitCursors(state);
                }
            });
        }
    }

    /**
     * Sets the cursor on both this container and, once built, the panel, so the cursor shows over
     * the whole client.
     */
    private void setAllWaitCursors(boolean state) {
        if (state) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (fBrowser != null) {
                fBrowser.setWaitCursor(true);
            }
        } else {
            setCursor(Cursor.getDefaultCursor());
            if (fBrowser != null) {
                fBrowser.setWaitCursor(false);
            }
        }
    }

    public boolean isPageLoaded(){
        // Set true by the page-changed listener and never reset in this class, so it stays true
        // after the first load.
        return this.pageIsLoaded;
    }


    private class MyPageChangedListener implements PageChangedListener {
        public void pageChanged(final PageChangedEvent evt) {
            // Only the title update is moved to the event dispatch thread; the status text and
            // flag below are set at once, so the flag can turn true before the titles change.
            if (SwingUtilities.isEventDispatchThread()) {
                setTitlesAndCursor(evt);
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setTitlesAndCursor(evt);
                    }
                });
            }
            setStatusText("Web map is loaded.");
            pageIsLoaded = true;
        }

        private void setTitlesAndCursor(PageChangedEvent event) {
            Url newUrl = event.getNewUrl();
            String title = event.getTitle();
            // When the title is just the page URL and the page uses the text protocol, a localized
            // untitled string is shown instead.
            if (isUrlPageTitle(newUrl, title) && newUrl.getProtocol().equals("text")) {
                title = HTMLUtils.sRes.getString("icecontainer.address_box_untitled");
            }
            setTitle(title);
            setShortTitle(title);
        }
    }

    /**
     * True only when the title parses as a Url and diffTo reports no BASE difference from the page
     * URL; e.g. a title equal to the page address gives true, a title that fails to parse gives
     * false.
     */
    private static boolean isUrlPageTitle(Url url, String title) {
            Url titleUrl = Url.parseSilently(title);
            return titleUrl != null && !url.diffTo(titleUrl).contains(Url.UrlPart.BASE);
        }

    private class WebBrowserTitleListener implements HtmlDataListener<String> {
        public void dataRetrieved(String result) {

            // The retrieved title goes through HtmlUtils.correctUrl before it sets both the full
            // and short title.
            String correctedUrl = HtmlUtils.correctUrl(result);
            setTitle(correctedUrl);
            setShortTitle(correctedUrl);
        }
    }

    private class MyMouseOverLinkListener implements StatusTextListener {
        private String fText;
        /**
         * The text sits in a shared field read by the posted runnable, so each runnable shows the
         * latest text when it runs; empty text clears the bar.
         */
        public void statusChanged(StatusTextChangedEvent evt) {
            if (fStatusBar != null) {
                fText = evt.getStatusText();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (fText.isEmpty()) {
                            fStatusBar.clearText();
                        } else {
                            fStatusBar.setText(fText);
                        }
                    }
                });
            }
        }
    }

    public static void main(String[] args) {
        // Starts virtual machine initialization when MATLAB is not available, then opens a browser
        // on a fixed page.
        if (!Matlab.isMatlabAvailable()) {
            PostVMInit.perform(true, false);
        }

        createBrowser().setCurrentLocation("http://www.home.example");
    }

    /**
     * Queued like page loads, so a script sent before the panel is attached runs once it is; no
     * result is returned.
     */
    public void executeScript(String javaScript) {
        final String finalScript = javaScript;
        fQueue.handleAction(new WebBrowserAction() {
            public void whenReady(HTMLBrowserPanel browserPanel) {
                browserPanel.executeScript(finalScript);
            }
        });
    }

    /**
     * Queued the same way, with the script's result delivered to resultListener.
     */
    public void executeScript(final String javaScript, final HtmlDataListener<String> resultListener) {
        fQueue.handleAction(new WebBrowserAction() {
            public void whenReady(HTMLBrowserPanel browserPanel) {
                browserPanel.executeScript(javaScript, resultListener);
            }
        });
    }

    public HtmlComponent getHtmlComponent() {
        // Null until finishBuildingEdt has built the panel.
        return fBrowser == null ? null : fBrowser.getHtmlComponent();
    }

    public RendererType getRendererType() {
        HtmlComponent htmlComponent = getHtmlComponent();
        if (htmlComponent instanceof MJHtmlPanel || htmlComponent instanceof HtmlPanel) {
            return RendererType.HTMLPANEL;
        }
        return RendererType.HTMLRENDERER;
    }
}
