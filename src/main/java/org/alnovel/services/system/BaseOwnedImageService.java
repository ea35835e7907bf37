package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.OwnedImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Base interface for services that manage images belonging to an owner, identified by its id
 */
public interface BaseOwnedImageService<VO extends OwnedImageVO> extends BaseImageService<VO, Long> {

    /**
     * Lists the images of the owner with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VO> list(Long ownerId) throws FrameworkException;
}
