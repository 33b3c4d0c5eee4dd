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
 * Handler to process <metadata> elements
 *
 */
public class MetadataType extends GPXTypes.GPXComplexType
{   
    
    // Classes defined to describe the structure of the GPX metadata input stream
    private static final GPXTypes.GPXComplexType instance = new MetadataType();
    /**
     * time and keywords are declared as plain strings and stored as text, not converted to numbers
     * or dates.
     */
    private static Element[] elems = {new GPXElement("name", XSISimpleTypes.String.getInstance() ),
           new GPXElement("desc", XSISimpleTypes.String.getInstance() ),
           new GPXElement("author", AuthorType.getInstance() ),
           new GPXElement("copyright", CopyrightType.getInstance() ),
           new GPXElement("link", LinkType.getInstance() ),
           new GPXElement("time", XSISimpleTypes.String.getInstance() ),
           new GPXElement("keywords", XSISimpleTypes.String.getInstance() ),
           new GPXElement("bounds", BoundsType.getInstance() ),
           // Catch-all handler for elements not listed above
           new GPXElement("IGNORE_HANDLER", new GPXTypes.GPXIgnoreType(), 0, Integer.MAX_VALUE ),
     };
    /**
     * getValue keeps all per-parse data in local variables, since this one instance is shared by
     * every table that refers to it.
     */
    static public GPXTypes.GPXComplexType getInstance() { return instance; }
    public Element[] getChildElements() { return elems; }
    
    // The following are the handlers for the individual elements of a meta data GPX document
    
    /**
     * Handler for <author> elements within the <metadata> section of a GPX document
     *
     */
    protected static class AuthorType extends GPXTypes.GPXComplexType
    {
        private static final GPXTypes.GPXComplexType instance = new AuthorType();
        /**
         * Author children are the name string, an <email> built by EmailType from its attributes,
         * and a <link> built by LinkType.
         */
        private static Element[] elems = { new GPXElement("name", XSISimpleTypes.String.getInstance() ),
                                           new GPXElement("email", EmailType.getInstance()),
                                           new GPXElement("link", LinkType.getInstance() )
                                         };
        static public GPXTypes.GPXComplexType getInstance() { return instance; }
        public Element[] getChildElements() { return elems; }
        public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
                OperationNotSupportedException { 
           // Fields for children that are absent from the input are never set here.
           Metadata.Author author = new Metadata.Author();
            
           // Parse the author element
           for(int i = 0; i < value.length; i++) {
               Element elem = value[i].getElement();
               if( elem != null ) {
                  String name = elem.getName();
                  if( name.compareToIgnoreCase("name") == 0 ) {
                     author.setName((String)value[i].getValue());
                  }
                  // The cast holds because EmailType.getValue returns a Metadata.Email; a repeated
                  // child overwrites the earlier one, as it does for name and link.
                  if( name.compareToIgnoreCase("email") == 0 ) {
                     author.setEmail((Metadata.Email)value[i].getValue());
                  }
                  if( name.compareToIgnoreCase("link") == 0 ) {
                     author.setLink((Link)value[i].getValue());
                  }
              }
           }
           return author;
        }
        
        public String getName() { return "author"; }
        
        public Class getInstanceType() {
           return Metadata.Author.class; 
        }
    }

    /**
     * Handler for <email> elements
     */
    protected static class EmailType extends GPXTypes.GPXComplexType
    {
        private static final GPXTypes.GPXComplexType instance = new EmailType();
        /**
         * This handler overrides getAttributes but not getChildElements, so the email value is
         * built only from the id and domain attributes.
         */
        private static Attribute[] attrs = {new GPXTypes.GPXAttribute("id", XSISimpleTypes.String.getInstance() ),
                                            new GPXTypes.GPXAttribute("domain", XSISimpleTypes.String.getInstance() ),
        };
        public Attribute[] getAttributes() { return attrs; }
        static public GPXTypes.GPXComplexType getInstance() { return instance; }

        public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
                OperationNotSupportedException { 
            Metadata.Email email = new Metadata.Email();
            // Each part is read with no namespace; a missing attribute gives null, which is stored
            // as it is.
            String id = attributes.getValue("", "id");
            String domain = attributes.getValue("", "domain");
            email.setID(id);
            email.setDomain(domain);

            return email;
        }
        
        public String getName() { return "email"; }
        
        public Class getInstanceType() {
            return Metadata.Email.class;
        }
    }

    /**
     * Handler for <copyright> elements
     *
     */
    protected static class CopyrightType extends GPXTypes.GPXComplexType
    {   
        private static final GPXTypes.GPXComplexType instance = new CopyrightType();
        /**
         * year is declared as a plain string, so it is stored as text, not as a number.
         */
        private static Element[] elems = {new GPXElement("year", XSISimpleTypes.String.getInstance() ),
                               new GPXElement("license", XSISimpleTypes.String.getInstance() ),
                              };
        private static Attribute[] attrs = {new GPXTypes.GPXAttribute("author", XSISimpleTypes.String.getInstance() ),
                                            };
        public Attribute[] getAttributes() { return attrs; }
        static public GPXTypes.GPXComplexType getInstance() { return instance; }
        public Element[] getChildElements() { return elems; }

