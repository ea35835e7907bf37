/*
 * Local contract of the configuration image service, adding entity-level operations to the public
 * service and to the generic image service. It covers building an image URL for a configuration
 * and type, reading content by configuration id and type, and storing content for a type directly
 * on a configuration entity.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationImage;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.NewConfigurationImageParams;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.ConfigurationImageService;

public interface ConfigurationImageServiceLocal
		extends ConfigurationImageService, BaseImageServiceLocal<ConfigurationImage, ConfigurationImageVO, NewConfigurationImageParams> {

	String getUrl(Configuration configuration, ConfigurationImageType type);

	SerializableInputStream
			readByConfigurationAndType(Long id, ConfigurationImageType type);

	ConfigurationImage saveImageContent(Configuration configuration,
			ConfigurationImageType type, String name,
			SerializableInputStream content, String contentType);

}
