// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema.impl;

import org.geotools.xml.schema.Facet;

/**
 * A restriction of the given kind with its value.
 */
public class FacetGT implements Facet {
    private final int fType;
    private final String fValue;

    public FacetGT(int type, String value) {
        fType = type;
        fValue = value;
    }
}
