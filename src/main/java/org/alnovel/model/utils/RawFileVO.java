package org.alnovel.model.utils;

/**
 * A stored file which is not an image
 */
public class RawFileVO extends StoredFileVO {

    private static final long serialVersionUID = 1L;

    /**
     * The qualified name as text, so it has to follow the class if it is renamed or moved.
     */
    public static final String CLASS_NAME = "org.alnovel.model.utils.RawFileVO";
}
