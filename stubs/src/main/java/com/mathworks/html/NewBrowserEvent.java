// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): NewBrowserEvent.
package com.mathworks.html;

/**
 * A page asks for a new browser, for the URL it names or, with none, an empty one.
 */
public class NewBrowserEvent {
    private final Url fRequestedUrl;

    public NewBrowserEvent(Url requestedUrl) {
        fRequestedUrl = requestedUrl;
    }

    public Url getRequestedUrl() {
        return fRequestedUrl;
    }
}
