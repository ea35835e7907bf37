/*
 * Keeps stored-file content as files under a configured root directory and uses each file's
 * relative path as both its metadata and its key. initialize runs after injection and must finish
 * before any other method. It reads the root and the subdirectory count, then checks or creates
 * the root and each configured storage directory beneath it. store writes the stream to disk at
 * once and returns an action whose cancel deletes that file. copy and remove do their disk work
 * later, in confirm. Paths handed out by store and copy are relative, and toFile resolves them
 * against rootDir.
 */
package org.alnovel.impl.storage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.RandomUtils;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.model.StoredFileException;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation of {@link StoredFileContentManager} that uses the file system as storage.
 * Contents are actually copied from the source to the destination.
 */
public class FsStoredFileContentManagerImpl implements StoredFileContentManager {
    /**
     * Root directory of all stored content, resolved through AlnovelProperties. There is no
     * default, so a missing value fails initialization.
     */
    private static final String ROOT_DIR_PROPERTY = "rootDir";
    /**
     * Sets how many random subdirectories new files are spread across, 100 when the property is
     * absent; with 100 the subdirectory names run from "0" to "99".
     */
    private static final String MAX_SUB_DIRS = "maxSubDirs";
    private static final String DEFAULT_MAX_SUB_DIRS = "100";

    private static final Logger logger = LoggerFactory.getLogger(FsStoredFileContentManagerImpl.class);

    @Autowired
    private AlnovelProperties alnovelProperties;
    /**
     * Set by initialize; if the root property is missing it stays null and initializeDirectory
     * throws, so the bean never starts.
     */
    private File rootDir;
    /**
     * Exclusive upper bound for the random subdirectory index; a non-numeric property value makes
     * Integer.parseInt throw during initialize.
     */
    private int maxSubDirs;

    @Override
    public SaveStoredFileContentAction copy(final String storageDirectory, final Object sourceMetadata) {
        // The target path is chosen before anything is copied, so callers can read the new
        // metadata right away; targetPath is passed for both constructor arguments.
        final String targetPath = newRelativeFilePath(storageDirectory);
        return new DelayedSaveStoredFileContentAction(targetPath, targetPath) {
            @Override
            public void confirm() {
                // Runs only when the action is confirmed, so no bytes exist at the target before
                // then; the source metadata must be a relative path string, or the cast throws.
                doCopy((String) sourceMetadata, targetPath);
            }
        };
    }

    @Override
    public String getKey(final StoredFile storedFile) throws StoredFileException {
        // The key is the relative path itself, so two stored files share a key only if they point
        // at the same file.
        return (String) getMetadata(storedFile);
    }

    @Override
    public Object getMetadata(final StoredFile storedFile) throws StoredFileException {
        return storedFile.getMetadata();
    }

    @Override
    public SerializableInputStream open(final Object metadata) {
        try {
            // Resolves the metadata against rootDir; any failure, a missing file included, is
            // wrapped in a StoredFileException that names the metadata.
            SerializableInputStream in = new SerializableInputStream(toFile((String) metadata));
            in.file();
            return in;
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error retrieving file from %s", metadata), e);
        }
    }

    @Override
    public StoredFileContentAction remove(final Object metadata) {
        try {
            // The try only covers building the action, and the delete runs later in confirm.
            // File.delete reports failure by returning false, and that result is ignored here.
            return new DelayedStoredFileContentAction() {
                @Override
                public void confirm() {
                    toFile((String) metadata).delete();
                }
            };
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error removing file %s", metadata), e);
        }
    }

    @Override
    public boolean requiresPersistentStoredFileToSetMetadata() {
        // The metadata is a path computed before anything is stored, so copyOrMove in
        // StoredFileHandlerImpl can set it on a transient target before persisting.
        return false;
    }

    @Override
    public void setMetadata(final StoredFile storedFile, final Object metadata) throws StoredFileException {
        // The cast means only String metadata is accepted here.
        storedFile.setMetadata((String) metadata);
    }

    @Override
    public SaveStoredFileContentAction store(final String storageDirectory, final SerializableInputStream in)
            throws StoredFileException {
        // Unlike copy, the content is written now, before the action exists, so confirm has
        // nothing left to do. The stream is not closed here; the caller must close it.
        final String path = newRelativeFilePath(storageDirectory);
        doCopy(in, path);
        return new SaveStoredFileContentAction() {

            @Override
            public void cancel() {
                // Deleting the already-written file on cancel keeps an aborted save from leaving
                // an unreferenced file under rootDir.
                toFile(path).delete();
            }

            @Override
            public void confirm() {
            }

            @Override
            public String key() {
                // Derives the key from the metadata in the same way getKey does, so both return
                // the same path string.
                return metadata().toString();
            }

            @Override
            public Object metadata() {
                return path;
            }
        };
    }

