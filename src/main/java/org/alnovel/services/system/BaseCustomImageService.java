package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.CustomImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Base interface for services that manage custom images, kept in categories
 */
public interface BaseCustomImageService<VO extends CustomImageVO, NP> extends BaseImageService<VO, NP> {

    /**
     * Lists the images of the category with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VO> list(Long categoryId) throws FrameworkException;
}
