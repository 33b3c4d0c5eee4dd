package com.mathworks.toolbox.geoweb.gpx;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * XML element class for <trk> elements: its values, link and segments in order, each a list of
 * way points.
 */
public class Track extends SimpleElements {
   private Link link = null;
   /**
    * The segments are kept in document order. Each is the list built by TrackSegmentType, and an
    * empty <trkseg> adds an empty list.
    */
   private ArrayList<ArrayList<WayPoint>> segments = new ArrayList<ArrayList<WayPoint>>();

   // Getters and setters
   public void setLink(Link l) {
      link = l;
   }
   public Link getLink() {
      return link;
   }
   public void addSegment(ArrayList<WayPoint> segment) {
      segments.add(segment);
   }
   public ArrayList<ArrayList<WayPoint>> getSegments() {
      return segments;
   }

   protected ArrayList<String> setupDoubleNames() {
      // number is stored as a Double, so "3" reads back as 3.0.
      return new ArrayList<String>(Arrays.asList("number"));
   }

   protected ArrayList<String> setupStringNames() {
      // A name in neither list, such as extensions, is dropped by setSimpleValue.
      return new ArrayList<String>(Arrays.asList("name", "cmt", "desc", "src", "type"));
   }
};
