// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema.impl;

import java.net.URI;

import org.geotools.xml.schema.Attribute;
import org.geotools.xml.schema.SimpleType;

/**
 * An attribute declaration: its name and the type of its values.
 */
public class AttributeGT implements Attribute {
    private final String fName;
    private final SimpleType fType;

    /**
     * Unlike GeoTools, this keeps only name and type.
     */
    public AttributeGT(String namespace, String name, URI uri, SimpleType type, int use, String defvalue, String fixed, boolean isnull) {
        fName = name;
        fType = type;
    }
}
