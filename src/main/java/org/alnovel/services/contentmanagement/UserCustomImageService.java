package org.alnovel.services.contentmanagement;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserCustomImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomImageService;

/**
 * Service for user custom image operations
 */
public interface UserCustomImageService extends BaseCustomImageService<UserCustomImageVO, Long> {

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserCustomImagesListData getListData(UserLocatorVO userVO) throws FrameworkException;
}
