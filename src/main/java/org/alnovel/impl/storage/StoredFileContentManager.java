package org.alnovel.impl.storage;

import org.alnovel.entities.utils.StoredFile;
import org.alnovel.impl.CustomBean;
import org.alnovel.model.StoredFileException;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Interface for handling entity stored files direct content management. All methods throws {@link StoredFileException}
 */
public interface StoredFileContentManager extends CustomBean {

    /**
     * Property holding a comma-separated list of storage directory names, read by
     * StoredFileHandler.getStorageDirectories.
     */
    public static final String STORAGE_DIRECTORIES_PROPERTY = "directories";

    /**
     * Copies the content of a source file to a new stored file for the target
     */
    public SaveStoredFileContentAction copy(String storageDirectory, Object sourceMetadata)
            throws StoredFileException;

    /**
     * Returns the key for the specified stored file. The key is used to provide a way to identify uniquely each file.
     */
    public String getKey(StoredFile storedFile) throws StoredFileException;

    /**
     * Returns the metadata for the specified stored file.
     */
    public Object getMetadata(StoredFile storedFile) throws StoredFileException;

    /**
     * Indicates if the files are stored on DB
     */
    public default boolean isStoredOnDB() {
        // Defaults to content kept outside the database; implementations that keep it in the
        // database override this.
        return false;
    }

    /**
     * Opens the contents of the file specified by its metadata for reading. Invokers are responsible for closing the
     * return stream.
     */
    public SerializableInputStream open(Object metadata) throws StoredFileException;

    /**
     * Removes the file associated with the specified metadata. The actual removing operation may be deferred by
     * returning a {@link DelayedStoredFileContentAction}.
     */
    public StoredFileContentAction remove(Object metadata) throws StoredFileException;

    /**
     * Indicates if implementations of this needs a persistent instance of {@link StoredFile} to store metadata
     */
    public boolean requiresPersistentStoredFileToSetMetadata();

    /**
     * Sets the metadata of the specified stored file.
     */
    public void setMetadata(StoredFile storedFile, Object metadata) throws StoredFileException;

    /**
     * Saves the contents to a new stored file. The actual saving process may be deferred by returning a
     * {@link DelayedStoredFileContentAction}. The method does not take ownership of the stream, no matter the returned
     * value. That is, {@link SerializableInputStream#close()} must be manually invoked.
     *
     * @return The action holding the metadata for the new stored file
     */
    public SaveStoredFileContentAction store(String storageDirectory, SerializableInputStream in)
            throws StoredFileException;

    /**
     * Indicate if this implementation support storage directories
     */
    public boolean supportStorageDirectories();
}
