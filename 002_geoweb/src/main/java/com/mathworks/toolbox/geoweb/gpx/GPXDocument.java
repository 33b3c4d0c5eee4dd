package com.mathworks.toolbox.geoweb.gpx;

import com.mathworks.toolbox.geoweb.URLReader;
import com.mathworks.toolbox.geoweb.xml.XMLDocument;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.Schema;
import org.xml.sax.SAXException;

/**
 * A GPX document: version, creator, metadata, way points, routes and tracks.
 */
public class GPXDocument extends XMLDocument {
   /**
    * The schema of a GPX document: its root element is <gpx>.
    */
   private static final Schema schema = new Schema() {
      // Only the root is declared here; the handler types declare everything below <gpx>.
      public Element[] getElements() {
         return new Element[] { new GPXElement("gpx", GPXType.getInstance()) };
      }
   };
   private String version = null;
   private String creator = null;
   private Metadata metadata = null;
   /**
    * The lists start empty, not null, so a document with no way points, routes or tracks reads as
    * empty lists.
    */
   private ArrayList<WayPoint> wayPoints = new ArrayList<WayPoint>();
   private ArrayList<Route> routes = new ArrayList<Route>();
   private ArrayList<Track> tracks = new ArrayList<Track>();

   /**
    * Read a GPX document from a URL (file:, http: or https:).
    * @param url URL of the GPX document
    * @return the document read
    * @throws IOException when the URL can't be read
    * @throws SAXException when the content is not a GPX document
    */
   public static GPXDocument read(URL url) throws IOException, SAXException {
      // The finally block closes the stream whether parsing returns or throws.
      InputStream is = new URLReader(url).getInputStream();
      try {
         // The cast expects the <gpx> handler to give a GPXDocument; any other value throws
         // ClassCastException.
         return (GPXDocument)parse(is, schema);
      } finally {
         is.close();
      }
   }

   // Getters and setters
   public void setVersion(String v) {
      version = v;
   }
   public String getVersion() {
      return version;
   }
   public void setCreator(String c) {
      creator = c;
   }
   public String getCreator() {
      return creator;
   }
   public void setMetadata(Metadata m) {
      metadata = m;
   }
   public Metadata getMetadata() {
      return metadata;
   }
   /**
    * The setters keep the given list itself, so later changes to it show in the document.
    */
   public void setWayPoints(ArrayList<WayPoint> w) {
      wayPoints = w;
   }
   public ArrayList<WayPoint> getWayPoints() {
      return wayPoints;
   }
   public void setRoutes(ArrayList<Route> r) {
      routes = r;
   }
   public ArrayList<Route> getRoutes() {
      return routes;
   }
   public void setTracks(ArrayList<Track> t) {
      tracks = t;
   }
   public ArrayList<Track> getTracks() {
      return tracks;
   }
};
