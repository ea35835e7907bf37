package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.SkipServiceLog;

/**
 * Internal service used to load images from the file system or database.
 */
public interface InternalImageService extends Service {

    /**
     * Loads the image
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ImageVO load(Long id) throws FrameworkException;

    /**
     * Generates a QR Code for the url image
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream qrCode(String url, ImageSize size) throws FrameworkException;

    /**
     * Reads and return the image for the configuration with the given type
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream readConfigurationImage(Long groupId, ConfigurationImageType type) throws FrameworkException;

    /**
     * Reads an image for an entity's content using the file system or the database, based on the configuration
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY_BLOB)
    SerializableInputStream readContent(ImageNature nature, Long id) throws FrameworkException;

    /**
     * Reads an image for a system content using the file system or the database, based on the configuration
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY_BLOB)
    SerializableInputStream readContentByKey(ImageNature nature, String key) throws FrameworkException;

    /**
     * Reads a theme image
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY_BLOB)
    SerializableInputStream readThemeImage(Long memberGroupId, ThemeImageType type, String serialized, List<String> fileNames) throws FrameworkException;

    /**
     * Removes an image
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

}
