package examples;

import com.mathworks.toolbox.geoweb.gpx.GPXDocument;
import com.mathworks.toolbox.geoweb.gpx.Link;
import com.mathworks.toolbox.geoweb.gpx.Metadata;
import com.mathworks.toolbox.geoweb.gpx.Route;
import com.mathworks.toolbox.geoweb.gpx.Track;
import com.mathworks.toolbox.geoweb.gpx.WayPoint;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the GPX file or URL given on the command line and prints what it holds.
 *
 * Usage: GpxExample file-or-url
 */
public class GpxExample {
    private static String link(Link link) {
        return link == null ? "none" : link.getHref() + " (" + link.getText() + ")";
    }

    /**
     * Values such as name and ele are looked up by their element name.
     */
    private static String point(WayPoint wpt) {
        return wpt.getLatitude() + ", " + wpt.getLongitude() + " name " + wpt.getValue("name") + " ele " + wpt.getValue("ele");
    }

    public static void main(String[] args) throws Exception {
        // Text that starts with file:, http: or https: is taken as a URL; anything else is a path,
        // so "trip.gpx" becomes a file URL resolved against the working directory.
        URL url = args[0].matches("^(file|https?):.*") ? new URL(args[0]) : new File(args[0]).toURI().toURL();
        GPXDocument gpx = GPXDocument.read(url);
        System.out.println("version " + gpx.getVersion() + ", creator " + gpx.getCreator());
        Metadata metadata = gpx.getMetadata();
        if (metadata != null) {
            System.out.println("metadata: " + metadata.getName() + ": " + metadata.getDesc() + ", time " + metadata.getTime()
                               + ", keywords " + metadata.getKeywords() + ", link " + link(metadata.getLink()));
            Metadata.Author author = metadata.getAuthor();
            if (author != null) {
                System.out.println("  author " + author.getName() + ", link " + link(author.getLink())
                                   + (author.getEmail() == null ? "" : ", email " + author.getEmail().getID() + "@" + author.getEmail().getDomain()));
            }
            if (metadata.getCopyright() != null) {
                System.out.println("  copyright " + metadata.getCopyright().getAuthor() + " " + metadata.getCopyright().getYear()
                                   + ", " + metadata.getCopyright().getLicense());
            }
            Metadata.Bounds bounds = metadata.getBounds();
            if (bounds != null) {
                System.out.println("  bounds lat " + bounds.getMinLat() + " to " + bounds.getMaxLat() + ", lon " + bounds.getMinLon() + " to " + bounds.getMaxLon());
            }
        }
        for (WayPoint wpt : gpx.getWayPoints()) {
            System.out.println("way point " + point(wpt) + ", time " + wpt.getValue("time") + ", sym " + wpt.getValue("sym")
                               + ", sat " + wpt.getValue("sat") + ", link " + link(wpt.getLink()));
        }
        for (Route route : gpx.getRoutes()) {
            System.out.println("route " + route.getValue("name") + " number " + route.getValue("number"));
            for (WayPoint wpt : route.getWayPoints()) {
                System.out.println("  " + point(wpt));
            }
        }
        for (Track track : gpx.getTracks()) {
            System.out.println("track " + track.getValue("name"));
            int segment = 0;
            // Segments are numbered from 1 by the pre-increment.
            for (ArrayList<WayPoint> points : track.getSegments()) {
                System.out.println("  segment " + (++segment));
                for (WayPoint wpt : points) {
                    System.out.println("    " + point(wpt));
                }
            }
        }
    }
}
