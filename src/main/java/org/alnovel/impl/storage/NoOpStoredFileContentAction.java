package org.alnovel.impl.storage;

/**
 * A save action whose work is already done and takes part in the transaction itself, so confirming or cancelling it
 * does nothing
 */
public class NoOpStoredFileContentAction implements SaveStoredFileContentAction {

    private final Object metadata;
    private final String key;

    /**
     * The DB manager passes the large object oid as metadata and its decimal string as key.
     */
    public NoOpStoredFileContentAction(final Object metadata, final String key) {
        this.metadata = metadata;
        this.key = key;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void confirm() {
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
