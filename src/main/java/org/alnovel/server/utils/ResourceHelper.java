/*
 * Resolves resource names to URLs, either as existing files on disk or through the class's own
 * classpath lookup, and reports a resource's size, its children, or its content. getSize and
 * listResources both go through getResource and then branch on the URL protocol: "file" and "vfs"
 * URLs are read as local files, while "jar" URLs open the enclosing archive through openJarFile
 * and close it again before returning. getName and getParentName split paths on a separator chosen
 * by getSeparator, so Windows drive paths split on backslashes.
 */
package org.alnovel.server.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ResourceHelper {

    /**
     * Joins with exactly one slash unless the parent already ends in one: ("a", "b") and ("a/",
     * "b") both give "a/b"; a null parent returns the resource unchanged.
     */
    public static String getFullName(final String parent, final String resource) {
        if (parent == null || resource == null) {
            return resource;
        }
        if (parent.endsWith("/")) {
            return parent + resource;
        } else {
            return parent + '/' + resource;
        }
    }

    /**
     * Getting the file/dir name
     */
    public static String getName(String resource) {
        if (resource == null) {
            return null;
        }
        final String separator = getSeparator(resource);
        // A trailing separator is dropped first so a directory path still yields its last segment,
        // e.g. "a/b/c/" gives "c".
        resource = StringUtils.removeEnd(resource, separator);
        final int pos = resource.lastIndexOf(separator);
        return pos < 0 ? resource : resource.substring(pos + 1);
    }

    /**
     * Same trimming as getName but keeps the part before the last separator: "a/b/c/" gives "a/b",
     * and a name with no separator gives the empty string.
     */
    public static String getParentName(String resource) {
        if (resource == null) {
            return null;
        }
        final String separator = getSeparator(resource);
        resource = StringUtils.removeEnd(resource, separator);
        final int pos = resource.lastIndexOf(separator);
        return pos < 0 ? "" : resource.substring(0, pos);
    }
    /**
     * Obtains a resource URL. This is similar to {@link Class#getResource(String)} for class paths, and is able to cope with absolute
     * file paths
     */
    public static URL getResource(final String resource) {
        // A resource can either be a full path or a classloader path
        final File file = new File(resource);
        // The file system is checked first, so an existing file with the same path wins over a
        // classpath resource of that name.
        if (file.exists()) {
            // We want an URL pointing to this file
            try {
                return file.toURI().toURL();
            } catch (final MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        } else {
            // Returns null when the classpath has no such resource, which every caller treats as
            // "not found".
            return ResourceHelper.class.getResource(resource);
        }
    }

    /**
     * Obtains the resource size. This is similar to {@link Class#getResource(String)} for class paths, and is able to cope with absolute file
     * paths.
     * 
     * @return The resource size, or <code>-1</code> if not found
     */
    public static long getSize(final String resource) {
        URL resourceUrl = getResource(resource);
        if (resourceUrl == null) {
            return -1L;
        }

        final String protocol = resourceUrl.getProtocol();
        if (protocol.equals("file") || resourceUrl.getProtocol().equals("vfs")) {
            // Local file
            if (resourceUrl.getProtocol().equals("vfs")) {
                // Converts it to file
                try {
                    // The vfs URL keeps its host and path and only swaps the protocol, so
                    // FileUtils.toFile can map it to a File.
                    resourceUrl = new URL("file", resourceUrl.getHost(), resourceUrl.getFile());
                } catch (final MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
            return FileUtils.toFile(resourceUrl).length();
        } else if (protocol.equals("jar")) {
            // Inside a jar file
            final JarFile jarFile = openJarFile(resourceUrl);
            try {
                // Jar entry names have no leading slash
                final ZipEntry entry = jarFile.getEntry(StringUtils.removeStart(resource, "/"));
                // ZipEntry.getSize can itself report -1 when the archive does not record the size,
                // which matches the not-found value.
                return entry == null ? -1L : entry.getSize();
            } finally {
                IOUtils.closeQuietly(jarFile);
            }
        } else {
            throw new IllegalStateException("Unsupported URL protocol: " + resourceUrl);
        }
    }

    /**
     * Lists all resource children. This is similar to {@link ClassLoader#getResources(String)} for class paths, and is able to cope with
     * absolute file paths.
     */
    public static List<String> listResources(String resource) {
        URL resourceUrl = getResource(resource);
        if (resourceUrl == null) {
            return null;
        }

        final String protocol = resourceUrl.getProtocol();
        if (protocol.equals("file") || resourceUrl.getProtocol().equals("vfs")) {
            // Local file
            if (resourceUrl.getProtocol().equals("vfs")) {
                // Converts it to file
                try {
                    resourceUrl = new URL("file", resourceUrl.getHost(), resourceUrl.getFile());
                } catch (final MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
            final File file = FileUtils.toFile(resourceUrl);
            // listFiles returns null when the path is not a directory or cannot be read, so that
            // case yields an empty list rather than null.
            final File[] files = file.listFiles();
            if (files == null) {
                return Collections.emptyList();
            }
            final List<String> result = new ArrayList<String>(files.length);
            for (final File child : files) {
                String absolutePath = child.getAbsolutePath();
                // Separators are normalised so callers always receive forward-slash paths.
                if (File.separatorChar != '/') {
                    absolutePath = absolutePath.replace(File.separatorChar, '/');
                }
                result.add(absolutePath);
            }
            return result;
        } else if (protocol.equals("jar")) {
            // Inside a jar file
            if (resource.startsWith("/")) {
                resource = resource.substring(1);
            }
            // Jar entries of a directory are named with a trailing slash, so the prefix test needs
            // one; an empty resource means the archive root.
            String folder = resource.isEmpty() || resource.endsWith("/") ? resource : resource + '/';
            final JarFile jarFile = openJarFile(resourceUrl);
            final List<String> result = new ArrayList<String>();
            try {
            final Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                final JarEntry entry = entries.nextElement();
                final String name = entry.getName();
                // Keeps only direct children. With resource "img": "img/a.png" has a slash at 3
                // and none after, so it is added; "img/sub/" has its next slash as the last
                // character, so it is added as a subdirectory; "img/sub/x.png" has an inner slash
                // at 7 that is not last, so it is skipped.
                if (name.startsWith(folder) && !name.equals(resource) && !name.equals(folder)) {
                    int nextSlash = name.indexOf('/', resource.length());
                    if (nextSlash >= 0) {
                        int idx = name.indexOf('/', nextSlash + 1);
                        if (idx < 0 || idx + 1 == name.length()) {
                            // The leading slash makes the result usable again as an absolute
                            // classpath name for getResource.
                            result.add("/" + name);
                        }
                    } else {
                        result.add("/" + name);
                    }
                }
            }
            } finally {
                IOUtils.closeQuietly(jarFile);
            }
            return result;
        } else {
            throw new IllegalStateException("Unsupported URL protocol: " + resourceUrl);
        }
    }

    /**
     * Content is decoded as UTF-8 whatever the platform default is; a missing resource gives null
     * instead of an exception.
     */
    public static Reader openReader(final String resource) throws IOException {
        final InputStream is = openStream(resource);
        return is == null ? null : new InputStreamReader(is, "UTF-8");
    }

    public static InputStream openStream(final String resource) throws IOException {
        final URL url = getResource(resource);
        return url == null ? null : url.openStream();
    }

    public static String readContent(final String resource) throws IOException {
        final Reader is = openReader(resource);
        // Null means the resource was not found; otherwise the reader is handed to IOHelper to
        // collect the text.
        return is == null ? null : IOHelper.readContentAndClose(is);
    }

    private static String getSeparator(final String resource) {
        // A path such as "C:\dir" or a "file:/" path on a platform whose separator is a backslash
        // uses "\"; everything else uses "/".
        return resource.matches("\\w\\:\\\\.*") || resource.startsWith("file:/") && File.separatorChar == '\\' ? "\\" : "/";
    }

    private static JarFile openJarFile(final URL resourceUrl) {
        final String path = resourceUrl.getPath();
        // A jar URL path looks like "file:/path/app.jar!/entry", so skipping the five characters
        // of "file:" and cutting at "!" leaves the archive path, which is then percent-decoded.
        final String jarPath = path.substring(5, path.indexOf("!"));
        try {
            return new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
        } catch (final Exception e) {
            throw new IllegalStateException("Error opening jar file", e);
        }
    }
}
