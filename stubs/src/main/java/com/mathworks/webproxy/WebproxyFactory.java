// Stand-in for the desktop host's WebproxyFactory (the host can't be had).
package com.mathworks.webproxy;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Finds the proxy for a URL through the JVM's default ProxySelector.
 */
public class WebproxyFactory {
    /**
     * Returns the proxy the default ProxySelector picks for the URL, null for a direct connection.
     */
    public static Proxy findProxyForURL(URL url) {
        try {
            Proxy proxy = ProxySelector.getDefault().select(url.toURI()).get(0);
            return proxy.type() == Proxy.Type.DIRECT ? null : proxy;
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
