/*
 * Turns a parsed <trk> element into a Track whose segments are lists of way points. The table of
 * accepted children matches the route's, except that trkseg children replace rtept and are built
 * by the nested TrackSegmentType. That type gathers its trkpt way points into an ArrayList, and
 * TrackType.getValue appends each such list to the Track in document order. Both types use
 * IGNORE_HANDLER for unlisted names, and text children go through setSimpleValue.
 */
package com.mathworks.toolbox.geoweb.gpx;

import java.util.ArrayList;
import java.util.Map;

import javax.naming.OperationNotSupportedException;

import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.xsi.XSISimpleTypes;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler to process <trk> elements, found as part of the <gpx> element.
 */
public class TrackType extends GPXTypes.GPXComplexType
{   
    private static final GPXTypes.GPXComplexType instance = new TrackType();
    /**
     * "number" is parsed as a string here; Track lists it among its double names, so
     * setSimpleValue stores it as a Double.
     */
    private static Element[] elems = {
                                   new GPXElement("name", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("cmt", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("desc", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("src", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("link", LinkType.getInstance()),
                                   new GPXElement("number", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("type", XSISimpleTypes.String.getInstance()),
                                   new GPXElement("trkseg", TrackSegmentType.getInstance(), 0, Integer.MAX_VALUE),
                                   new GPXElement("IGNORE_HANDLER", new GPXTypes.GPXIgnoreType(), 0, Integer.MAX_VALUE ),
    };
    static public GPXTypes.GPXComplexType getInstance() { return instance; }
    public Element[] getChildElements() { return elems; }

    /**
     * Handler for <trkseg> elements: gives the list of their <trkpt> way points.
     */
    protected static class TrackSegmentType extends GPXTypes.GPXComplexType
    {
        /**
         * TrackType's element table calls getInstance during its own static setup, so this
         * singleton already exists when tracks are parsed.
         */
        private static final GPXTypes.GPXComplexType instance = new TrackSegmentType();
        private static Element[] elems = {
                                   new GPXElement("trkpt", WayPointType.getInstance(), 0, Integer.MAX_VALUE),
                                   new GPXElement("IGNORE_HANDLER", new GPXTypes.GPXIgnoreType(), 0, Integer.MAX_VALUE ),
        };
        static public GPXTypes.GPXComplexType getInstance() { return instance; }
        public Element[] getChildElements() { return elems; }

        public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
                OperationNotSupportedException {
            // value.length is only an upper bound, since ignored children are filtered out below.
            ArrayList<WayPoint> wayPoints = new ArrayList<WayPoint>(value.length);
            for(int i = 0; i < value.length; i++) {
                // The instanceof test keeps only way points and drops ignored children and nulls,
                // so an empty <trkseg> gives an empty list, not an error.
                if( value[i].getValue() instanceof WayPoint ) {
                    wayPoints.add((WayPoint)value[i].getValue());
                }
            }
            return wayPoints;
        }

        public String getName() { return "trkseg"; }

        public Class getInstanceType() {
            // The raw ArrayList class is reported because the list's element type is not available
            // at run time.
            return ArrayList.class;
        }
    }
    
    /**
     * The unchecked cast below holds because TrackSegmentType.getValue, the handler for trkseg,
     * always returns an ArrayList of WayPoint.
     */
    @SuppressWarnings("unchecked")
    public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
            OperationNotSupportedException {
           Track track = new Track();
           // Segments are kept in document order
           for(int i = 0; i < value.length; i++) {
              Element elem = value[i].getElement();
              if( elem != null ) {
                 String name = elem.getName();
                 if( name.compareToIgnoreCase("link") == 0 ) {
                    track.setLink((Link)value[i].getValue());
                 } else if( name.compareToIgnoreCase("trkseg") == 0 ) {
                    // Two <trkseg> children give two lists, in the order they appear.
                    track.addSegment((ArrayList<WayPoint>)value[i].getValue());
                 } else if( value[i].getValue() instanceof String ) {
                    // Track's lists make "name", "cmt", "desc", "src" and "type" text and "number"
                    // a double; any other name is dropped.
                    setSimpleValue(track, name, (String)value[i].getValue());
                 }
              }
           }
           return track;
    }
   
    public String getName() { return "trk"; }
    
    public Class getInstanceType() {
       return Track.class; 
    }
};
