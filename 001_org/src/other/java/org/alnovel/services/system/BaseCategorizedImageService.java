package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.ImagesListData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Base interface for services that manage images grouped by a category
 * @param <NP> The category of the images
 */
public interface BaseCategorizedImageService<NP> extends Service {

    /**
     * Returns the data for listing the images of the given category
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ImagesListData getListData(NP categoryVO) throws FrameworkException;

    /**
     * Lists the images of the given category
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ImageVO> list(NP categoryVO) throws FrameworkException;
}
