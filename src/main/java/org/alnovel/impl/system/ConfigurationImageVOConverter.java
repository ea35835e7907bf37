/*
 * Converts configuration image entities to value objects. The base converter fills the standard
 * properties first. Then whatever name it copied is overwritten with the translated message of the
 * image's type, so the VO shows the type's label. Sources that are not configuration images get
 * only the base fill.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.ConfigurationImage;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigurationImageVOConverter extends EntityVOConverter<ConfigurationImageVO> {

	@Autowired
	private TranslationHandler translationHandler;

	public ConfigurationImageVOConverter() {
		super(ConfigurationImageVO.class);
	}

	@Override
	protected void fill(Object source, ConfigurationImageVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
		super.fill(source, vo, excludingProperties, context);
		if (source instanceof ConfigurationImage) {
			final ConfigurationImage configurationImage = (ConfigurationImage) source;
			final MessageKey key = configurationImage.getType().getMessageKey();
			vo.setName(translationHandler.message(key));
		}
	}

}
