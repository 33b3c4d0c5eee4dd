// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): PageChangedEvent.
package com.mathworks.html;

/**
 * A new page shows: its URL and its title.
 */
public class PageChangedEvent {
    private final Url fNewUrl;
    private final String fTitle;

    public PageChangedEvent(Url newUrl, String title) {
        fNewUrl = newUrl;
        fTitle = title;
    }

    public Url getNewUrl() {
        return fNewUrl;
    }

    public String getTitle() {
        return fTitle;
    }
}
