// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml;

/**
 * Where an encoder writes its output; this project never encodes.
 */
public interface PrintHandler {
}
