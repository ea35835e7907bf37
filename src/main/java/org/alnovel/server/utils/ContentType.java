/*
 * Lists the file content kinds the server knows about, each with a binary flag, a Spring MediaType
 * and lists of accepted mime types and file extensions. The lists are filled in the static block,
 * and the first entry of each list is the default one. The lookups by extension, file name and
 * mime type lowercase the input and scan the constants in declaration order. The first match wins,
 * and null is returned when nothing matches.
 */
package org.alnovel.server.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.springframework.http.MediaType;

/**
 * Types of content to upload / serve
 * 
 */
public enum ContentType {
    TEXT(false, MediaType.TEXT_PLAIN),
    HTML(false, MediaType.TEXT_HTML),
    XML(false, MediaType.TEXT_XML),
    CSS(false, MediaType.valueOf("text/css")),
    JSON(false, MediaType.APPLICATION_JSON),
    YAML(false, MediaType.valueOf("application/x-yaml")),
    JAVASCRIPT(false, MediaType.valueOf("text/javascript")),
    CSV(false, MediaType.valueOf("text/csv")),
    JPEG(true, MediaType.IMAGE_JPEG),
    GIF(true, MediaType.IMAGE_GIF),
    PNG(true, MediaType.IMAGE_PNG),
    PDF(true, MediaType.valueOf("application/pdf")),
    ZIP(true, MediaType.valueOf("application/zip")),
    SVG(false, MediaType.valueOf("image/svg+xml")),
    TTF(true, MediaType.valueOf("application/font-sfnt")),
    OTF(true, MediaType.valueOf("application/font-sfnt")),
    WOFF(true, MediaType.valueOf("application/font-woff")),
    EOT(true, MediaType.valueOf("application/vnd.ms-fontobject")),
    BIN(true, MediaType.APPLICATION_OCTET_STREAM);

    public static final int MIN_GZIP_LENGTH = 9;

    /**
     * For the given image type, return the corresponding content type
     */
    public static ContentType from(final ServerImageHelper.ImageType imageType) {
        // Only GIF, JPEG and PNG are mapped. Any other image type falls out of the switch and
        // reaches the exception.
        switch (imageType) {
            case GIF:
                return GIF;
            case JPEG:
                return JPEG;
            case PNG:
                return PNG;
        }
        throw new IllegalArgumentException("Unknown image type " + imageType);
    }

    /**
     * Get the content type for a possible extension (without the dot). Returns null when there's no match.
     */
    public static ContentType getByExtension(String extension) {
        if (extension == null) {
            return null;
        }
        // Lowercasing lets "JPG" match the "jpg" entry of JPEG.
        extension = extension.toLowerCase();
        for (ContentType ct : values()) {
            if (ct.extensions.contains(extension)) {
                return ct;
            }
        }
        return null;
    }

    /**
     * Get the content type for a possible filename. Returns null when there's no match.
     */
    public static ContentType getByFileName(final String fileName) {
        // Without a dot, lastIndexOf gives -1 and the whole name is treated as the extension, so
        // "png" alone resolves to PNG. "photo.JPG" resolves to JPEG, a trailing dot gives an empty
        // extension and null, and a null name throws inside the try, so it also returns null.
        try {
            final int pos = fileName.lastIndexOf('.');
            final String ext = fileName.substring(pos + 1);
            return getByExtension(ext);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Get the content type for a mime type. Returns null when there's no match.
     */
    public static ContentType getByMimeType(String mime) {
        if (mime == null) {
            return null;
        }
        // The match is exact after lowercasing, so a value carrying parameters such as "text/html;
        // charset=utf-8" finds nothing.
        mime = mime.toLowerCase();
        for (ContentType ct : values()) {
            // "application/font-sfnt" appears for both TTF and OTF, and declaration order makes
            // this lookup return TTF.
            if (ct.mimeTypes.contains(mime)) {
                return ct;
            }
        }
        return null;
    }

    /**
     * A new EnumSet is built on each call, so callers may change it without affecting later calls.
     */
    public static Collection<ContentType> images() {
        return EnumSet.of(JPEG, GIF, PNG);
    }

    /**
     * These two lists are not final because the static block assigns them after all constants have
     * been constructed.
     */
    private List<String> mimeTypes;
    private List<String> extensions;
    private final boolean binary;
    private final MediaType mediaType;

    private ContentType(final boolean binary, final MediaType mediaType) {
        this.binary = binary;
        this.mediaType = mediaType;
    }

    /** The default file extension */
    public String getExtension() {
        // The first listed extension, for example "jpg" for JPEG.
        return extensions.get(0);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /** The default mime type */
    public String getMimeType() {
        // The first listed mime type, which can differ from mediaType. For YAML this returns
        // "text/yaml" while getMediaType gives application/x-yaml.
        return mimeTypes.get(0);
    }

    public boolean isBinary() {
        return binary;
    }

    static {
        // Runs once, after every constant exists. Until it finishes, the lists are null and the
        // getters and lookups cannot work.
        TEXT.setMimeTypes("text/plain");
        TEXT.setExtensions("txt", "text");

        HTML.setMimeTypes("text/html");
        HTML.setExtensions("html", "htm");

        XML.setMimeTypes("text/xml", "application/xml");
        XML.setExtensions("xml");

        CSS.setMimeTypes("text/css");
        CSS.setExtensions("css");

        JSON.setMimeTypes("application/json");
        JSON.setExtensions("json", "map");

        YAML.setMimeTypes("text/yaml", "application/yaml", "application/x-yaml", "text/x-yaml");
        YAML.setExtensions("yaml", "yml");

        JAVASCRIPT.setMimeTypes("text/javascript", "application/javascript", "application/x-javascript");
        JAVASCRIPT.setExtensions("js");

        CSV.setMimeTypes("text/csv");
        CSV.setExtensions("csv");

        JPEG.setMimeTypes("image/jpeg", "image/jpg", "image/pjpeg");
        JPEG.setExtensions("jpg", "jpeg");

        GIF.setMimeTypes("image/gif");
        GIF.setExtensions("gif");

        PNG.setMimeTypes("image/png", "image/x-png");
        PNG.setExtensions("png");

        PDF.setMimeTypes("application/pdf");
        PDF.setExtensions("pdf");

        ZIP.setMimeTypes("application/zip", "application/x-zip");
        ZIP.setExtensions("zip");

        SVG.setMimeTypes("image/svg+xml");
        SVG.setExtensions("svg");

        TTF.setMimeTypes("application/font-sfnt", "application/x-font-ttf", "application/x-font-truetype");
        TTF.setExtensions("ttf");

        OTF.setMimeTypes("application/font-sfnt", "application/x-font-opentype");
        OTF.setExtensions("otf");

        WOFF.setMimeTypes("application/font-woff");
        WOFF.setExtensions("woff");

        EOT.setMimeTypes("application/vnd.ms-fontobject");
        EOT.setExtensions("eot");

        BIN.setMimeTypes("application/octet-stream");
        BIN.setExtensions("bin");
    }

    private void setExtensions(final String... exts) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        extensions = Arrays.asList(exts);
    }

    private void setMimeTypes(final String... types) {
        mimeTypes = Arrays.asList(types);
    }
}
