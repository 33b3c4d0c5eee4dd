package examples;

import com.mathworks.toolbox.geoweb.webmap.WebMapBrowser;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Does the host's calls on a web map browser: sets HTML text, then shows the HTML file given on
 * the command line, printing what the browser says of each, then closes it.
 *
 * Usage: WebMapExample htmlfile
 */
public class WebMapExample {
    private static void print(WebMapBrowser browser) {
        System.out.println("title: " + browser.getTitle());
        System.out.println("location: " + browser.getCurrentLocation());
        System.out.println("page loaded: " + browser.isPageLoaded());
        System.out.println("HTML text: " + browser.getHtmlText());
    }

    /**
     * Waits until the browser shows the text or the location, and the event queue has run.
     */
    private static void waitFor(WebMapBrowser browser, String page) throws Exception {
        // Stops once either the HTML text or the location equals page, or after ten seconds. A
        // timeout is not reported; whatever shows then is printed.
        for (int i = 0; i < 100 && !page.equals(browser.getHtmlText()) && !page.equals(browser.getCurrentLocation()); i++) {
            Thread.sleep(100);
        }
        // Lets events queued by the browser run before printing.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        WebMapBrowser browser = WebMapBrowser.createBrowser();
        String html = "<html><body><h1>Text set by the host</h1></body></html>";
        browser.setHtmlText(html);
        waitFor(browser, html);
        print(browser);

        // An absolute file URL, so a relative path on the command line works.
        String location = new File(args[0]).toURI().toURL().toString();
        browser.setCurrentLocation(location);
        waitFor(browser, location);
        print(browser);
        browser.close();
    }
}
