// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.schema;

import java.util.Map;

import javax.naming.OperationNotSupportedException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An XML type: turns a parsed element into a value.
 */
public interface Type {
    Element findChildElement(String name);

    /**
     * The value of an element of this type, from its children's values and its attributes.
     */
    Object getValue(Element element, ElementValue[] value, Attributes attrs, Map hints) throws SAXException, OperationNotSupportedException;
}
