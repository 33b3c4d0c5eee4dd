// Stand-in for the component runtime's MWCtfClassLoaderSource (the real runtime can't be had).
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;

/**
 * Finds the component's function files (*.m) as resources of a class's package, in a class
 * folder or a jar, and extracts them to the extract location.
 */
public class MWCtfClassLoaderSource extends MWCtfSource {
    private final Class fClass;

    public MWCtfClassLoaderSource(Class cls) {
        fClass = cls;
    }

    /**
     * Unlike the real runtime, which extracts the component's packaged archive found through the
     * class loader, this stub only copies the loose .m files kept beside the class into the target
     * folder.
     */
    public File getComponentFolder(MWCtfExtractLocation location, String componentId) throws MWException {
        if (location == null) {
            location = MWCtfExtractLocation.EXTRACT_TO_CACHE;
        }
        File target = new File(location.getFolder(), componentId);
        try {
            List<String> names = new ArrayList<String>();
            URL url = fClass.getResource(fClass.getSimpleName() + ".class");
            if ("jar".equals(url.getProtocol())) {
                String prefix = fClass.getPackage().getName().replace('.', '/') + "/";
                JarURLConnection connection = (JarURLConnection)url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<? extends java.util.zip.ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(prefix) && name.endsWith(".m") && name.indexOf('/', prefix.length()) < 0) {
                            names.add(name.substring(prefix.length()));
                        }
                    }
                }
            } else {
                for (String name : new File(url.toURI()).getParentFile().list()) {
                    if (name.endsWith(".m")) {
                        names.add(name);
                    }
                }
            }
            if (names.isEmpty()) {
                throw new MWException("No component files beside " + fClass.getName());
            }
            target.mkdirs();
            for (String name : names) {
                try (InputStream in = fClass.getResourceAsStream(name)) {
                    Files.copy(in, new File(target, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new MWException("Cannot extract the component to " + target + ": " + e.getMessage(), e);
        }
        return target;
    }
}
