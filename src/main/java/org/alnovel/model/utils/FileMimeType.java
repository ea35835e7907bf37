package org.alnovel.model.utils;

import java.util.Arrays;
import java.util.List;

/**
 * The groups of file types which can be allowed for uploaded files. OTHERS stands for any MIME type
 * given explicitly.
 */
public enum FileMimeType {
    TEXT("text/plain"),
    HTML("text/html"),
    PDF("application/pdf"),
    RTF("application/rtf", "text/rtf"),
    MS_WORD("application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    MS_EXCEL("application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    MS_POWERPOINT("application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    OD_TEXT("application/vnd.oasis.opendocument.text"),
    OD_SPREADSHEET("application/vnd.oasis.opendocument.spreadsheet"),
    OD_PRESENTATION("application/vnd.oasis.opendocument.presentation"),
    IMAGE("image/*"),
    AUDIO("audio/*"),
    VIDEO("video/*"),
    /**
     * Has no types of its own. Explicit MIME types stand for it, and ModelHelper gives it no text.
     */
    OTHERS();

    private final List<String> mimeTypes;

    private FileMimeType(final String... mimeTypes) {
        // A fixed-size list shared by every caller of getMimeTypes. Setting an element would
        // change the constant for all of them.
        this.mimeTypes = Arrays.asList(mimeTypes);
    }

    /**
     * The MIME types in this group. A type ending in <code>/*</code> stands for all its subtypes.
     */
    public List<String> getMimeTypes() {
        return mimeTypes;
    }
}
