/*
 * Builds a Link from a <link> element: href is read directly from the attributes, and the text and
 * type child strings are copied in as they turn up among the parsed children.
 */
package com.mathworks.toolbox.geoweb.gpx;

import java.util.Map;

import javax.naming.OperationNotSupportedException;

import org.geotools.xml.schema.Attribute;
import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.xsi.XSISimpleTypes;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler to process the <link> elements
 *
 */
public class LinkType extends GPXTypes.GPXComplexType
{   
    private static final GPXTypes.GPXComplexType instance = new LinkType();
    private static Element[] elems = {
                                      new GPXElement("text", XSISimpleTypes.String.getInstance() ),
                                      new GPXElement("type", XSISimpleTypes.String.getInstance() ),
                                     };
    private static Attribute[] attrs = {
                                         new GPXTypes.GPXAttribute("href", XSISimpleTypes.String.getInstance() ),
                                       };
    public Attribute[] getAttributes() { return attrs; }
    static public GPXTypes.GPXComplexType getInstance() { return instance; }
    public Element[] getChildElements() { return elems; }
    
    public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
            OperationNotSupportedException { 
        Link link = new Link();
        // href is looked up with no namespace; if it is absent, SAX returns null and the Link
        // keeps null.
        link.setHref(attributes.getValue("", "href"));
        
        // Loop over the values parsed and store the appropriate values
        for(int i = 0; i < value.length; i++) {
            Element elem = value[i].getElement();
            if( elem != null ) {
               String name = elem.getName();
               if( name.compareToIgnoreCase("text") == 0 ) {
                  // The cast relies on this child being declared with the XSI String simple type
                  // in elems above.
                  link.setText((String)value[i].getValue());
               }
               if( name.compareToIgnoreCase("type") == 0 ) {
                  link.setType((String)value[i].getValue());
               }
            }
        }
        return link;
    }
    
    public String getName() { return "link"; }
    
    public Class getInstanceType() {
       return Link.class; 
    }
}
