package com.mathworks.toolbox.geoweb.gpx;

import java.util.ArrayList;

/**
 * XML element class for <rte> elements
 */
public class Route extends SimpleElements {
   private Link link = null;
   /**
    * Only the initial capacity of the way point list; the list still grows past it.
    */
   int initialCount = 50;
   private ArrayList<WayPoint> wayPoints = new ArrayList<WayPoint>(initialCount);
   
   // Getters and setters
   public void setLink(Link l) {
      link = l;
   }
   public Link getLink() {
      return link;
   }
   public void addWayPoint(WayPoint wpt) {
      wayPoints.add(wpt);
   }
   /**
    * Returns the live list, so changes made by callers affect this route.
    */
   public ArrayList<WayPoint> getWayPoints() {
      return wayPoints;
   }

   /**
    * Return a list of numeric fields contained by the XML element.
    * Identifies values which should be converted into double precision values.
    */
   protected ArrayList<String> setupDoubleNames() {
      // Only "number" becomes a double; the names listed in setupStringNames stay text.
      ArrayList<String> validNames = new ArrayList<String>(1);
      validNames.add("number");
      return validNames;
   }

   /**
    * Return a list of text fields contained by the XML element.
    * Identifies values which should be converted into a simple text string.
    */
   protected ArrayList<String> setupStringNames() {
      ArrayList<String> validNames = new ArrayList<String>(5);
      validNames.add("name");
      validNames.add("cmt");
      validNames.add("desc");
      validNames.add("src");
      validNames.add("type");
      return validNames;
   }
};
