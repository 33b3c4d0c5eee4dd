package com.mathworks.toolbox.geoweb.gpx;

import com.mathworks.toolbox.geoweb.xml.XMLTypes;

import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.SimpleType;

/**
 * Base classes of the GPX handlers
 */
public class GPXTypes
{
    /**
     * Base of the handlers of GPX elements with children.
     */
    public static abstract class GPXComplexType extends XMLTypes.XMLComplexType
    {
        /**
         * Look for the child among getChildElements(); a name not listed gets the element named
         * IGNORE_HANDLER, where one is listed, else null.
         */
        public Element findChildElement(String name) {
            // An exact name match returns at once. The IGNORE_HANDLER entry is only a fallback,
            // even when it is listed before the matching name.
            Element ignore = null;
            Element[] elems = getChildElements();
            // A null children array gives null for every name.
            for(int i = 0; elems != null && i < elems.length; i++) {
                if( elems[i].getName().equals(name) ) {
                    return elems[i];
                }
                // If more than one IGNORE_HANDLER is listed, the last one wins.
                if( elems[i].getName().equals("IGNORE_HANDLER") ) {
                    ignore = elems[i];
                }
            }
            return ignore;
        }

        /**
         * Store a text child of a route or track as a double or a string, as the element lists it.
         */
        protected static void setSimpleValue(SimpleElements elements, String name, String value) {
            // The double list is checked first, so a name in both lists is stored as a Double. A
            // name in neither list is dropped.
            if( elements.isDoubleType(name) ) {
                elements.setValue(name, XMLTypes.parseDouble(value));
            } else if( elements.isStringType(name) ) {
                elements.setValue(name, value);
            }
        }
    }

    public static class GPXAttribute extends XMLTypes.XMLAttribute
    {
        public GPXAttribute(String name, SimpleType type) {
            super(name, type);
        }
    }

    /**
     * The type given to IGNORE_HANDLER entries.
     */
    public static class GPXIgnoreType extends XMLTypes.XMLIgnoreType
    {
    }
}
