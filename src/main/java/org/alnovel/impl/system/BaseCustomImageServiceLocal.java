/*
 * Local contract for category-based custom image services, joining the public custom image service
 * and the local image service, both keyed by Long ids.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.CustomImage;
import org.alnovel.model.system.images.CustomImageVO;
import org.alnovel.services.system.BaseCustomImageService;

public interface BaseCustomImageServiceLocal<I extends CustomImage<C>, C extends BaseEntity, VO extends CustomImageVO> extends
		BaseCustomImageService<VO, Long>, BaseImageServiceLocal<I, VO, Long> {

}
