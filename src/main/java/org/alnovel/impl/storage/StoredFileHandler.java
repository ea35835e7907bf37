/*
 * Declares the operations that read, save, copy, move and remove the content of stored-file
 * entities, including the choice of storage directory. A static helper reads the configured
 * storage directory names for both handler and content manager.
 */
package org.alnovel.impl.storage;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.Set;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.StoredFileException;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public interface StoredFileHandler {

    /**
     * Shared by FsStoredFileContentManagerImpl.initialize and
     * StoredFileHandlerImpl.getStorageDirectories, so both see the same directory list. The
     * comma-separated "directories" property, for example "docs,images", becomes a set holding
     * docs and images, with duplicates collapsed.
     */
    public static Set<String> getStorageDirectories(AlnovelProperties alnovelProperties) {
        String directories = alnovelProperties.getStoredFileContentManagerProperties().getProperty(StoredFileContentManager.STORAGE_DIRECTORIES_PROPERTY, "");
        return CollectionHelper.asSet(StringHelper.splitTrimming(directories, ","));
    }

    public void copy(StoredFile source, StoredFile target) throws StoredFileException;

    public BooleanExpression customFieldEquals(EntityPath<?> entityPath, CustomField<?, ?, ?> customField);

    public <T extends StoredFile> T find(Class<T> clazz, long id) throws StoredFileException, EntityNotFoundException;

    public byte[] getBytes(StoredFile storedFile) throws StoredFileException, EntityNotFoundException;

    public SerializableInputStream getContent(StoredFile storedFile) throws StoredFileException,
            EntityNotFoundException;

    public Set<String> getStorageDirectories();

    /**
     * A null result means the file has no storage directory of its own;
     * FsStoredFileContentManagerImpl then places it directly under a random subdirectory of the
     * root.
     */
    public String getStorageDirectory(StoredFile storedFile);

    public boolean isStoredOnDB();

    /**
     * Unlike copy, a move leaves the content where it is and hands the source's metadata to the
     * target.
     */
    public void move(StoredFile source, StoredFile target) throws StoredFileException;

    public void remove(long id) throws StoredFileException, EntityNotFoundException;

    public void save(StoredFile storedFile, SerializableInputStream in) throws StoredFileException;

    public boolean supportStorageDirectories();

}
