// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml.xsi;

import java.util.Map;

import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.schema.SimpleType;
import org.xml.sax.Attributes;

/**
 * The XML Schema simple types.
 */
public class XSISimpleTypes {
    /**
     * xs:string: the value is the element's text.
     */
    public static class String implements SimpleType {
        private static final SimpleType sInstance = new XSISimpleTypes.String();

        public static SimpleType getInstance() {
            return sInstance;
        }

        public Element findChildElement(java.lang.String name) {
            return null;
        }

        public Object getValue(Element element, ElementValue[] value, Attributes attrs, Map hints) {
            return value[0].getValue();
        }
    }
}
