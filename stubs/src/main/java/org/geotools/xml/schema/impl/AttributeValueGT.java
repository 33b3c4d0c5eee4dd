// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema.impl;

import org.geotools.xml.schema.Attribute;
import org.geotools.xml.schema.AttributeValue;

/**
 * A parsed attribute with its value.
 */
public class AttributeValueGT implements AttributeValue {
    private final Attribute fAttribute;
    private final String fValue;

    public AttributeValueGT(Attribute attribute, String value) {
        fAttribute = attribute;
        fValue = value;
    }
}
