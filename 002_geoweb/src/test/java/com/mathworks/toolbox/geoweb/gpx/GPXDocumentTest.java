/*
 * Tests GPXDocument.read on small GPX documents written to temp files. The helper wraps the given
 * content in a <gpx> root with version, creator and the GPX 1.1 namespace, then reads it back
 * through a file: URL. One test walks every part of a full document, including nested and
 * top-level extensions that must be skipped. The others check that an unparsable number leaves no
 * value and that an unknown child with no fallback handler fails the whole parse.
 */
package com.mathworks.toolbox.geoweb.gpx;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.xml.sax.SAXException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class GPXDocumentTest {
    private static GPXDocument read(String content) throws Exception {
        File file = File.createTempFile("test", ".gpx");
        // The namespace must match XMLDocument.NAMESPACE, which the schema is registered under.
        Files.write(file.toPath(), ("<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
                                    + content + "</gpx>").getBytes("UTF-8"));
        return GPXDocument.read(file.toURI().toURL());
    }

    @Test
    public void readsAllPartsOfAGpx11Document() throws Exception {
        // The extensions inside metadata and wpt and the empty one at the end exist only to show
        // that unknown content is skipped and does not break the parse.
        GPXDocument gpx = read("<metadata><name>Walk</name><desc>Harbour</desc>"
            + "<author><name>Ann</name><email id=\"ann\" domain=\"example.com\"/><link href=\"http://a.example\"><text>A</text></link></author>"
            + "<copyright author=\"Ann\"><year>2024</year><license>CC</license></copyright>"
            + "<link href=\"http://w.example\"><text>W</text><type>text/html</type></link>"
            + "<time>2024-05-01T09:00:00Z</time><keywords>sea</keywords>"
            + "<bounds minlat=\"1\" minlon=\"2\" maxlat=\"3\" maxlon=\"4\"/><extensions><x><y/></x></extensions></metadata>"
            + "<wpt lat=\"42.5\" lon=\"-71.25\"><ele>12.5</ele><name>Start</name><sat>7</sat><link href=\"http://s.example\"/>"
            + "<extensions><z>1</z></extensions></wpt>"
            + "<rte><name>Quay</name><number>3</number><rtept lat=\"1\" lon=\"2\"/><rtept lat=\"3\" lon=\"4\"/></rte>"
            + "<trk><name>Track</name><trkseg><trkpt lat=\"5\" lon=\"6\"><ele>9</ele></trkpt><trkpt lat=\"7\" lon=\"8\"/></trkseg>"
            + "<trkseg><trkpt lat=\"9\" lon=\"10\"/></trkseg></trk><extensions/>");
        assertEquals("1.1", gpx.getVersion());
        assertEquals("test", gpx.getCreator());

        Metadata metadata = gpx.getMetadata();
        assertEquals("Walk", metadata.getName());
        assertEquals("Harbour", metadata.getDesc());
        assertEquals("Ann", metadata.getAuthor().getName());
        assertEquals("ann", metadata.getAuthor().getEmail().getID());
        assertEquals("example.com", metadata.getAuthor().getEmail().getDomain());
        assertEquals("A", metadata.getAuthor().getLink().getText());
        assertEquals("Ann", metadata.getCopyright().getAuthor());
        assertEquals("2024", metadata.getCopyright().getYear());
        assertEquals("CC", metadata.getCopyright().getLicense());
        assertEquals("http://w.example", metadata.getLink().getHref());
        assertEquals("text/html", metadata.getLink().getType());
        assertEquals("2024-05-01T09:00:00Z", metadata.getTime());
        assertEquals("sea", metadata.getKeywords());
        Metadata.Bounds bounds = metadata.getBounds();
        // The attributes are written in lat/lon order while Bounds stores lon first, so each
        // getter is checked against a distinct value to catch a swap.
        assertEquals(1.0, bounds.getMinLat(), 0);
        assertEquals(2.0, bounds.getMinLon(), 0);
        assertEquals(3.0, bounds.getMaxLat(), 0);
        assertEquals(4.0, bounds.getMaxLon(), 0);

        WayPoint wpt = gpx.getWayPoints().get(0);
        // Coordinates come back exactly as written, as strings, not as numbers.
        assertEquals("42.5", wpt.getLatitude());
        assertEquals("-71.25", wpt.getLongitude());
        assertEquals(12.5, (Double)wpt.getValue("ele"), 0);
        // sat is in WayPoint's double list, so "7" is read as 7.0.
        assertEquals(7.0, (Double)wpt.getValue("sat"), 0);
        assertEquals("Start", wpt.getValue("name"));
        assertEquals("http://s.example", wpt.getLink().getHref());

        Route route = gpx.getRoutes().get(0);
        assertEquals("Quay", route.getValue("name"));
        // The route's number is declared as a text child but is returned as a Double, 3.0.
        assertEquals(3.0, (Double)route.getValue("number"), 0);
        // Index 1 is the second rtept, which shows that route points keep their document order.
        assertEquals("3", route.getWayPoints().get(1).getLatitude());

        ArrayList<ArrayList<WayPoint>> segments = gpx.getTracks().get(0).getSegments();
        assertEquals("Track", gpx.getTracks().get(0).getValue("name"));
        // Two <trkseg> elements give two lists: the first holds two points, the second holds one.
        assertEquals(2, segments.size());
        assertEquals(9.0, (Double)segments.get(0).get(0).getValue("ele"), 0);
        assertEquals("7", segments.get(0).get(1).getLatitude());
        assertEquals("9", segments.get(1).get(0).getLatitude());
    }

    @Test
    public void aNumberThatDoesNotParseLeavesNoValue() throws Exception {
        // ele "abc" does not parse, so no value is stored under "ele" and getValue gives null. The
        // text child name is still stored.
        WayPoint wpt = read("<wpt lat=\"1\" lon=\"2\"><ele>abc</ele><name>X</name></wpt>").getWayPoints().get(0);
        assertNull(wpt.getValue("ele"));
        assertEquals("X", wpt.getValue("name"));
    }

    @Test
    public void anElementWithNoHandlerAndNoIgnoreHandlerFailsTheParse() throws Exception {
        try {
            // The test expects author to have no fallback for unknown names, so <nickname> fails
            // the parse with a SAXException that names the element.
            read("<metadata><author><nickname>A</nickname></author></metadata>");
            fail("the parse did not fail");
        } catch (SAXException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("nickname"));
        }
    }
}
