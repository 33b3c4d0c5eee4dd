// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

/**
 * A type whose value is built from child elements and attributes.
 */
public interface ComplexType extends Type {
}
