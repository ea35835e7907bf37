/*
 * Holds the editing data for the SMS channel as named properties: a mobile-unique flag, an inbound
 * URL, and lists of scripts, operations and inherited operations. The list values use ListProperty
 * descriptors, so their getters return java.util.List, while the single values use BasicProperty.
 * Every accessor goes through the inherited get and set, keyed by its static descriptor.
 */
package org.alnovel.model.system.channelconfigurations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;

/**
 * Data for editing the SMS channel configuration.
 */
public class SmsChannelConfigurationData extends ChannelConfigurationData {

    /**
     * Fixed serialization version; it must be changed by hand to mark the stored form as
     * incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the only descriptor here built with an extra false argument, and it is read through
     * a primitive getter. isMobileUnique unboxes its value, so a null from get would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, SmsChannelConfigurationData> MOBILE_UNIQUE = new BasicProperty<Boolean, SmsChannelConfigurationData>(
            "mobileUnique", Boolean.class, SmsChannelConfigurationData.class, false);
    public static final BasicProperty<String, SmsChannelConfigurationData> INBOUND_SMS_URL = new BasicProperty<String, SmsChannelConfigurationData>(
            "inboundSmsUrl", String.class, SmsChannelConfigurationData.class);
    public static final ListProperty<CustomScriptVO, SmsChannelConfigurationData> SCRIPTS = new ListProperty<CustomScriptVO, SmsChannelConfigurationData>(
            "scripts", CustomScriptVO.class, SmsChannelConfigurationData.class);
    /**
     * OPERATIONS and INHERITED_OPERATIONS are separate lists of the same element type. Setting one
     * leaves the other as it was, and nothing here merges them.
     */
    public static final ListProperty<SmsOperationConfigurationVO, SmsChannelConfigurationData> OPERATIONS = new ListProperty<SmsOperationConfigurationVO, SmsChannelConfigurationData>(
            "operations", SmsOperationConfigurationVO.class, SmsChannelConfigurationData.class);
    public static final ListProperty<SmsOperationConfigurationVO, SmsChannelConfigurationData> INHERITED_OPERATIONS = new ListProperty<SmsOperationConfigurationVO, SmsChannelConfigurationData>(
            "inheritedOperations", SmsOperationConfigurationVO.class, SmsChannelConfigurationData.class);

    public String getInboundSmsUrl() {
        return get(INBOUND_SMS_URL);
    }

    public List<SmsOperationConfigurationVO> getInheritedOperations() {
        return get(INHERITED_OPERATIONS);
    }

    public List<SmsOperationConfigurationVO> getOperations() {
        return get(OPERATIONS);
    }

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    /**
     * The unboxing happens in the return statement, so a null value fails here and not in the
     * caller.
     */
    public boolean isMobileUnique() {
        return get(MOBILE_UNIQUE);
    }

    public void setInboundSmsUrl(final String inboundSmsUrl) {
        set(INBOUND_SMS_URL, inboundSmsUrl);
    }

    public void setInheritedOperations(final List<SmsOperationConfigurationVO> inheritedOperations) {
        set(INHERITED_OPERATIONS, inheritedOperations);
    }

    public void setMobileUnique(final boolean mobileUnique) {
        set(MOBILE_UNIQUE, mobileUnique);
    }

    public void setOperations(final List<SmsOperationConfigurationVO> operations) {
        set(OPERATIONS, operations);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }
}
