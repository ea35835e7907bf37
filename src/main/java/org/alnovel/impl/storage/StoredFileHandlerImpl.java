/*
 * Pairs stored-file entities with the injected StoredFileContentManager. The entity holds the
 * metadata, and the manager reads and writes the bytes. Each content action the manager returns is
 * registered with StoredFileTransactionEndListener instead of being left to the caller.
 * getContent, copy and move first take a STORED_FILE lock on the source's content key. save and
 * copyOrMove schedule removal of a persistent file's previous content before setting the new
 * metadata. getStorageDirectory picks a directory from the entity that owns the file.
 */
package org.alnovel.impl.storage;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.EntityPathBase;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.alnovel.entities.contentmanagement.DocumentFile;
import org.alnovel.entities.contentmanagement.UserDocument;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.system.TempFile;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.StoredFileException;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StoredFileHandlerImpl extends BaseNetworkedHandlerImpl implements StoredFileHandler {

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, one hour; this is the timeout given to every lockHandler.lock
     * call in this class.
     */
    protected static final long TIMEOUT_MILLIS = 1000 * 60 * 60L;
    @Autowired
    private StoredFileContentManager storedFileContentManager;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private ImageHandler imageHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;
    /**
     * Filled on the first getStorageDirectories call made while the manager supports directories,
     * and reused afterwards.
     */
    private Set<String> storageDirectories;

    @Override
    public final void copy(final StoredFile source, final StoredFile target) throws StoredFileException {
        copyOrMove(source, target, false);
    }

    @Override
    public BooleanExpression customFieldEquals(EntityPath<?> entityPath, CustomField<?, ?, ?> customField) {
        // Scans the query path's public methods for those returning an EntityPathBase, calls each
        // one, and returns an equality test for the first whose entity type accepts the custom
        // field. Java does not specify the order of getMethods, so the winner is not fixed when
        // several match.
        if (customField != null) {
            for (Method method : entityPath.getClass().getMethods()) {
                if (EntityPathBase.class.isAssignableFrom(method.getReturnType())) {
                    EntityPathBase entity = (EntityPathBase) MethodHelper.invoke(entityPath, method.getName());
                    if (entity.getType().isInstance(customField)) {
                        return entity.eq(customField);
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public final <T extends StoredFile> T find(final Class<T> clazz, final long id)
            throws EntityNotFoundException {
        // Delegates to the base handler's lookup.
        return super.find(clazz, id);
    }

    @Override
    public byte[] getBytes(final StoredFile storedFile) throws StoredFileException, EntityNotFoundException {
        // Reads the whole content into memory, and try-with-resources closes the stream that
        // getContent opened.
        try (InputStream in = getContent(storedFile)) {
            return IOUtils.toByteArray(in);
        } catch (IOException e) {
            throw new StoredFileException("Error reading bytes from input", e);
        }
    }

    @Override
    public SerializableInputStream getContent(final StoredFile storedFile) throws StoredFileException,
            EntityNotFoundException {
        // Transient files have no stored content yet, so they are rejected before their metadata
        // is read.
        checkPersistent(storedFile);
        final String key = storedFileContentManager.getKey(storedFile);
        try {
            // Waits on the content key so that no concurrent operation holding the same lock is
            // working on this content while it is opened.
            lockHandler.lock(LockType.STORED_FILE, key, TIMEOUT_MILLIS);
        } catch (LockAcquisitionException e) {
            throw new StoredFileException("Error waiting for content availability (key = " + key + ")", e);
        }
        // The caller owns the returned stream and must close it.
        return storedFileContentManager.open(storedFileContentManager.getMetadata(storedFile));
    }

    @Override
    public Set<String> getStorageDirectories() {
        // Returns an empty set when the manager does not support directories, even if the property
        // lists some.
        if (!storedFileContentManager.supportStorageDirectories()) {
            return Collections.emptySet();
        }
        if (storageDirectories == null) {
            storageDirectories = StoredFileHandler.getStorageDirectories(alnovelProperties);
        }
        return storageDirectories;
    }

    @Override
    public String getStorageDirectory(final StoredFile storedFile) {
        if (storedFile instanceof DocumentFile) {
            DocumentFile docFile = (DocumentFile) storedFile;
            // Only documents whose nature is USER get the owning user's individual document
            // directory; any other document nature yields null.
            UserDocument userDoc = docFile.getDocument().getNature() == DocumentNature.USER ? (UserDocument) docFile.getDocument() : null;
            return userDoc == null ? null : configurationHandler.getAccessor(userDoc.getUser()).getIndividualDocumentDirectory();
        } else if (storedFile instanceof CustomFieldValueFile) {
            return ((CustomFieldValueFile) storedFile).getCustomFieldValue().getField().getStorageDirectory();
        } else if (storedFile instanceof CustomFieldValueImage) {
            return ((CustomFieldValueImage) storedFile).getCustomFieldValue().getField().getStorageDirectory();
        } else if (storedFile instanceof TempImage) {
            CustomField<?, ?, ?> customField = ((TempImage) storedFile).getCustomField();
            // Temporary images and files use their custom field's directory, or null when they
            // have no custom field.
            return customField == null ? null : customField.getStorageDirectory();
        } else if (storedFile instanceof TempFile) {
            CustomField<?, ?, ?> customField = ((TempFile) storedFile).getCustomField();
            return customField == null ? null : customField.getStorageDirectory();
        }
        return null;
    }

    @Override
    public boolean isStoredOnDB() {
        return storedFileContentManager.isStoredOnDB();
    }

    @Override
    public final void move(final StoredFile source, final StoredFile target) throws StoredFileException {
        copyOrMove(source, target, true);
    }

    @Override
    public final void remove(final long id) throws StoredFileException, EntityNotFoundException {
        // Passing null metadata makes doRemove read it from the found entity.
        doRemove(find(StoredFile.class, id), null);

    }

    @Override
    public final void save(final StoredFile storedFile, final SerializableInputStream in)
            throws StoredFileException {
        // A new entity is persisted before its content is stored. For an existing entity with
        // metadata, removal of the old content is scheduled first.
        if (storedFile.isTransient()) {
            // New file
            persist(storedFile);
        } else {
            // Existing file. Remove the old content
            Object metadata = storedFileContentManager.getMetadata(storedFile);
            if (metadata != null) {
                StoredFileContentAction removeAction = storedFileContentManager.remove(metadata);
                StoredFileTransactionEndListener.addFor(removeAction);
            }
        }
        try {
            // The new content goes to the directory chosen by getStorageDirectory, and the
            // metadata is set from the action at once. The finally block closes the stream even
            // when store fails, since store itself never takes ownership.
            SaveStoredFileContentAction storeAction = storedFileContentManager.store(getStorageDirectory(storedFile), in);
            StoredFileTransactionEndListener.addFor(storeAction);
            storedFileContentManager.setMetadata(storedFile, storeAction.metadata());
        } finally {
            IOHelper.close(in);
        }
    }

    /**
     * Returns the previous manager so the caller can put it back after the swap.
     */
    public StoredFileContentManager setStoredFileContentManager(final StoredFileContentManager storedFileContentManager) {
        StoredFileContentManager tmp = this.storedFileContentManager;
        this.storedFileContentManager = storedFileContentManager;
        return tmp;
    }

    @Override
    public boolean supportStorageDirectories() {
        return storedFileContentManager.supportStorageDirectories();
    }

    private void checkPersistent(final StoredFile storedFile) throws EntityNotFoundException {
        if (storedFile.isTransient()) {
            throw new EntityNotFoundException(StoredFile.class);
        }
    }

    /**
     * Copies the descriptive fields, and for image pairs also the size and key. A move keeps the
     * source key. A copy assigns a new key when the target has none or shares the source's. For
     * example, source key "a" with target key "a" gets a new key, while target key "b" is kept.
     */
    private void copyData(final StoredFile source, final StoredFile target, final boolean move) {
        target.setContentType(source.getContentType());
        target.setLastModified(source.getLastModified());
        target.setLength(source.getLength());
        target.setName(source.getName());
        if (source instanceof Image && target instanceof Image) {
            Image sourceImage = (Image) source;
            Image targetImage = (Image) target;
            targetImage.setWidth(sourceImage.getWidth());
            targetImage.setHeight(sourceImage.getHeight());
            if (move) {
                targetImage.setKey(sourceImage.getKey());
            } else if (targetImage.getKey() == null || targetImage.getKey().equals(sourceImage.getKey())) {
                targetImage.setKey(imageHandler.newKey());
            }
            targetImage.setConvertedToJpeg(sourceImage.isConvertedToJpeg());
        }
    }

    /**
     * Performs both copy or move operation, depending on the <code>move</code> parameter
     *
     * @param source
     * @param target
     * @param move
     * @throws StoredFileException
     */
    private void copyOrMove(final StoredFile source, final StoredFile target, final boolean move)
            throws StoredFileException {
        // Metadata fields are copied to the target before the lock is taken, so they change even
        // if the lock then times out.
        checkPersistent(source);
        copyData(source, target, move);
        final String sourceKey = storedFileContentManager.getKey(source);
        try {
            lockHandler.lock(LockType.STORED_FILE, sourceKey, TIMEOUT_MILLIS);
        } catch (LockAcquisitionException e) {
            throw new StoredFileException("Error waiting for content availability (key = " + sourceKey + ")", e);
        }
        final Object targetMetadata;
        // A move reuses the source's metadata for the target, so no bytes are copied; only the
        // source entity is removed.
        if (move) {
            // Moving - delete the source
            targetMetadata = storedFileContentManager.getMetadata(source);
            remove(source);
        } else {
            // Copying
            Object sourceMetadata = storedFileContentManager.getMetadata(source);

            // The copy lands in the target's storage directory.
            SaveStoredFileContentAction copyAction = storedFileContentManager.copy(getStorageDirectory(target), sourceMetadata);
            // The copy action is registered, and with FsStoredFileContentManagerImpl the bytes are
            // only copied when it is confirmed.
            StoredFileTransactionEndListener.addFor(copyAction);

            targetMetadata = copyAction.metadata();
        }
        // Wrapped in a Runnable so that it can be run either before or after the target is
        // persisted.
        Runnable setMetadata = () -> storedFileContentManager.setMetadata(target, targetMetadata);
        // A transient target is persisted here. The metadata is set before persist unless the
        // manager needs a persistent entity, in which case it is cleared, the entity is persisted,
        // and the metadata is set afterwards.
        if (target.isTransient()) {
            // Target is transient
            boolean requiresPersist = storedFileContentManager.requiresPersistentStoredFileToSetMetadata();
            if (!requiresPersist) {
                // Go ahead and set the metadata
                setMetadata.run();
            } else {
                // Clear the metadata, since it will be set afterwards
                target.setMetadata(null);
            }
            persist(target);
            // Re-set the metadata
            if (requiresPersist) {
                setMetadata.run();
            }
        } else {
            // Target is persistent - remove the old content
            Object oldMetadata = storedFileContentManager.getMetadata(target);
            if (oldMetadata != null) {
                StoredFileContentAction removeAction = storedFileContentManager.remove(oldMetadata);
                StoredFileTransactionEndListener.addFor(removeAction);
            }
            setMetadata.run();
        }
    }

    /**
     * A null metadata argument means the entity's own metadata is used. Content removal is
     * scheduled before the entity itself is removed.
     */
    private void doRemove(final StoredFile storedFile, Object metadata) throws StoredFileException, EntityNotFoundException {
        metadata = metadata == null ? storedFileContentManager.getMetadata(storedFile) : metadata;
        StoredFileContentAction removeAction = storedFileContentManager.remove(metadata);
        StoredFileTransactionEndListener.addFor(removeAction);
        remove(storedFile);
    }

}
