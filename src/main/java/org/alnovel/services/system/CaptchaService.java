package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service for captcha operations
 */
public interface CaptchaService extends Service {

    /**
     * Generates the captcha
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long generate() throws FrameworkException;

    /**
     * Returns whether it is valid
     */
    @Transaction(TransactionLevel.READ_ONLY)
    boolean isValid(Long captchaId, String text) throws FrameworkException;

    /**
     * Reads the image
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream readImage(Long captchaId, BasicGroupVO groupVO, DimensionsDTO max) throws FrameworkException;
}
