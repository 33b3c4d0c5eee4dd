/*
 * Turns a parsed <gpx> root element into a GPXDocument. The elems and attrs tables tell the parser
 * which children and attributes it may pass in, and each child is mapped to the shared handler
 * singleton for its type. getValue then receives the already-built child objects, copies the
 * version and creator attributes onto a new document, and sorts the children into the metadata,
 * way point, route and track slots.
 */
package com.mathworks.toolbox.geoweb.gpx;

import java.util.ArrayList;
import java.util.Map;

import javax.naming.OperationNotSupportedException;

import org.geotools.xml.schema.Attribute;
import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.xsi.XSISimpleTypes;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler to process the <gpx> elements
 *
 */
public class GPXType extends GPXTypes.GPXComplexType
{
    private static final GPXTypes.GPXComplexType instance = new GPXType();
    /**
     * Each known child name maps to the singleton handler that builds its object; the
     * IGNORE_HANDLER entry alone is given the two extra numeric arguments.
     */
    private static Element[] elems = {
            new GPXElement("metadata", MetadataType.getInstance() ), 
            new GPXElement("wpt", WayPointType.getInstance() ),
            new GPXElement("rte", RouteType.getInstance() ),
            new GPXElement("trk", TrackType.getInstance() ),
            new GPXElement("IGNORE_HANDLER", new GPXTypes.GPXIgnoreType(), 0, Integer.MAX_VALUE ),
        }; 
        
    private static Attribute[] attrs = {
            new GPXTypes.GPXAttribute("version", XSISimpleTypes.String.getInstance() ),
            new GPXTypes.GPXAttribute("creator", XSISimpleTypes.String.getInstance() ),
        };
    static public GPXTypes.GPXComplexType getInstance() { return instance; }
    public Attribute[] getAttributes() {
        return attrs;
    }

    public Element[] getChildElements() {
        return elems;
    }

    public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
            OperationNotSupportedException {
        // SAX getValue with an empty namespace URI looks up the unqualified attribute and returns
        // null when it is absent, so a file without version or creator leaves null on the
        // document.
        String version = attributes.getValue("","version");
        String creator = attributes.getValue("","creator");
        
        // Create a GPX Document object to hold all the values we are going to parse and return
        GPXDocument gpxDocument = new GPXDocument();
        gpxDocument.setVersion(version);
        gpxDocument.setCreator(creator);
        // Initial capacity for the way point, route and track lists
        int initialCount = 50;
        ArrayList<WayPoint> wayPoints = new ArrayList<WayPoint>(initialCount);
        ArrayList<Route> routes = new ArrayList<Route>(initialCount);
        ArrayList<Track> tracks = new ArrayList<Track>(initialCount);
        // Children arrive in document order, so way points, routes and tracks keep the order of
        // the file; entries with a null element, and names matching none of the four branches, are
        // skipped.
        for(int i = 0; i < value.length; i++) {
            Element elem = value[i].getElement();
            if( elem != null ) {
                String name = elem.getName();
                if( name.compareToIgnoreCase("metadata") == 0 ) {
                   // With several <metadata> children each call replaces the previous one, so the
                   // last one wins; the cast holds because MetadataType.getValue returns a
                   // Metadata.
                   gpxDocument.setMetadata((Metadata)value[i].getValue());
                } else if( name.compareToIgnoreCase("wpt") == 0 ) { 
                   wayPoints.add((WayPoint)value[i].getValue());
                } else if( name.compareToIgnoreCase("rte") == 0 ) {
                   routes.add((Route)value[i].getValue());
                } else if( name.compareToIgnoreCase("trk") == 0 ) {
                  tracks.add((Track)value[i].getValue());
                }
            }
        }
        gpxDocument.setWayPoints(wayPoints);
        gpxDocument.setRoutes(routes);
        gpxDocument.setTracks(tracks);
        return gpxDocument;
    }   

    public String getName() {
        return "gpx";
    }

    public Class getInstanceType() {
        return GPXDocument.class;
    }
};
