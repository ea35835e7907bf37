package org.alnovel.server.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class ResourceHelper {

    /**
     * Returns the full resource name, based on the directory name
     */
    public static String getFullName(final String parent, final String resource) {
        // With no parent the resource name is kept unchanged, and a null resource gives null.
        if (parent == null || resource == null) {
            return resource;
        }
        if (parent.endsWith("/")) {
            return parent + resource;
        }
        return parent + "/" + resource;
    }

    /**
     * Returns the resource name, excluding the directories
     */
    public static String getName(final String resource) {
        if (resource == null) {
            return null;
        }
        String separator = getSeparator(resource);
        // A trailing separator is dropped first, so "a/b/" gives "b" rather than an empty string.
        String name = StringUtils.removeEnd(resource, separator);
        int pos = name.lastIndexOf(separator);
        if (pos < 0) {
            return name;
        } else {
            return name.substring(pos + 1);
        }
    }

    /**
     * Returns the name of the parent resource. In the case of "resource in the root" (no separators on the path), returns the
     * empty string
     */
    public static String getParentName(final String resource) {
        if (resource == null) {
            return null;
        }
        String separator = getSeparator(resource);
        // Also drops a trailing separator, so "a/b/" gives "a", and "b" gives "".
        String name = StringUtils.removeEnd(resource, separator);
        int pos = name.lastIndexOf(separator);
        if (pos < 0) {
            return "";
        } else {
            return name.substring(0, pos);
        }
    }

    /**
     * Returns the resource URL, either from the file system or from the classpath
     */
    public static URL getResource(final String resource) {
        // A file system path takes precedence over a classpath resource of the same name.
        File file = new File(resource);
        if (file.exists()) {
            try {
                return file.toURI().toURL();
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        return ResourceHelper.class.getResource(resource);
    }

    /**
     * Returns the classpath resource raw length in bytes
     */
    public static long getSize(final String resource) {
        URL url = getResource(resource);
        if (url == null) {
            return -1;
        }
        String protocol = url.getProtocol();
        // A "vfs" URL is treated as a file by rebuilding it with the "file" protocol, keeping host
        // and path.
        if (protocol.equals("file") || url.getProtocol().equals("vfs")) {
            if (url.getProtocol().equals("vfs")) {
                // Simulate a file URL
                try {
                    url = new URL("file", url.getHost(), url.getFile());
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Returns 0 for a file that cannot be found, per java.io.File.length; -1 only when the
            // URL cannot be resolved.
            return FileUtils.toFile(url).length();
        } else if (protocol.equals("jar")) {
            // The opened JarFile is closed once the entry is read.
            try (JarFile jar = openJarFile(url)) {
                // Jar entry names have no leading slash
                ZipEntry entry = jar.getEntry(StringUtils.removeStart(resource, "/"));
                // Can also be -1 when the entry's size is not recorded in the archive.
                return entry == null ? -1 : entry.getSize();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalStateException("Unsupported URL protocol: " + url);
        }
    }

    /**
     * Returns a list of the resources inside this resource (listing a directory contents). A list is returned with the full path.
     */
    public static List<String> listResources(final String resource) {
        URL url = getResource(resource);
        if (url == null) {
            return null;
        }
        String protocol = url.getProtocol();
        String path = resource;
        if (protocol.equals("file") || url.getProtocol().equals("vfs")) {
            if (url.getProtocol().equals("vfs")) {
                try {
                    url = new URL("file", url.getHost(), url.getFile());
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
            File[] files = FileUtils.toFile(url).listFiles();
            if (files == null) {
                // An empty list when the URL is not a readable directory, whereas null means the
                // resource was not found.
                return Collections.emptyList();
            } else {
                List<String> result = new ArrayList<String>(files.length);
                for (File file : files) {
                    // Returns absolute file system paths here, while the jar branch returns paths
                    // relative to the classpath root.
                    String filePath = file.getAbsolutePath();
                    if (File.separatorChar != '/') {
                        // Convert paths to unix-style
                        filePath = filePath.replace(File.separatorChar, '/');
                    }
                    result.add(filePath);
                }
                return result;
            }
        } else if (protocol.equals("jar")) {
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            String pathWithSlash = path + "/";
            String prefix = path.isEmpty() || path.endsWith("/") ? path : pathWithSlash;
            try (JarFile jar = openJarFile(url)) {
                Enumeration<JarEntry> entries = jar.entries();
                List<String> result = new ArrayList<String>();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Matches entries inside the directory only. The directory entry itself is
                    // excluded.
                    if (name.startsWith(prefix) && !name.equals(path) && !name.equals(pathWithSlash)) {
                        // name starts with the path. Check if it's a subdirectory or not
                        int nextSlash = name.indexOf('/', path.length());
                        if (nextSlash >= 0) {
                            // Keeps direct children only, files like path/x or directories like
                            // path/x/; deeper entries like path/x/y are skipped.
                            int lastAcceptableSlash = name.indexOf('/', nextSlash + 1);
                            if (lastAcceptableSlash < 0 || lastAcceptableSlash + 1 == name.length()) {
                                // Something like path/xx/ -> Archive entries can be marked as dirs by having a "/" in the end
                            } else {
                                continue;
                            }
                        }
                        // A leading slash is added so results can be passed back to getResource.
                        result.add("/" + name);
                    }
                }
                return result;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalStateException("Unsupported URL protocol: " + url);
        }
    }

    /**
     * Opens the resource for reading and returns its reader
     */
    public static Reader openReader(final String resource) throws IOException {
        InputStream in = openStream(resource);
        // Always decoded as UTF-8. Null when the resource is missing, so callers must check before
        // use.
        return in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /**
     * Opens the resource and returns its stream for reading
     */
    public static InputStream openStream(final String resource) throws IOException {
        URL url = getResource(resource);
        return url == null ? null : url.openStream();
    }

    /**
     * Reads and returns the whole contents of the given resource as a string
     */
    public static String readContent(final String resource) throws IOException {
        Reader in = openReader(resource);
        return in == null ? null : IOHelper.readContentAndClose(in);
    }

    private static String getSeparator(final String name) {
        // Matches a drive letter path such as "C:\A"; anything else uses "/".
        if (name.matches("\\w\\:\\\\.*") || (name.startsWith("file:/") && File.separatorChar == '\\')) {
            // A windows path like "C:\A\B", or a file URL in a windows system
            return "\\";
        }
        return "/";
    }

    private static JarFile openJarFile(final URL url) {
        // Skips the "file:" prefix (5 characters) and keeps the part before "!", which is the jar
        // path in a "jar:file:...!/entry" URL.
        String jarPath = url.getPath().substring(5, url.getPath().indexOf("!"));
        try {
            // The path is URL-decoded, so escapes such as %20 become spaces.
            JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
            return jar;
        } catch (Exception e) {
            throw new IllegalStateException("Error opening jar file", e);
        }
    }
}
