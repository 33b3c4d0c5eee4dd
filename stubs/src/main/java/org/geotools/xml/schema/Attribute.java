// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

/**
 * An attribute declaration.
 */
public interface Attribute {
}
