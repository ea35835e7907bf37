package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Base interface for services that manage a kind of image
 * @param <VO> The image VO
 * @param <NP> The parameter that identifies where a new image is saved
 */
public interface BaseImageService<VO extends ImageVO, NP> extends Service {

    /**
     * Loads the image with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VO load(Long id) throws FrameworkException;

    /**
     * Loads the image with the given key
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VO loadByKey(String key) throws FrameworkException;

    /**
     * Removes the image with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    /**
     * Saves a new image with the given name and content
     */
    @Transaction(TransactionLevel.READ_WRITE)
    VO save(NP parent, String name, SerializableInputStream content, String contentType) throws FrameworkException;

    /**
     * Changes the name of the image with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveName(Long id, String name) throws FrameworkException;
}
