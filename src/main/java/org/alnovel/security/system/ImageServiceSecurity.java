package org.alnovel.security.system;

import org.alnovel.entities.system.Image;
import org.alnovel.impl.system.BaseImageServiceLocal;
import org.alnovel.model.system.images.ImageVO;

/**
 * Common interface for all security implementations of image services
 */
public interface ImageServiceSecurity<I extends Image, VO extends ImageVO, NP> {

	/**
	 * Returns the implementation
	 */
	BaseImageServiceLocal<I, VO, NP> getServiceImpl();

	/**
	 * Return true if the referenced entity can be managed by the current user
	 */
	boolean hasManageAccess(I entity);

}
