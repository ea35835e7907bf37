package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service for raw file operations
 */
public interface RawFileService extends Service {

    /**
     * Lists the temp
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RawFileVO> listTemp(String guestKey) throws FrameworkException;

    /**
     * Loads the raw file with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RawFileVO load(Long id) throws FrameworkException;

    /**
     * Reads the content
     */
    @Transaction(TransactionLevel.READ_ONLY_BLOB)
    SerializableInputStream readContent(Long id) throws FrameworkException;

    /**
     * Removes the raw file with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    /**
     * Removes all the given raw file entries
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(List<Long> ids) throws FrameworkException;

    /**
     * Saves the name
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveName(Long id, String name) throws FrameworkException;

    /**
     * Saves the temp
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RawFileVO saveTemp(String guestKey, String name, String contentType, SerializableInputStream content) throws FrameworkException;
}