        public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
                OperationNotSupportedException { 
            Metadata.Copyright copyright = new Metadata.Copyright();
            String author = attributes.getValue("", "author");
            copyright.setAuthor(author);
            
            // Unmatched names and null elements are skipped; a repeated year or license replaces
            // the earlier one.
            for(int i = 0; i < value.length; i++) {
                Element elem = value[i].getElement();
                if( elem != null ) {
                   String name = elem.getName();
                   if( name.compareToIgnoreCase("year") == 0 ) {
                      copyright.setYear((String)value[i].getValue());
                   }
                   if( name.compareToIgnoreCase("license") == 0 ) {
                      copyright.setLicense((String)value[i].getValue());
                   }
               }
            }           
            return copyright;
        }
        
        public String getName() { return "copyright"; }
        
        public Class getInstanceType() {
           return Metadata.Copyright.class; 
        }
    }
    
    /**
     * Handler for <bounds> elements
     *
     */
    protected static class BoundsType extends GPXTypes.GPXComplexType
    {   
        private static final GPXTypes.GPXComplexType instance = new BoundsType();
        /**
         * All four bounds are attributes typed as latitude or longitude; this handler declares no
         * child elements.
         */
        private static Attribute[] attrs = {
            new GPXTypes.GPXAttribute("minlat", XMLTypes.LatitudeType.getInstance() ),
            new GPXTypes.GPXAttribute("minlon", XMLTypes.LongitudeType.getInstance() ),
            new GPXTypes.GPXAttribute("maxlat", XMLTypes.LatitudeType.getInstance() ),
            new GPXTypes.GPXAttribute("maxlon", XMLTypes.LongitudeType.getInstance() ),
        };
        static public GPXTypes.GPXComplexType getInstance() { return instance; }
        public Attribute[] getAttributes() { return attrs; }
        public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
            OperationNotSupportedException { 
            // XMLTypes.parseDouble turns each attribute's text into a Double.
            Double minLon = XMLTypes.parseDouble(attributes.getValue("", "minlon"));
            Double minLat = XMLTypes.parseDouble(attributes.getValue("", "minlat"));
            Double maxLon = XMLTypes.parseDouble(attributes.getValue("", "maxlon"));
            Double maxLat = XMLTypes.parseDouble(attributes.getValue("", "maxlat"));
  
            // The arguments go longitude first (minLon, minLat, maxLon, maxLat), unlike the
            // latitude-first attribute table. Keep this order in step with the Metadata.Bounds
            // constructor: all four are Doubles, so a swap still compiles and silently transposes
            // the box.
            return new Metadata.Bounds(minLon, minLat, maxLon, maxLat);
        }
        
        public String getName() {
            return "bounds";
        }

        public Class getInstanceType() {
            return Metadata.Bounds.class;
        }
    }
    
    public String getName() { return "metadata"; }
    
    @SuppressWarnings("unchecked")
    public Object getValue(Element element, ElementValue[] value, Attributes attributes, Map hints) throws SAXException,
                              OperationNotSupportedException { 
        // A new Metadata is made for each element, so each <metadata> yields its own object even
        // though the handler is shared.
        Metadata metadata = new Metadata();
        
        // Each branch is a separate if, but a name can match at most one because all eight names
        // differ; repeated children overwrite earlier values, so the last occurrence of each wins.
        for(int i = 0; i < value.length; i++) {
            Element elem = value[i].getElement();
            if( elem != null ) {
                String name = elem.getName();
                if( name.compareToIgnoreCase("name") == 0 ) {
                    metadata.setName((String)value[i].getValue());
                }
                if( name.compareToIgnoreCase("desc") == 0 ) {
                    metadata.setDesc((String)value[i].getValue());
                }
                if( name.compareToIgnoreCase("author") == 0 ) {
                    metadata.setAuthor((Metadata.Author)value[i].getValue());
                }
                if( name.compareToIgnoreCase("copyright") == 0 ) {
                    metadata.setCopyright((Metadata.Copyright)value[i].getValue());
                }
                if( name.compareToIgnoreCase("link") == 0 ) {
                    metadata.setLink((Link)value[i].getValue());
                }
                if( name.compareToIgnoreCase("time") == 0 ) {
                    metadata.setTime((String)value[i].getValue());
                }
                if( name.compareToIgnoreCase("keywords") == 0 ) {
                    metadata.setKeywords((String)value[i].getValue());
                }
                if( name.compareToIgnoreCase("bounds") == 0 ) {
                    metadata.setBounds((Metadata.Bounds)value[i].getValue());
                }
            }
        }
        return metadata;
    }
        
    public Class getInstanceType() {
        return Metadata.class;
    }
    
};
