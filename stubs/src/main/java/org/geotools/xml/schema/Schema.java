// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

/**
 * The element declarations a document's root is looked up among.
 */
public interface Schema {
    Element[] getElements();
}
