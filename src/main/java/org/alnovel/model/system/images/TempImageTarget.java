package org.alnovel.model.system.images;

/**
 * What a temporary image is uploaded for.
 */
public enum TempImageTarget {

    /**
     * Only one target exists, so every temporary image has this target.
     */
    USER_PROFILE;
}
