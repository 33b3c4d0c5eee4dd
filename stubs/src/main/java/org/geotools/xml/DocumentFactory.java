// Stand-in for GeoTools' gt-xml (not served by Maven Central): only what this project calls.
package org.geotools.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.naming.OperationNotSupportedException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.geotools.xml.handlers.DocumentHandler;
import org.geotools.xml.schema.ComplexType;
import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.ElementValue;
import org.geotools.xml.schema.Schema;
import org.geotools.xml.schema.SimpleType;
import org.geotools.xml.schema.Type;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a document into the value its root element's type gives, in one namespace-aware SAX
 * pass. The parse does not validate.
 */
public class DocumentFactory {
    public static final String VALIDATION_HINT = "org.geotools.xml.DocumentFactory.VALIDATION_HINT";

    /**
     * The hint DocumentHandler.DEFAULT_NAMESPACE_HINT_KEY gives the Schema whose elements the root is
     * looked up among; the level is not used, as this stand-in logs nothing.
     */
    public static Object getInstance(InputStream is, Map hints, Level level) throws SAXException {
        Handler handler = new Handler((Schema)hints.get(DocumentHandler.DEFAULT_NAMESPACE_HINT_KEY), hints);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(is, handler);
        } catch (IOException | ParserConfigurationException e) {
            throw new SAXException(e);
        }
        return handler.fResult;
    }

    private static class Value implements ElementValue {
        private final Element fElement;
        private final Object fValue;

        Value(Element element, Object value) {
            fElement = element;
            fValue = value;
        }

        public Element getElement() {
            return fElement;
        }

        public Object getValue() {
            return fValue;
        }
    }

    /** An element being parsed. */
    private static class Frame {
        private final Element fElement;
        private final Attributes fAttributes;
        private final List<ElementValue> fChildren = new ArrayList<ElementValue>();
        private final StringBuilder fText = new StringBuilder();

        Frame(Element element, Attributes attributes) {
            fElement = element;
            fAttributes = new AttributesImpl(attributes);
        }
    }

    private static class Handler extends DefaultHandler {
        private final Schema fSchema;
        private final Map fHints;
        private final Deque<Frame> fStack = new ArrayDeque<Frame>();
        /** Depth inside an element of the ignore type, whose content is skipped. */
        private int fSkipped = 0;
        private Object fResult;

        Handler(Schema schema, Map hints) {
            fSchema = schema;
            fHints = hints;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            Element element = null;
            if (fStack.isEmpty()) {
                for (Element e : fSchema.getElements()) {
                    if (e.getName().equals(localName)) {
                        element = e;
                    }
                }
            } else {
                Type parent = fStack.peek().fElement.getType();
                if (!(parent instanceof SimpleType || parent instanceof ComplexType)) {
                    fSkipped++;
                    return;
                }
                element = parent.findChildElement(localName);
            }
            if (element == null) {
                throw new SAXException("No handler for element <" + localName + ">");
            }
            fStack.push(new Frame(element, attributes));
        }

        public void characters(char[] ch, int start, int length) {
            if (!fStack.isEmpty()) {
                fStack.peek().fText.append(ch, start, length);
            }
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (fSkipped > 0) {
                fSkipped--;
                return;
            }
            Frame frame = fStack.pop();
            Type type = frame.fElement.getType();
            ElementValue[] values = type instanceof SimpleType
                ? new ElementValue[]{new Value(frame.fElement, frame.fText.toString())}
                : frame.fChildren.toArray(new ElementValue[0]);
            Object value;
            try {
                value = type.getValue(frame.fElement, values, frame.fAttributes, fHints);
            } catch (OperationNotSupportedException e) {
                throw new SAXException(e);
            }
            if (fStack.isEmpty()) {
                fResult = value;
            } else {
                fStack.peek().fChildren.add(new Value(frame.fElement, value));
            }
        }
    }
}
