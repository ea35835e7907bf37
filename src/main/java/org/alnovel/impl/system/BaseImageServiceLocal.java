/*
 * Local contract for image services. It adds entity lookup by id, the service's image nature, and
 * content streams read by id or by key to the public service.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.Image;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.BaseImageService;

/**
 * Common local interface for image services
 * 
 */
public interface BaseImageServiceLocal<I extends Image, VO extends ImageVO, NP> extends BaseImageService<VO, NP> {

	I find(Long id);

	ImageNature getImageNature();

	SerializableInputStream readContent(Long id);

	SerializableInputStream readContentByKey(String key);

}
