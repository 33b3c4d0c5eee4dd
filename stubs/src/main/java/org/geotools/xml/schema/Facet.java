// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

/**
 * A restriction on a simple type's values.
 */
public interface Facet {
    int MAXINCLUSIVE = 5;
    int MININCLUSIVE = 8;
}
