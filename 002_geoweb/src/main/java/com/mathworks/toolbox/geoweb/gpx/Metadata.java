package com.mathworks.toolbox.geoweb.gpx;

/**
 * XML element class for <metadata> elements
 */
public class Metadata {
   private String name = null;
   private String desc = null;
   private Author author = null;
   private Copyright copyright = null;
   private Link link = null;
   /**
    * The time is kept as the raw element text and is not converted to any date type.
    */
   private String time = null;
   private String keywords = null;
   private Bounds bounds = null;

   /**
    * <author> element: name, email and link
    */
   public static class Author {
      private String name = null;
      private Email email = null;
      private Link link = null;

      public void setName(String n) {
         name = n;
      }
      public String getName() {
         return name;
      }
      public void setEmail(Email e) {
         email = e;
      }
      public Email getEmail() {
         return email;
      }
      public void setLink(Link l) {
         link = l;
      }
      public Link getLink() {
         return link;
      }
   }

   /**
    * <email> element: the address as id and domain
    */
   public static class Email {
      /**
       * The address stays split into id and domain; nothing here joins them.
       */
      private String id = null;
      private String domain = null;

      public void setID(String i) {
         id = i;
      }
      public String getID() {
         return id;
      }
      public void setDomain(String d) {
         domain = d;
      }
      public String getDomain() {
         return domain;
      }
   }

   /**
    * <copyright> element: author, year and license
    */
   public static class Copyright {
      private String author = null;
      /**
       * The year is stored as text, so a non-numeric year is kept unchanged.
       */
      private String year = null;
      private String license = null;

      public void setAuthor(String a) {
         author = a;
      }
      public String getAuthor() {
         return author;
      }
      public void setYear(String y) {
         year = y;
      }
      public String getYear() {
         return year;
      }
      public void setLicense(String l) {
         license = l;
      }
      public String getLicense() {
         return license;
      }
   }

   /**
    * <bounds> element: null where an attribute is missing or not a number
    */
   public static class Bounds {
      /**
       * These are Double objects so that each one can be null; unboxing a null through a getter
       * into a double throws a NullPointerException.
       */
      private Double minLon;
      private Double minLat;
      private Double maxLon;
      private Double maxLat;

      /**
       * The argument order puts longitude before latitude, which differs from the lat/lon order
       * used elsewhere, so callers must take care not to swap them.
       */
      public Bounds(Double minLon, Double minLat, Double maxLon, Double maxLat) {
         this.minLon = minLon;
         this.minLat = minLat;
         this.maxLon = maxLon;
         this.maxLat = maxLat;
      }
      public Double getMinLon() {
         return minLon;
      }
      public Double getMinLat() {
         return minLat;
      }
      public Double getMaxLon() {
         return maxLon;
      }
      public Double getMaxLat() {
         return maxLat;
      }
   }

   // Getters and setters
   public void setName(String n) {
      name = n;
   }
   public String getName() {
      return name;
   }
   public void setDesc(String d) {
      desc = d;
   }
   public String getDesc() {
      return desc;
   }
   public void setAuthor(Author a) {
      author = a;
   }
   public Author getAuthor() {
      return author;
   }
   public void setCopyright(Copyright c) {
      copyright = c;
   }
   public Copyright getCopyright() {
      return copyright;
   }
   public void setLink(Link l) {
      link = l;
   }
   public Link getLink() {
      return link;
   }
   public void setTime(String t) {
      time = t;
   }
   public String getTime() {
      return time;
   }
   public void setKeywords(String k) {
      keywords = k;
   }
   public String getKeywords() {
      return keywords;
   }
   public void setBounds(Bounds b) {
      bounds = b;
   }
   public Bounds getBounds() {
      return bounds;
   }
};
