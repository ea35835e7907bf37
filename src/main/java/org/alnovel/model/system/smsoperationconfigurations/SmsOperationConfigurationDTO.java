/*
 * Base DTO for SMS operation configurations: it ties an operation to its channel configuration and
 * nature, and holds its enabled flag, aliases and help message. Subclasses such as
 * CustomizableSmsOperationConfigurationDTO and RegisterSmsOperationConfigurationDTO add properties
 * for a specific operation, such as a script or a group. All of them share these properties
 * through the inherited get and set.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;

/**
 * Holds an operation of the SMS channel: the aliases which invoke it and its help message.
 */
public class SmsOperationConfigurationDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Links the operation to its ChannelConfigurationVO; SmsOperationConfigurationDataParams
     * carries the same link as a bare Long id.
     */
    public static final BasicProperty<ChannelConfigurationVO, SmsOperationConfigurationDTO> CHANNEL_CONFIGURATION = new BasicProperty<ChannelConfigurationVO, SmsOperationConfigurationDTO>(
            "channelConfiguration", ChannelConfigurationVO.class, SmsOperationConfigurationDTO.class);
    /**
     * The nature appears both here and in the data params, where it names the kind of new
     * operation.
     */
    public static final BasicProperty<SmsOperationConfigurationNature, SmsOperationConfigurationDTO> NATURE = new BasicProperty<SmsOperationConfigurationNature, SmsOperationConfigurationDTO>(
            "nature", SmsOperationConfigurationNature.class, SmsOperationConfigurationDTO.class);
    public static final BasicProperty<Boolean, SmsOperationConfigurationDTO> ENABLED = new BasicProperty<Boolean, SmsOperationConfigurationDTO>(
            "enabled", Boolean.class, SmsOperationConfigurationDTO.class, false);
    /**
     * A Set of strings, so by the Set contract each alias appears at most once, compared by String
     * equality.
     */
    public static final SetProperty<String, SmsOperationConfigurationDTO> ALIASES = new SetProperty<String, SmsOperationConfigurationDTO>(
            "aliases", String.class, SmsOperationConfigurationDTO.class);
    public static final BasicProperty<String, SmsOperationConfigurationDTO> HELP_MESSAGE = new BasicProperty<String, SmsOperationConfigurationDTO>(
            "helpMessage", String.class, SmsOperationConfigurationDTO.class);

    public Set<String> getAliases() {
        return get(ALIASES);
    }

    public ChannelConfigurationVO getChannelConfiguration() {
        return get(CHANNEL_CONFIGURATION);
    }

    public String getHelpMessage() {
        return get(HELP_MESSAGE);
    }

    public SmsOperationConfigurationNature getNature() {
        return get(NATURE);
    }

    /**
     * Unboxes the stored Boolean, so a null value would throw NullPointerException.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setAliases(final Set<String> aliases) {
        set(ALIASES, aliases);
    }

    public void setChannelConfiguration(final ChannelConfigurationVO channelConfiguration) {
        set(CHANNEL_CONFIGURATION, channelConfiguration);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setHelpMessage(final String helpMessage) {
        set(HELP_MESSAGE, helpMessage);
    }

    public void setNature(final SmsOperationConfigurationNature nature) {
        set(NATURE, nature);
    }
}
