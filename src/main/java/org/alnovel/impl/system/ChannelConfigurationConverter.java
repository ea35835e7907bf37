/*
 * Picks the concrete entity class when converting to ChannelConfiguration. An
 * SmsChannelConfigurationDTO source becomes an SmsChannelConfiguration, and any other source keeps
 * the requested type.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.springframework.stereotype.Component;

/**
 * Converts the generic entities
 */
@Component
public class ChannelConfigurationConverter extends BaseEntityConverter<ChannelConfiguration> {

    public ChannelConfigurationConverter() {
        super(ChannelConfiguration.class);
    }

    @Override
    protected ChannelConfiguration instantiate(Class<ChannelConfiguration> beanType, Object source, InvocationContext.ConversionContext context) {
        if (ChannelConfiguration.class.equals(beanType)) {
            if (source instanceof SmsChannelConfigurationDTO) {
                // The raw cast lets the Class<ChannelConfiguration> parameter hold the subclass;
                // when a more specific type is requested, the outer check leaves it alone.
                beanType = (Class) SmsChannelConfiguration.class;
            }
        }
        return super.instantiate(beanType, source, context);
    }
}
