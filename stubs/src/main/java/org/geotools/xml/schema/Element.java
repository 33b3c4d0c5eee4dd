// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

/**
 * An element declaration: a name and the type that handles it.
 */
public interface Element {
    String getName();

    Type getType();
}
