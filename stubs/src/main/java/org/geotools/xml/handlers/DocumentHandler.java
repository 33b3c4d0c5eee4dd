// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.handlers;

/**
 * Names the hint that gives DocumentFactory the schema to parse with.
 */
public class DocumentHandler {
    public static final String DEFAULT_NAMESPACE_HINT_KEY = "org.geotools.xml.DEFAULT_NAMESPACE_HINT_KEY";
}
