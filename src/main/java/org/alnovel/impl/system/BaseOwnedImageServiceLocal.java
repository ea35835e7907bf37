/*
 * Combines the public owned-image service with the local entity-level image operations, and adds
 * removal of all images belonging to a given owner.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.OwnedImageVO;
import org.alnovel.services.system.BaseOwnedImageService;

/**
 * Common local interface for owned images
 * 
 */
public interface BaseOwnedImageServiceLocal<O extends BaseEntity & ImageOwner<O, I>, I extends OwnedImage<O>, VO extends OwnedImageVO> extends BaseOwnedImageService<VO>, BaseImageServiceLocal<I, VO, Long> {
	void removeAll(O owner);

}
