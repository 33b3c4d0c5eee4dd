// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

/**
 * A parsed element with its value.
 */
public interface ElementValue {
    Element getElement();

    Object getValue();
}
