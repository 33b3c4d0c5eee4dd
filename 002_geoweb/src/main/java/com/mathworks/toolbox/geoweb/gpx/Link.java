/*
 * Holds a link's href, text and type as plain strings. Each is null until its setter runs, and
 * nothing is parsed or checked here.
 */
package com.mathworks.toolbox.geoweb.gpx;

/**
 * XML element class for <link> elements
 */
public class Link {
   private String href = null;
   private String text = null;
   private String type = null;

   // Getters and setters
   public void setHref(String h) {
      href = h;
   }
   public String getHref() {
      return href;
   }
   public void setText(String t) {
      text = t;
   }
   public String getText() {
      return text;
   }
   public void setType(String t) {
      type = t;
   }
   public String getType() {
      return type;
   }
};