    @Override
    public boolean supportStorageDirectories() {
        return true;
    }

    /**
     * The random subdirectory need not exist beforehand, because FileUtils creates missing parent
     * directories of the destination.
     */
    private void doCopy(final InputStream in, final String destPath) throws StoredFileException {
        File destFile = toFile(destPath);
        try {
            FileUtils.copyInputStreamToFile(in, destFile);
        } catch (IOException e) {
            throw new StoredFileException(String.format("Error copying from stream to '%s'", destFile), e);
        }
    }

    /**
     * Both arguments are paths relative to rootDir. Missing parent directories of the target are
     * created by FileUtils.copyFile.
     */
    private void doCopy(final String sourcePath, final String targetPath) throws StoredFileException {
        File srcFile = toFile(sourcePath);
        File destFile = toFile(targetPath);
        try {
            FileUtils.copyFile(srcFile, destFile);
        } catch (IOException e) {
            throw new StoredFileException(String.format("Error copying from '%s' to '%s'", srcFile, destFile), e);
        }
    }

    @PostConstruct
    private void initialize() {
        Properties properties = alnovelProperties.getStoredFileContentManagerProperties();
        String rootPath = properties.getProperty(ROOT_DIR_PROPERTY);
        // A null rootPath leaves rootDir null on purpose, so that initializeDirectory reports the
        // missing property.
        rootDir = rootPath == null ? null : alnovelProperties.resolveFile(rootPath);
        maxSubDirs = Integer.parseInt(properties.getProperty(MAX_SUB_DIRS, DEFAULT_MAX_SUB_DIRS));

        logger.info(String.format("Initializing content manager: <alias=%s, rootDir=%s, maxSubDirs=%s>", AlnovelProperties.getStoredFileContentManagerAlias(getClass().getName()), rootDir, maxSubDirs));

        // The root is validated first because each storage directory below is created as a child
        // of it; the random subdirectories are not created here.
        initializeDirectory(rootDir);
        StoredFileHandler.getStorageDirectories(alnovelProperties)
                .stream()
                .map(d -> new File(rootDir, d))
                .forEach(this::initializeDirectory);
    }

    /**
     * If the directory is null, the property is missing. If it exists, it must be readable and
     * writable. Otherwise mkdirs creates it along with any missing parents, and a failure there
     * also aborts startup.
     */
    private void initializeDirectory(final File directory) {
        if (directory == null) {
            throw new IllegalStateException(String.format("Error initializing stored file content manager. Missing property: %s", ROOT_DIR_PROPERTY));
        } else if (directory.exists()) {
            if (!directory.canRead()) {
                throw new IllegalStateException(String.format("Error initializing stored file content manager. Read permission not allowed to: %s", directory));
            } else if (!directory.canWrite()) {
                throw new IllegalStateException(String.format("Error initializing stored file content manager. Write permission not allowed to: %s", directory));
            }
        } else if (!directory.mkdirs()) {
            throw new IllegalStateException(String.format("Error initializing stored file content manager. Can not create the directory at: %s", directory));
        }
    }

    private String newRelativeFilePath(final String storageDirectory) {
        // RandomUtils.nextInt(0, maxSubDirs) excludes the upper bound. For example, with
        // storageDirectory "docs" and a draw of 42 the result is "docs/42/<uuid>", and with a
        // blank storageDirectory it is "42/<uuid>".
        String subDir = String.valueOf(RandomUtils.nextInt(0, maxSubDirs));
        if (StringHelper.isNotBlank(storageDirectory)) {
            // Paths.get joins the parts with the platform separator, so stored metadata uses that
            // platform's separator.
            return Paths.get(storageDirectory, subDir, UUID.randomUUID().toString()).toFile().getPath();
        } else {
            return Paths.get(subDir, UUID.randomUUID().toString()).toFile().getPath();
        }
    }

    /**
     * Calling this before initialize, while rootDir is null, gives a path relative to the working
     * directory instead of the storage root.
     */
    private File toFile(final String relativePath) {
        return new File(rootDir, relativePath);
    }

}
