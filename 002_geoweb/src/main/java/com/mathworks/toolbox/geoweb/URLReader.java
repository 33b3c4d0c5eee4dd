package com.mathworks.toolbox.geoweb;

import com.mathworks.mlwidgets.io.InterruptibleStreamCopier;
import com.mathworks.webproxy.WebproxyFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import sun.net.www.protocol.http.Handler;

/**
 * URLReader class, utility to read from a URL
 */
public class URLReader 
{
    /**
     * Replaced in createConnection with a copy bound to the JDK http or https handler, so after
     * the first call it no longer carries any handler set on the URL passed in.
     */
    protected URL serverURL;
    /**
     * Zero leaves the connect and read timeouts at the connection defaults; any other value is
     * applied to both.
     */
    protected int timeout = 0;
    /**
     * Null until getInputStream has opened a connection; holds the type reported by the most
     * recent connection.
     */
    protected String contentType = null;

    /**
     * Constructor for a URL reader.
     * @param webURL URL of the web service
     * @throws IOException
     */
    public URLReader( URL webURL ) throws IOException
    {
        serverURL = webURL;
    }

    /**
     * Set timeout value, in milliseconds, for the URL connection.
     * (0 means use the default)
     * 
     * @param timeout millisecond timeout
     */
    public void setTimeout(int timeout)
    {
      this.timeout = timeout;
    }
    
    /**
     * Return the timeout, in milliseconds, used for the URL connection.
     * 
     * @return millisecond timeout
     */
    public int getTimeout()
    {
      return this.timeout;
    }
    
    /**
     * Read the URL as a string
     * @return String containing the content at the URL
     * @throws IOException
     */
    public String readURL() throws IOException
    {
        // The connection is opened before the try, so an IOException while connecting propagates
        // with no streams to close.
        InputStream is = this.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        try {
            // copyStream closes both streams on success, so nothing after it needs to close them.
            this.copyStream(is, bos);
            // Decodes the bytes with the platform default charset, not the charset named in the
            // content type.
            return bos.toString();
        } catch( IOException e ) {
            // Closing here covers only a failed copy; on success copyStream has already closed
            // both streams.
            bos.close();
            is.close();
            throw e;
        }
        
    }

    /**
     * Write the URL content to a file
     * @param fileName Name of the file to write
     * @throws IOException
     */
    public void writeURL(String fileName) throws IOException
    {
        InputStream is = this.getInputStream();
        File outFile;
        FileOutputStream fop;
        
        outFile = new File(fileName);
        // Creates or truncates the file before any data is copied, so a failed copy can leave a
        // partial or empty file.
        try {
            fop = new FileOutputStream(outFile);
        } catch( IOException e ) {
            is.close();
            throw e;
        }
        try {
            this.copyStream(is, fop);
        } catch( IOException e ) {
            fop.close();
            is.close();
            throw e;
        }
    }
    
    /**
     * Move data from an input stream to an output stream.
     * @param is InputStream to read from
     * @param os OutputStream to write to
     * @throws IOException
     */
    protected void copyStream(InputStream is, OutputStream os) throws IOException {
        // Both streams are closed only when the copy returns normally; on an exception the caller
        // must close them.
        InterruptibleStreamCopier copier = InterruptibleStreamCopier.getInterruptibleStreamCopier();
        
        copier.copyStream(is, os);
        
        is.close();
        os.close();
    }
    
    /**
     * Return URL content as an InputStream
     * @return InputStream corresponding to the content of the URL
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException
    {
        InputStream is = null;
        URLConnection connection;
        String contentEncoding;
        
        try {
            connection = createConnection();
            is = connection.getInputStream();
            // Decompress the stream if the server sent it gzipped
            contentEncoding = connection.getContentEncoding();
            // Matches any encoding value containing "gzip", for example "x-gzip"; other encodings
            // are returned as received.
            if( contentEncoding != null && contentEncoding.indexOf("gzip") != -1 ) {
                is = new GZIPInputStream(is);
            }
            // Recorded only after the stream was obtained, so a failed connection leaves the
            // previous content type in place.
            setContentType(connection.getContentType());
        } catch( IOException e ) {
            // Close the connection's stream when it was opened but could not be unwrapped
            if( is != null ) {
                is.close();
            }
            throw e;
        }
        
        return is;
    }
    
    /**
     * Get content type
     * @return content type
     */
    public String getContentType() {
        return contentType;
    }
    
    /**
     * Set content-type string
     * @param ct content-type
     */
    protected void setContentType(String ct) {
       contentType = ct;
    }
    
    /**
     * Get the proxy for the server URL.  Override if proxy comes from another source.
     * @return Proxy to be used to connect to the URL
     */
    protected Proxy getProxy() {
    	// May return null, in which case createConnection opens a connection without an explicit
    	// proxy.
    	return WebproxyFactory.findProxyForURL(serverURL);
    }

    /**
     * Create a URL connection to the web service.
     * @return open URLConnection ready to read from
     * @throws IOException
     */
    protected URLConnection createConnection() throws IOException
    {
        HttpURLConnection connection;
        String protocol = serverURL.getProtocol();

        // File URLs return before the HTTP-only setup below: no proxy, timeout, gzip header or
        // request method is applied.
        if( protocol.equalsIgnoreCase("file") ) {
            return serverURL.openConnection();
        }
        
        // Use the built-in Java protocol handlers for HTTP and HTTPS
        if( protocol.equalsIgnoreCase("http") ) {
           // Binds the URL to the JDK HTTP handler explicitly instead of the handler the URL was
           // built with.
           Handler handler = new Handler();
           serverURL = new URL(serverURL, "", handler);
        } else {
           sun.net.www.protocol.https.Handler handler = new sun.net.www.protocol.https.Handler();
           serverURL = new URL(serverURL, "", handler);         
        }
        // Asked after the handler swap, so getProxy sees the rebound serverURL.
        Proxy proxy = getProxy();
        if( proxy != null)
           connection = (HttpURLConnection)serverURL.openConnection(proxy);
        else
           connection = (HttpURLConnection)serverURL.openConnection();
        // Set any custom timeout for the connection
        if( timeout != 0 ) {
          connection.setReadTimeout(timeout);
          connection.setConnectTimeout(timeout);
        }

        // Asks for gzip; getInputStream unwraps the stream when the response says it is gzipped.
        connection.addRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestMethod("GET");
        // setDefaultUseCaches changes the default for URLConnections created afterwards, not just
        // this one.
        connection.setDefaultUseCaches(false);
        
        return connection;
    }
    
}
