/*
 * Supplies GeoTools XML schema types for parsing documents in the namespace taken from
 * XMLDocument. Two abstract bases give default answers for complex and simple types: no parent, no
 * children or attributes, no encoding. Subclasses then only supply a name, facets and the value
 * conversion. The latitude and longitude types each keep a static shared instance, advertise
 * inclusive range facets and turn an element's first child text into a Double. The file also has a
 * lenient double parser, a short attribute constructor and a do-nothing Type for elements whose
 * content is discarded.
 */
package com.mathworks.toolbox.geoweb.xml;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.naming.OperationNotSupportedException;

import org.geotools.xml.PrintHandler;
import org.geotools.xml.schema.Attribute;
import org.geotools.xml.schema.AttributeValue;
import org.geotools.xml.schema.ComplexType;
import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementGrouping;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.schema.Facet;
import org.geotools.xml.schema.SimpleType;
import org.geotools.xml.schema.Type;
import org.geotools.xml.schema.impl.AttributeGT;
import org.geotools.xml.schema.impl.AttributeValueGT;
import org.geotools.xml.schema.impl.FacetGT;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLTypes {

	/** The namespace used by parsing classes */
	protected static URI NAMESPACE = XMLDocument.NAMESPACE;

	/**
	 * Returned by getBlock and getFinal in the bases, so no subclass here declares block or final
	 * settings.
	 */
	protected final static int NONE = 0;
	
	public static abstract class XMLComplexType implements ComplexType {
		public XMLComplexType() {}
		public Type getParent() {
			return null; // No parent
		}
		public ElementGrouping getChild() {
			return null; // No child
		}
		public Element[] getChildElements() {
			return null; // No children
		}
		public Attribute[] getAttributes() {
			return null; // No attributes
		}
		public boolean isAbstract() {
			return false; // Not Abstract
		}
		public String getAnyAttributeNameSpace() {
			return null;
		}
		public int getBlock() {
			return NONE;
		}
		public int getFinal() {
			return NONE;
		}
		public String getId() {
			return null; // No Id's
		}
		public boolean isMixed() {
			return false; // Not mixed
		}
		public boolean isDerived() {
			return false; // Not Derived
		}
		public boolean cache(Element e, Map hints) { 
			return true;
		}
		public URI getNamespace() {
			return NAMESPACE;
		}
		/**
		 * getChild returns null in this base, so this yields null unless a subclass overrides
		 * getChild.
		 */
		public Element findChildElement(String xpath) {
			return getChild() == null ? null : getChild().findChildElement(xpath);
		}
		/* This is used when adding children to the complex type and is used in both ComplexTypes */
		protected boolean sameName(Element e, ElementValue ev) {
			// Compares local names only, so elements with the same name in different namespaces
			// count as matching.
			return e.getName().equals(ev.getElement().getName());
		}
		/**
		 * Because canEncode is false, callers are not expected to reach encode, which throws if
		 * called anyway.
		 */
		public boolean canEncode(Element e, Object value, Map hints) {
			return false;
		}
		public void encode(Element e, Object value, PrintHandler output, Map hints) throws IOException, OperationNotSupportedException {
			throw new OperationNotSupportedException();
		}
	}
	
	public static abstract class XMLSimpleType implements SimpleType {
		public XMLSimpleType() {
		}

		public int getFinal() {
			return NONE;
		}

		public String getId() {
			return null;
		}

		public boolean canCreateAttributes(Attribute a, Object t, Map hints) {
			return false;
		}

		public URI getNamespace() {
			return NAMESPACE;
		}

		public Element findChildElement(String xpath) {
			return null; // None
		}

		/**
		 * Uses the value's string form, so a Double 45.0 becomes the attribute text "45.0".
		 */
		public AttributeValue toAttribute(Attribute a, Object t, Map hints) throws OperationNotSupportedException {
			return new AttributeValueGT(a, t.toString());
		}
		
		public boolean canEncode(Element e, Object value, Map hints) {
			return false;
		}
		
		public void encode(Element e, Object value, PrintHandler output, Map hints) throws IOException, OperationNotSupportedException {
			throw new OperationNotSupportedException();
		}
	}
	
	public static class LatitudeType extends XMLSimpleType {
		private static SimpleType instance = new LatitudeType();
		// Inclusive bounds: minimum and maximum latitude
		private static Facet[] facets = {
			new FacetGT(Facet.MININCLUSIVE, "-90"),
			new FacetGT(Facet.MAXINCLUSIVE, "90")
				};
		public static SimpleType getInstance() {
			return instance;
		}
		public int getChildType() {
			return 2;
		}
		public SimpleType[] getParents() {
			return null; // Stand alone
		}
		public Facet[] getFacets() {
			return facets;
		}
		public Object getValue(Element e, ElementValue[] children, Attributes a, Map hints) throws SAXException, OperationNotSupportedException {
			// Reads only the first child, which must hold a String; "45.5" gives 45.5. The facets
			// are not applied here, so "95" still yields 95.0. An empty children array throws
			// ArrayIndexOutOfBoundsException, and text such as "north" throws
			// NumberFormatException.
			return new Double((String)children[0].getValue());
		}
		public String getName() { 
			return "latitudeType";
		}
		public Class getInstanceType() {
			return Double.class;
		}
	}
	
	public static class LongitudeType extends XMLSimpleType {
		private static SimpleType instance = new LongitudeType();
		// Inclusive bounds: minimum and maximum longitude
		private static Facet[] facets = {
			new FacetGT(Facet.MININCLUSIVE, "-180"),
			new FacetGT(Facet.MAXINCLUSIVE, "180")
				};
		public static SimpleType getInstance() {
			return instance;
		}
		public int getChildType() {
			return 2;
		}
		public SimpleType[] getParents() {
			return null; // Stand alone
		}
		public Facet[] getFacets() {
			return facets;
		}
		public Object getValue(Element e, ElementValue[] children, Attributes a, Map hints) throws SAXException, OperationNotSupportedException {
			// Same conversion as latitude: "-122.4" gives -122.4, and the ±180 facets are not
			// checked here.
			return new Double((String)children[0].getValue());
		}
		public String getName() {
			return "longitudeType";
		}
		public Class getInstanceType() {
			return Double.class;
		}
	}

	/**
	 * Returns null instead of throwing on unparsable text ("abc" gives null, "1e3" gives 1000.0).
	 * A null argument makes Double.parseDouble throw NullPointerException, which this catch does
	 * not handle.
	 */
	public static Double parseDouble(String value) {
		Double d = null;
		try {
			d = Double.parseDouble(value);
		} catch(NumberFormatException e) {
		} 
		return d;
	}
	
	public static class XMLAttribute extends AttributeGT {
		public XMLAttribute(String namespace, String name, URI uri, SimpleType type, int use, String defvalue, String fixed, boolean isnull) {
			super(namespace, name, uri, type, use, defvalue, fixed, isnull);
		}
		public XMLAttribute(String name, SimpleType type) {
			// Short form: no namespace string, the shared NAMESPACE URI, use code 0, no default or
			// fixed value, and false for the last flag.
			super(null, name, NAMESPACE, type, 0, null, null, false);
		}

	}
	
	// This is the NULL object for Type
	public static class XMLIgnoreType implements Type {
		/**
		 * Elements bound to this type are never encoded, and encode below silently writes nothing.
		 */
		public boolean canEncode(Element e, Object value, Map hints) {
			return false;
		}
		public void encode(Element e, Object value, PrintHandler output, Map hints) throws IOException, OperationNotSupportedException {
		}
		public Element findChildElement(String xpath) {
			return null;
		}
		public Class getInstanceType() {
			return null;
		}
		public String getName() {
			return "Ignore";
		}
		public URI getNamespace() {
			return NAMESPACE;
		}
		/**
		 * Parsing yields null, so the element's content and attributes are dropped;
		 * getInstanceType is null to match.
		 */
		public Object getValue(Element e, ElementValue[] children, Attributes a, Map hints) throws SAXException, OperationNotSupportedException {
			return null;
		}
	}
	
}
