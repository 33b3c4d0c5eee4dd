/*
 * Tests the web map browser against an HTTP server on the loopback address that answers any path
 * with a small page titled "Map N", where N rises with each page served. Most browser work lands
 * on the event thread later, so tests poll a condition with waitUntil and then flush the event
 * queue before they assert. A static gate latch, when set, holds every response until it is
 * counted down, which lets a test see the loading state. The server, the page counter, the gate
 * and two tests' system properties are shared static state; closeAllBrowsers resets the gate and
 * closes browsers after each test.
 */
package com.mathworks.toolbox.geoweb.webmap;

import com.mathworks.html.HtmlDataListener;
import com.mathworks.mlwidgets.html.HTMLUtils;
import com.mathworks.mlwidgets.html.MJHtmlPanel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WebMapBrowserTest {
    private static HttpServer sServer;
    /**
     * Incremented only once the gate opens, so each page, reloads included, gets a new number: a
     * first load titled "Map 3" reloads as "Map 4".
     */
    private static final AtomicInteger sPages = new AtomicInteger();
    /** When set, the server answers only once it is counted down. */
    private static volatile CountDownLatch sGate;

    /** Answers every request with a page titled "Map N", N counting the pages served. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back; a backlog of 0 takes
        // the system default.
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        sServer.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // Waits at most ten seconds; on timeout or interrupt the page is sent anyway,
                    // so a test that forgets to count down is slowed, not hung.
                    if (sGate != null) {
                        sGate.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                }
                byte[] body = ("<html><head><title>Map " + sPages.incrementAndGet() + "</title></head><body>map</body></html>").getBytes("UTF-8");
                // The exact body length is declared, so the client reads a fixed-length response
                // rather than a chunked one.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        // A cached pool gives each pending request its own thread, so a response held at the gate
        // does not block other requests.
        sServer.setExecutor(Executors.newCachedThreadPool());
        sServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop(0);
    }

    private static String url(String path) {
        // Uses the host name "localhost", the same text the tests compare with getCurrentLocation.
        return "http://localhost:" + sServer.getAddress().getPort() + path;
    }

    /** Waits up to ten seconds for the condition, then for the event queue to run. */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // At most 100 checks 100 ms apart; a condition still false after that is left for the
        // caller's assertions to report.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // The condition can turn true before the listeners it triggers have run on the event
        // thread; flushing lets their effects show.
        flush();
    }

    private static void flush() throws Exception {
        // An empty task run with invokeAndWait returns only after every event queued before it has
        // run; this must not be called from the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static BooleanSupplier loaded(final WebMapBrowser browser) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return browser.isPageLoaded();
            }
        };
    }

    private static BooleanSupplier activeIsNot(final WebMapBrowser browser) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return WebMapBrowser.getActiveBrowser() != browser;
            }
        };
    }

    @After
    public void closeAllBrowsers() throws Exception {
        // Cleared first so any later request is answered at once.
        sGate = null;
        // Closes the active browser and waits until another one, or none, is active; at most 20
        // rounds, so teardown ends even if activity never moves.
        for (int i = 0; i < 20 && WebMapBrowser.getActiveBrowser() != null; i++) {
            final WebMapBrowser browser = WebMapBrowser.getActiveBrowser();
            browser.close();
            waitUntil(activeIsNot(browser));
        }
    }

    @Test
    public void mainOpensTheWindowWithToolbarAndAddressBoxAtTheHomePage() throws Exception {
        // The home page's host is answered by a one-page proxy on this machine
        final ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // One-slot array so the proxy thread can hand back the first request line it read.
        final String[] request = new String[1];
        new Thread() {
            public void run() {
                try (Socket socket = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    // A proxy receives the absolute URL in the request line, which is compared
                    // below with the expected home page address.
                    request[0] = in.readLine();
                    // Reads and drops header lines up to the blank line that ends the request.
                    while (!in.readLine().isEmpty()) {
                    }
                    String page = "<html><head><title>Home</title></head></html>";
                    // The page is ASCII, so its character count equals the byte count given as
                    // Content-Length.
                    socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + page.length() + "\r\n\r\n" + page).getBytes("UTF-8"));
                } catch (IOException e) {
                }
            }
        }.start();
        // The standard proxy properties send plain HTTP requests to the local socket, so the home
        // page host needs no network.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + proxy.getLocalPort());
        try {
            // Called with no arguments, main is expected to open a browser at its home page.
            WebMapBrowser.main(new String[0]);
            final WebMapBrowser browser = WebMapBrowser.getActiveBrowser();
            waitUntil(loaded(browser));
            assertEquals("GET http://www.home.example HTTP/1.1", request[0]);
            assertEquals("Home", browser.getTitle());
            assertTrue(browser.isShowing());
            // The toolbar sits in the NORTH slot of the browser's BorderLayout, and the address
            // box must be its last component.
            JToolBar bar = (JToolBar)((BorderLayout)browser.getLayout()).getLayoutComponent(BorderLayout.NORTH);
            assertTrue(bar.getComponent(bar.getComponentCount() - 1) instanceof JTextField);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.close();
        }
    }

    @Test
    public void aServedPageShowsWithItsTitleAndStatusWithTheWaitCursorWhileItLoads() throws Exception {
        // Set before the location, so the page stays loading until the countdown below.
        sGate = new CountDownLatch(1);
        final WebMapBrowser browser = WebMapBrowser.createBrowser();
        browser.setCurrentLocation(url("/map.html"));
        // Lets the cursor change queued on the event thread take effect before it is read.
        flush();
        assertEquals(Cursor.WAIT_CURSOR, browser.getCursor().getType());
        assertFalse(browser.isPageLoaded());
        sGate.countDown();
        waitUntil(loaded(browser));
        assertEquals(url("/map.html"), browser.getCurrentLocation());
        final String title = browser.getTitle();
        // Only the prefix is checked, because N depends on how many pages earlier tests fetched.
        assertTrue(title, title.startsWith("Map "));
        assertEquals("Web map is loaded.", browser.getStatusText());
        assertEquals(Cursor.DEFAULT_CURSOR, browser.getCursor().getType());

        // Reloading fetches the page again, and the server's counter gives it a new title, which
        // the wait below detects.
        browser.reload();
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !title.equals(browser.getTitle());
            }
        });
        assertNotEquals(title, browser.getTitle());
    }

    @Test
    public void scriptsQueuedBeforeThePanelExistsReachItInOrder() throws Exception {
        final WebMapBrowser[] browser = new WebMapBrowser[1];
        final CountDownLatch answered = new CountDownLatch(1);
        // On the event thread, so the panel can't be built before both scripts are queued
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                browser[0] = WebMapBrowser.createBrowser();
                browser[0].executeScript("first()");
                browser[0].executeScript("second()", new HtmlDataListener<String>() {
                    public void dataRetrieved(String result) {
                        answered.countDown();
                    }
                });
                // Still null here, inside the same event-thread task that queued both scripts.
                assertNull(browser[0].getHtmlComponent());
            }
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // The panel records scripts in the order it ran them.
        assertEquals(Arrays.asList("first()", "second()"), ((MJHtmlPanel)browser[0].getHtmlComponent()).getExecutedScripts());
    }

    @Test
    public void theNewestBrowserIsActiveUpToTheMaximumAndClosingHandsActivityBack() throws Exception {
        // Limits browsers to two for this test; a third createBrowser call is expected to return
        // the newest rather than open another.
        System.setProperty("html.browserTabMaximum", "2");
        try {
            final WebMapBrowser first = WebMapBrowser.createBrowser();
            // The window activates its client; let that happen before the next browser opens
            waitUntil(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return first.isShowing() && SwingUtilities.getWindowAncestor(first).isActive();
                }
            });
            final WebMapBrowser second = WebMapBrowser.createBrowser();
            waitUntil(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return second.isShowing() && WebMapBrowser.getActiveBrowser() == second;
                }
            });
            assertSame(second, WebMapBrowser.getActiveBrowser());
            assertSame(second, WebMapBrowser.createBrowser());

            // Closing the newest is expected to make the older browser active again, and closing
            // that one leaves none active.
            second.close();
            waitUntil(activeIsNot(second));
            assertSame(first, WebMapBrowser.getActiveBrowser());
            first.close();
            waitUntil(activeIsNot(first));
            assertNull(WebMapBrowser.getActiveBrowser());
        } finally {
            System.clearProperty("html.browserTabMaximum");
        }
    }

    @Test
    public void htmlTextWithNoTitleIsUntitledAndItsLinkShowsInTheStatusBarAndOpensInANewBrowser() throws Exception {
        final WebMapBrowser browser = WebMapBrowser.createBrowser();
        final String link = url("/linked.html");
        String html = "<html><body><a href=\"" + link + "\">map</a></body></html>";
        // Text with no title element, so the browser is expected to show the untitled label from
        // its resource bundle.
        browser.setHtmlText(html);
        waitUntil(loaded(browser));
        assertEquals(html, browser.getHtmlText());
        assertEquals(HTMLUtils.sRes.getString("icecontainer.address_box_untitled"), browser.getTitle());
        final MJHtmlPanel panel = (MJHtmlPanel)browser.getHtmlComponent();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // Hovering over the link is expected to put its URL in the status text.
                    panel.fireHyperlinkUpdate(new HyperlinkEvent(panel, HyperlinkEvent.EventType.ENTERED, new URL(link)));
                    // Shift held, click count 1; a link activated with this event is expected to
                    // open in a new browser that becomes active.
                    MouseEvent shiftClick = new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_DOWN_MASK, 0, 0, 1, false);
                    panel.fireHyperlinkUpdate(new HyperlinkEvent(panel, HyperlinkEvent.EventType.ACTIVATED, new URL(link), null, null, shiftClick));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Waits on the new active browser, so the assertions below see its page loaded.
        waitUntil(loaded(WebMapBrowser.getActiveBrowser()));
        assertEquals(link, browser.getStatusText());
        assertNotSame(browser, WebMapBrowser.getActiveBrowser());
        assertEquals(link, WebMapBrowser.getActiveBrowser().getCurrentLocation());
    }
}
