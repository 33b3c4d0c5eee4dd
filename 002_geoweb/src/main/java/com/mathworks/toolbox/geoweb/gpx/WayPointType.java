/*
 * Builds a WayPoint from a <wpt> element. Latitude and longitude come from attributes, and link
 * children arrive already built by LinkType. Every other child is declared as a plain string and
 * then routed by the WayPoint itself: names it reports as numeric are parsed to doubles, names it
 * reports as text are stored as strings, and any others are dropped.
 */
package com.mathworks.toolbox.geoweb.gpx;

import com.mathworks.toolbox.geoweb.xml.XMLTypes;

import java.util.Map;

import javax.naming.OperationNotSupportedException;

import org.geotools.xml.schema.Attribute;
import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.xsi.XSISimpleTypes;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler to process <wpt> element, found as part of the <gpx> element.
 */
public class WayPointType extends GPXTypes.GPXComplexType
{   
    private static final GPXTypes.GPXComplexType instance = new WayPointType();
    /**
     * Every simple child is declared as the XSI String type, including those that getValue may
     * later turn into numbers, so the conversion happens in getValue and not during parsing.
     */
    private static Element[] elems = {
                                   new GPXElement("ele", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("time", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("magvar", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("geoidheight", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("name", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("cmt", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("desc", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("src", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("link", LinkType.getInstance()),
                                   new GPXElement("sym", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("type", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("fix", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("sat", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("hdop", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("vdop", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("pdop", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("ageofdgpsdata", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("dgpsid", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("IGNORE_HANDLER", new GPXTypes.GPXIgnoreType(), 0, Integer.MAX_VALUE ),
    };
        
    /**
     * lat and lon are declared with the latitude and longitude types, but getValue reads them back
     * as raw attribute strings.
     */
    private static Attribute[] attrs = {
                                      new GPXTypes.GPXAttribute("lat", XMLTypes.LatitudeType.getInstance() ),
                                      new GPXTypes.GPXAttribute("lon", XMLTypes.LongitudeType.getInstance() ),
    };
    static public GPXTypes.GPXComplexType getInstance() { return instance; }
    public Element[] getChildElements() { return elems; }
    
    public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
            OperationNotSupportedException {
           WayPoint wpt = new WayPoint();
            
           // Parse the <wpt> element
           String lat = attributes.getValue("", "lat");
           String lon = attributes.getValue("", "lon");
           // Coordinates are stored as the raw attribute text; a missing attribute is passed on as
           // null.
           wpt.setLatitude(lat);
           wpt.setLongitude(lon);
           for(int i = 0; i < value.length; i++) {
              Element elem = value[i].getElement();
              if( elem != null ) {
                 String name = elem.getName();
                 // link is checked first because its value is a Link object, not a string, and
                 // would fail the String casts below.
                 if( name.compareToIgnoreCase("link") == 0 ) {
                    wpt.setLink((Link)value[i].getValue());                   
                 } else {
                    // Set the values that should be stored as double precision
                    if( wpt.isDoubleType(name)) {
                       wpt.setValue(name, XMLTypes.parseDouble((String)value[i].getValue()));
                    } else if ( wpt.isStringType(name)) {
                       wpt.setValue(name, (String)value[i].getValue());
                    }
                 }
              }
           }
           return wpt;
    }
   
    public String getName() { return "wpt"; }
    
    public Class getInstanceType() {
       return WayPoint.class; 
    }
};
