/*
 * Holds the listed view of one SMS channel operation: its nature, the aliases it answers to and
 * whether it is enabled. Each getter and setter reads or writes its value through one of the
 * static property descriptors and the inherited get and set.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.SetProperty;

/**
 * An operation of the SMS channel as listed.
 */
public class SmsOperationConfigurationVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Descriptors are static and shared by every instance; the string names the property the value
     * is stored under, and the classes give the value type and the owning bean.
     */
    public static final BasicProperty<SmsOperationConfigurationNature, SmsOperationConfigurationVO> NATURE = new BasicProperty<SmsOperationConfigurationNature, SmsOperationConfigurationVO>(
            "nature", SmsOperationConfigurationNature.class, SmsOperationConfigurationVO.class);
    public static final SetProperty<String, SmsOperationConfigurationVO> ALIASES = new SetProperty<String, SmsOperationConfigurationVO>(
            "aliases", String.class, SmsOperationConfigurationVO.class);
    public static final BasicProperty<Boolean, SmsOperationConfigurationVO> ENABLED = new BasicProperty<Boolean, SmsOperationConfigurationVO>(
            "enabled", Boolean.class, SmsOperationConfigurationVO.class, false);

    public SmsOperationConfigurationVO() {
    }

    public SmsOperationConfigurationVO(final Long id) {
        super(id);
    }

    public Set<String> getAliases() {
        return get(ALIASES);
    }

    public SmsOperationConfigurationNature getNature() {
        return get(NATURE);
    }

    /**
     * Unboxes ENABLED to a primitive boolean, so the stored value must not be null; the descriptor
     * is built with false as its extra argument.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setAliases(final Set<String> aliases) {
        set(ALIASES, aliases);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setNature(final SmsOperationConfigurationNature nature) {
        set(NATURE, nature);
    }
}
