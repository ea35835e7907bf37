package org.alnovel.impl.storage;

/**
 * A save action that does its work only when confirmed. Cancelling it does nothing.
 */
public abstract class DelayedSaveStoredFileContentAction extends DelayedStoredFileContentAction implements SaveStoredFileContentAction {

    private final Object metadata;
    private final String key;

    /**
     * The caller supplies both values. The S3 copy passes the same "bucket/key" string for each.
     */
    public DelayedSaveStoredFileContentAction(final Object metadata, final String key) {
        this.metadata = metadata;
        this.key = key;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public Object metadata() {
        return metadata;
    }
}
