package com.mathworks.toolbox.geoweb.gpx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the XML element classes whose children are plain values, stored by name as a double
 * or as text.
 */
public abstract class SimpleElements {
   /**
    * These initializers call the abstract setup methods while the object is being built, before
    * any subclass field is assigned. Those methods must not read subclass fields.
    */
   private ArrayList<String> doubleNames = setupDoubleNames();
   private ArrayList<String> stringNames = setupStringNames();
   /**
    * One value per name, so a repeated child replaces the earlier value.
    */
   private HashMap<String, Object> values = new HashMap<String, Object>();

   /**
    * Return a list of numeric fields contained by the XML element.
    */
   protected abstract ArrayList<String> setupDoubleNames();

   /**
    * Return a list of text fields contained by the XML element.
    */
   protected abstract ArrayList<String> setupStringNames();

   public boolean isDoubleType(String name) {
      return doubleNames.contains(name);
   }
   public boolean isStringType(String name) {
      return stringNames.contains(name);
   }
   /**
    * A null Double is stored as well. getValue then returns null, the same as when no value was
    * given.
    */
   public void setValue(String name, Double value) {
      values.put(name, value);
   }
   public void setValue(String name, String value) {
      values.put(name, value);
   }
   /**
    * Return the value stored under the name: a Double, a String, or null when there is none.
    */
   public Object getValue(String name) {
      return values.get(name);
   }
};
