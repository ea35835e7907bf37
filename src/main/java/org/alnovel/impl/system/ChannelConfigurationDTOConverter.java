/*
 * Mirrors the entity converter on the DTO side. An SmsChannelConfiguration source produces an
 * SmsChannelConfigurationDTO when the base ChannelConfigurationDTO is requested; other sources and
 * more specific requested types are instantiated as asked.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.springframework.stereotype.Component;

/**
 * Converts the generic entities
 */
@Component
public class ChannelConfigurationDTOConverter extends ObjectConverter<ChannelConfigurationDTO> {

    public ChannelConfigurationDTOConverter() {
        super(ChannelConfigurationDTO.class);
    }

    @Override
    protected ChannelConfigurationDTO instantiate(Class<ChannelConfigurationDTO> beanType, Object source, InvocationContext.ConversionContext context) {
        if (ChannelConfigurationDTO.class.equals(beanType)) {
            if (source instanceof SmsChannelConfiguration) {
                // The raw cast lets the Class<ChannelConfigurationDTO> parameter hold the SMS
                // subclass.
                beanType = (Class) SmsChannelConfigurationDTO.class;
            }
        }
        return super.instantiate(beanType, source, context);
    }
}
