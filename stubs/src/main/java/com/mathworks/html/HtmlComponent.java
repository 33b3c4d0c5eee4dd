// Stand-in for the desktop host's HTML component (a renderer is not rebuilt): HtmlComponent.
package com.mathworks.html;

import java.awt.Component;

import javax.swing.Action;

/**
 * A component that shows web pages.
 */
public interface HtmlComponent {
    Component getComponent();

    Action[] getActions();

    boolean isInitialized();

    void setCurrentLocation(String url);

    String getCurrentLocation();

    void setHtmlText(String html);

    String getHtmlText();

    void reload();

    void executeScript(String script);

    void executeScript(String script, HtmlDataListener<String> listener);

    void addPageChangedListener(PageChangedListener listener);

    void addTitleChangedListener(HtmlDataListener<String> listener);

    void addStatusTextListener(StatusTextListener listener);

    void dispose();
}
