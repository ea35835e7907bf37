/*
 * Carries the two values that identify a new SMS operation: the id of its channel configuration as
 * a Long and the nature it will have. Both are plain properties read and written through the
 * inherited get and set, and neither is checked here.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Identifies the SMS channel configuration and the nature of a new SMS operation.
 */
public class SmsOperationConfigurationDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, which, unlike a primitive, can hold null; the DTO side holds a full
     * ChannelConfigurationVO instead.
     */
    public static final BasicProperty<Long, SmsOperationConfigurationDataParams> CHANNEL_CONFIGURATION_ID = new BasicProperty<Long, SmsOperationConfigurationDataParams>(
            "channelConfigurationId", Long.class, SmsOperationConfigurationDataParams.class);
    public static final BasicProperty<SmsOperationConfigurationNature, SmsOperationConfigurationDataParams> NATURE = new BasicProperty<SmsOperationConfigurationNature, SmsOperationConfigurationDataParams>(
            "nature", SmsOperationConfigurationNature.class, SmsOperationConfigurationDataParams.class);

    public Long getChannelConfigurationId() {
        return get(CHANNEL_CONFIGURATION_ID);
    }

    public SmsOperationConfigurationNature getNature() {
        return get(NATURE);
    }

    public void setChannelConfigurationId(final Long channelConfigurationId) {
        set(CHANNEL_CONFIGURATION_ID, channelConfigurationId);
    }

    public void setNature(final SmsOperationConfigurationNature nature) {
        set(NATURE, nature);
    }
}
