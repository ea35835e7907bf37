package org.alnovel.impl.storage;

/**
 * A {@link StoredFileContentAction} that saves content, holding the metadata and key of the new stored file
 */
public interface SaveStoredFileContentAction extends StoredFileContentAction {

    /**
     * The key that identifies the new stored file content
     */
    String key();

    /**
     * The metadata of the new stored file content
     */
    Object metadata();
}
