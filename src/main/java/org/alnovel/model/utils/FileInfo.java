/*
 * Describes a file by name, content type, length and last-modified time, and carries its content
 * as a stream. The content property and its getter and setter are marked GwtIncompatible, so code
 * translated for the browser sees only the descriptive properties, while server code can also read
 * and write the stream. Nothing here derives the length or type from the content.
 */
package org.alnovel.model.utils;

import com.google.common.annotations.GwtIncompatible;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A file with its content, such as an uploaded file or a file returned by a script
 */
public class FileInfo extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, FileInfo> NAME = new BasicProperty<String, FileInfo>("name", String.class, FileInfo.class);
    public static final BasicProperty<String, FileInfo> CONTENT_TYPE = new BasicProperty<String, FileInfo>("contentType", String.class, FileInfo.class);
    /**
     * Length is an Integer, so it holds byte counts only up to Integer.MAX_VALUE, whereas
     * FileSizeUnit.nearestFileSize takes a long.
     */
    public static final BasicProperty<Integer, FileInfo> LENGTH = new BasicProperty<Integer, FileInfo>("length", Integer.class, FileInfo.class);
    public static final BasicProperty<Long, FileInfo> LAST_MODIFIED = new BasicProperty<Long, FileInfo>("lastModified", Long.class, FileInfo.class);
    /**
     * The stream type is a server class. This property, getContent and setContent must all stay
     * excluded from GWT translation together, because the accessors refer to this constant.
     */
    @GwtIncompatible
    public static final BasicProperty<org.alnovel.server.utils.SerializableInputStream, FileInfo> CONTENT = new BasicProperty<org.alnovel.server.utils.SerializableInputStream, FileInfo>("content",
            org.alnovel.server.utils.SerializableInputStream.class, FileInfo.class);

    @GwtIncompatible
    public org.alnovel.server.utils.SerializableInputStream getContent() {
        return get(CONTENT);
    }

    public String getContentType() {
        return get(CONTENT_TYPE);
    }

    /**
     * The time of the last modification, in milliseconds since 1970, if known
     */
    public Long getLastModified() {
        return get(LAST_MODIFIED);
    }

    public Integer getLength() {
        return get(LENGTH);
    }

    public String getName() {
        return get(NAME);
    }

    @GwtIncompatible
    public void setContent(final org.alnovel.server.utils.SerializableInputStream content) {
        set(CONTENT, content);
    }

    public void setContentType(final String contentType) {
        set(CONTENT_TYPE, contentType);
    }

    public void setLastModified(final Long lastModified) {
        set(LAST_MODIFIED, lastModified);
    }

    public void setLength(final Integer length) {
        set(LENGTH, length);
    }

    public void setName(final String name) {
        set(NAME, name);
    }
}
