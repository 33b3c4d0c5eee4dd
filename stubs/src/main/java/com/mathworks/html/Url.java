// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): Url.
package com.mathworks.html;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.EnumSet;
import java.util.Set;

/**
 * An absolute URL, in three parts: the base (before ? and #), the query and the anchor.
 */
public class Url {
    public enum UrlPart { BASE, QUERY, ANCHOR }

    private final String fText;
    private final String fProtocol;

    private Url(String text, String protocol) {
        fText = text;
        fProtocol = protocol;
    }

    /**
     * Returns the URL, or null where the text is not an absolute URL.
     */
    public static Url parseSilently(String text) {
        try {
            String scheme = new URI(text).getScheme();
            return scheme == null ? null : new Url(text, scheme);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public String getProtocol() {
        return fProtocol;
    }

    /**
     * The parts in which the two URLs differ.
     */
    public Set<UrlPart> diffTo(Url other) {
        Set<UrlPart> diff = EnumSet.noneOf(UrlPart.class);
        String[] mine = parts();
        String[] theirs = other.parts();
        for (UrlPart part : UrlPart.values()) {
            if (!mine[part.ordinal()].equals(theirs[part.ordinal()])) {
                diff.add(part);
            }
        }
        return diff;
    }

    private String[] parts() {
        String base = fText;
        String query = "";
        String anchor = "";
        int hash = base.indexOf('#');
        if (hash >= 0) {
            anchor = base.substring(hash + 1);
            base = base.substring(0, hash);
        }
        int question = base.indexOf('?');
        if (question >= 0) {
            query = base.substring(question + 1);
            base = base.substring(0, question);
        }
        return new String[]{base, query, anchor};
    }

    public String toString() {
        return fText;
    }
}
