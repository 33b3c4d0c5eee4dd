/*
 * Holds one way point. Latitude and longitude keep their raw attribute text, and the link is
 * optional. The lists below decide which child names setSimpleValue stores as Double and which as
 * text; a name in neither list is ignored.
 */
package com.mathworks.toolbox.geoweb.gpx;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * XML element class for <wpt>, <rtept> and <trkpt> elements
 */
public class WayPoint extends SimpleElements {
   private String latitude = null;
   private String longitude = null;
   private Link link = null;

   // Getters and setters
   public void setLatitude(String lat) {
      latitude = lat;
   }
   public String getLatitude() {
      return latitude;
   }
   public void setLongitude(String lon) {
      longitude = lon;
   }
   public String getLongitude() {
      return longitude;
   }
   public void setLink(Link l) {
      link = l;
   }
   public Link getLink() {
      return link;
   }

   /**
    * Integer-valued fields such as sat and dgpsid are still stored as Double, so a "7" becomes
    * 7.0.
    */
   protected ArrayList<String> setupDoubleNames() {
      return new ArrayList<String>(Arrays.asList("ele", "magvar", "geoidheight", "sat", "hdop", "vdop", "pdop",
                                                 "ageofdgpsdata", "dgpsid"));
   }

   protected ArrayList<String> setupStringNames() {
      return new ArrayList<String>(Arrays.asList("time", "name", "cmt", "desc", "src", "sym", "type", "fix"));
   }
};
