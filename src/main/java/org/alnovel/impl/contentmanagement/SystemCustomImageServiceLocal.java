package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.SystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.system.BaseCustomImageServiceLocal;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.services.contentmanagement.SystemCustomImageService;

/**
 * Local interface for {@link SystemCustomImageService}
 */

public interface SystemCustomImageServiceLocal extends SystemCustomImageService, BaseCustomImageServiceLocal<SystemCustomImage, SystemImageCategory, SystemCustomImageVO> {
}
