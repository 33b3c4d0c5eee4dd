/*
 * Tests URLReader against a local HTTP server and a temp file. The server answers every path with
 * the same short text. For /gzip it compresses the body and sets Content-Encoding, and for /slow
 * it waits a second first. The tests check reading file: and http: URLs, writing a URL's content
 * to a file, the reported content type, automatic gzip unpacking, and a timeout cutting off a slow
 * answer.
 */
package com.mathworks.toolbox.geoweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class URLReaderTest {
    private static HttpServer sServer;

    /** Answers /plain with the text, /gzip with it gzip-encoded, /slow after a second. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so parallel runs do not collide. Binding to
        // loopback keeps the server local.
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        sServer.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "map data".getBytes("UTF-8");
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/gzip")) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                        out.write(body);
                    }
                    body = zipped.toByteArray();
                    // This header is what tells the reader to unpack the body; without it the test
                    // would receive compressed bytes.
                    exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                } else if (path.equals("/slow")) {
                    try {
                        // One second, well above the timeout the slow test sets, so only a working
                        // timeout ends the read in time.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
                // The length is taken after compression, so the gzip answer announces the
                // compressed size.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        // A thread pool lets a slow request run without blocking the handling of other requests.
        sServer.setExecutor(Executors.newCachedThreadPool());
        sServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop(0);
    }

    private static URL url(String path) throws IOException {
        // The URL uses "localhost" while the server is bound to the loopback address, so this
        // relies on localhost resolving there.
        return new URL("http://localhost:" + sServer.getAddress().getPort() + path);
    }

    @Test
    public void readsFileAndHttpUrls() throws Exception {
        File file = File.createTempFile("page", ".txt");
        Files.write(file.toPath(), "file data".getBytes("UTF-8"));
        assertEquals("file data", new URLReader(file.toURI().toURL()).readURL());

        URLReader reader = new URLReader(url("/plain"));
        // This overwrites the file from the first check, so reading it back shows the HTTP body
        // alone.
        reader.writeURL(file.getPath());
        assertEquals("map data", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("text/plain", reader.getContentType());
    }

    @Test
    public void aGzipEncodedAnswerIsUnpacked() throws Exception {
        assertEquals("map data", new URLReader(url("/gzip")).readURL());
    }

    @Test
    public void theTimeoutEndsASlowRead() throws Exception {
        URLReader reader = new URLReader(url("/slow"));
        // The read must give up before the server's one-second sleep ends and throw
        // SocketTimeoutException; any other outcome fails the test.
        reader.setTimeout(200);
        try {
            reader.readURL();
            fail("no timeout");
        } catch (SocketTimeoutException expected) {
        }
    }
}
