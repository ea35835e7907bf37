/*
 * Keeps stored-file content as PostgreSQL large objects through NativeQueryHandler. The metadata
 * is the large object's Long oid, which is written against the StoredFile's row id. That is why a
 * persistent StoredFile is required first and why the entity's own metadata field is cleared.
 * Unlike the S3 manager, copy, store and remove act at once. Copy and store return a
 * NoOpStoredFileContentAction carrying the oid and its string key.
 */
package org.alnovel.impl.storage;

import java.io.InputStream;

import org.alnovel.entities.utils.StoredFile;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.StoredFileException;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stored file content manager which stores the content into the database.
 */
public class DbStoredFileContentManagerImpl implements StoredFileContentManager {

    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    @Override
    public SaveStoredFileContentAction copy(String storageDirectory, Object sourceMetadata) throws StoredFileException, EntityNotFoundException {
        try {
            // The large object is copied at once, not on confirm. The new oid becomes both the
            // metadata and the key.
            Long targetOid = nativeQueryHandler.copyLargeObject((Long) sourceMetadata);
            return new NoOpStoredFileContentAction(targetOid, targetOid.toString());
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error copying content with id %s", sourceMetadata), e);
        }
    }

    @Override
    public String getKey(StoredFile storedFile) throws StoredFileException {
        // The key is the oid in decimal, for example oid 16403 gives "16403".
        return getMetadata(storedFile).toString();
    }

    @Override
    public Object getMetadata(StoredFile storedFile) throws StoredFileException {
        try {
            return nativeQueryHandler.getObjectId(storedFile.getId());
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error retrieving metadata for %s", storedFile), e);
        }
    }

    @Override
    public SerializableInputStream open(Object metadata) {
        try {
            InputStream rawIn = nativeQueryHandler.openLargeObject((Long) metadata);
            SerializableInputStream is = new SerializableInputStream(rawIn);
            is.forceCopyToFile();
            return is;
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error retrieving content with id %s", metadata), e);
        }
    }

    @Override
    public StoredFileContentAction remove(Object metadata) {
        // Null metadata means there is no content to delete. In both branches no action is
        // returned, because deletion is immediate.
        if (metadata == null) {
            return null;
        }
        try {
            nativeQueryHandler.deleteLargeObject((Long) metadata);
            return null;
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error deleting content with id %s", metadata), e);
        }
    }

    @Override
    public boolean requiresPersistentStoredFileToSetMetadata() {
        // setMetadata writes the oid against storedFile.getId(), so the entity must already have a
        // row id.
        return true;
    }

    @Override
    public void setMetadata(StoredFile storedFile, Object metadata) throws StoredFileException {
        try {
            nativeQueryHandler.setObjectId(storedFile.getId(), (Long) metadata);
            // The oid now lives in the database row, so the entity's own metadata field is set to
            // null.
            storedFile.setMetadata(null);
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error setting metadata for id %s", storedFile.getId()), e);
        }
    }

    @Override
    public boolean isStoredOnDB() {
        return true;
    }

    @Override
    public SaveStoredFileContentAction store(String storageDirectory, SerializableInputStream in) {
        try {
            // The content is written immediately. The finally block closes the input stream
            // whether the write succeeds or fails.
            Long oid = nativeQueryHandler.writeLargeObject(in);
            return new NoOpStoredFileContentAction(oid, oid.toString());
        } catch (Exception e) {
            throw new StoredFileException("Error saving content", e);
        } finally {
            IOHelper.close(in);
        }
    }

    @Override
    public boolean supportStorageDirectories() {
        // All content is kept in the database
        return false;
    }
}
