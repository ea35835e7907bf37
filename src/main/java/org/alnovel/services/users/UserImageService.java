package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseOwnedImageService;

/**
 * Service for user image operations
 */
public interface UserImageService extends BaseOwnedImageService<UserImageVO> {

    /**
     * Returns the first user image
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserImageVO getFirst(UserLocatorVO user) throws FrameworkException;

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserImagesListData getListData(UserLocatorVO user) throws FrameworkException;

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(Long userId, List<Long> imageIds) throws FrameworkException;
}
