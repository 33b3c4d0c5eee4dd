/*
 * Turns a parsed <rte> element into a Route. The element table lists the accepted children: text
 * values, a link built by LinkType, any number of rtept way points, and IGNORE_HANDLER, which
 * findChildElement hands every unlisted name so those children parse without failing. getValue
 * receives the children's built values in document order and sorts them by element name into the
 * Route.
 */
package com.mathworks.toolbox.geoweb.gpx;

import java.util.Map;

import javax.naming.OperationNotSupportedException;

import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.xsi.XSISimpleTypes;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler to process <rte> elements, found as part of the <gpx> element.
 */
public class RouteType extends GPXTypes.GPXComplexType
{   
    private static final GPXTypes.GPXComplexType instance = new RouteType();
    /**
     * "number" is parsed as a plain string here. setSimpleValue later stores it as a double if
     * Route lists it among its double names.
     */
    private static Element[] elems = {
                                   new GPXElement("name", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("cmt", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("desc", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("src", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("link", LinkType.getInstance()),
                                   new GPXElement("number", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("type", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("rtept", WayPointType.getInstance(), 0, Integer.MAX_VALUE),
                                   new GPXElement("IGNORE_HANDLER", new GPXTypes.GPXIgnoreType(), 0, Integer.MAX_VALUE ),
    };
    static public GPXTypes.GPXComplexType getInstance() { return instance; }
    public Element[] getChildElements() { return elems; }
    
    public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
            OperationNotSupportedException {
           Route route = new Route();
           // Route points are kept in document order
           for(int i = 0; i < value.length; i++) {
              Element elem = value[i].getElement();
              // A value that has no element is skipped.
              if( elem != null ) {
                 String name = elem.getName();
                 // Names are matched regardless of case.
                 if( name.compareToIgnoreCase("link") == 0 ) {
                    route.setLink((Link)value[i].getValue());
                 } else if( name.compareToIgnoreCase("rtept") == 0 ) {
                    route.addWayPoint((WayPoint)value[i].getValue());
                 } else if( value[i].getValue() instanceof String ) {
                    setSimpleValue(route, name, (String)value[i].getValue());
                 }
              }
           }
           return route;
    }
   
    public String getName() { return "rte"; }
    
    /**
     * Reports the class of the object getValue builds.
     */
    public Class getInstanceType() {
       return Route.class; 
    }
};
