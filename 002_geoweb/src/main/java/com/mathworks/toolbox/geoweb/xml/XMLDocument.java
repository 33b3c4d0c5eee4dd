package com.mathworks.toolbox.geoweb.xml;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.geotools.xml.DocumentFactory;
import org.geotools.xml.handlers.DocumentHandler;
import org.geotools.xml.schema.Schema;
import org.xml.sax.SAXException;

/**
 * Base of the XML documents: parses an input stream with a schema of handler types.
 */
public class XMLDocument 
{
    /** The namespace used by parsing classes */
    public static final URI NAMESPACE = URI.create("http://www.topografix.com/GPX/1/1");

    /**
     * Parse the stream with the schema.
     * @param is stream holding the document
     * @param schema schema whose elements hold the handler of the root element
     * @return the value the root element's handler gives
     * @throws SAXException when the document does not parse
     */
    protected static Object parse(InputStream is, Schema schema) throws SAXException
    {
        Map<String, Object> hints = new HashMap<String, Object>();
        // The schema is given as the default namespace handler, so it resolves the root element.
        hints.put(DocumentHandler.DEFAULT_NAMESPACE_HINT_KEY, schema);
        // With validation off, only the handler types decide which children are accepted.
        hints.put(DocumentFactory.VALIDATION_HINT, Boolean.FALSE);
        // Returns the value built by the root element's handler. Parser messages are logged at
        // WARNING.
        return DocumentFactory.getInstance(is, hints, Level.WARNING);
    }
}
