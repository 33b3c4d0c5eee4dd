// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

/**
 * A group of child element declarations.
 */
public interface ElementGrouping {
    Element findChildElement(String name);
}
