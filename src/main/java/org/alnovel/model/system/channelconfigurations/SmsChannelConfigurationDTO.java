/*
 * Holds the SMS channel settings of a configuration as named properties: a custom script with its
 * parameter string, a username, a password, a flag for whether a password is set, and two source
 * strings. Each static descriptor pairs a property name with its value type and this class. The
 * getters and setters read and write through the inherited get and set, keyed by those
 * descriptors, so the class declares no instance fields of its own.
 */
package org.alnovel.model.system.channelconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The settings of the SMS channel within a configuration.
 */
public class SmsChannelConfigurationDTO extends ChannelConfigurationDTO {

    /**
     * Fixed serialization version. Java serialization compares it when reading, so it must be
     * changed by hand if the stored form should stop being compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomScriptVO, SmsChannelConfigurationDTO> SCRIPT = new BasicProperty<CustomScriptVO, SmsChannelConfigurationDTO>(
            "script", CustomScriptVO.class, SmsChannelConfigurationDTO.class);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<String, SmsChannelConfigurationDTO>(
            "scriptParameters", String.class, SmsChannelConfigurationDTO.class);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> USERNAME = new BasicProperty<String, SmsChannelConfigurationDTO>(
            "username", String.class, SmsChannelConfigurationDTO.class);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> PASSWORD = new BasicProperty<String, SmsChannelConfigurationDTO>(
            "password", String.class, SmsChannelConfigurationDTO.class);
    /**
     * This is the only descriptor here built with an extra false argument, and it is read through
     * the primitive isPasswordSet. It is a separate property from PASSWORD, and nothing in this
     * class updates one when the other changes.
     */
    public static final BasicProperty<Boolean, SmsChannelConfigurationDTO> PASSWORD_SET = new BasicProperty<Boolean, SmsChannelConfigurationDTO>(
            "passwordSet", Boolean.class, SmsChannelConfigurationDTO.class, false);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> MOBILE_NUMBER_SOURCE = new BasicProperty<String, SmsChannelConfigurationDTO>(
            "mobileNumberSource", String.class, SmsChannelConfigurationDTO.class);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> SMS_MESSAGE_SOURCE = new BasicProperty<String, SmsChannelConfigurationDTO>(
            "smsMessageSource", String.class, SmsChannelConfigurationDTO.class);

    public String getMobileNumberSource() {
        return get(MOBILE_NUMBER_SOURCE);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public String getSmsMessageSource() {
        return get(SMS_MESSAGE_SOURCE);
    }

    public String getUsername() {
        return get(USERNAME);
    }

    /**
     * The Boolean from get is unboxed to a primitive, so a null value would throw
     * NullPointerException here instead of returning false.
     */
    public boolean isPasswordSet() {
        return get(PASSWORD_SET);
    }

    public void setMobileNumberSource(final String mobileNumberSource) {
        set(MOBILE_NUMBER_SOURCE, mobileNumberSource);
    }

    /**
     * This stores only the password property; PASSWORD_SET is left unchanged and has its own
     * setter.
     */
    public void setPassword(final String password) {
        set(PASSWORD, password);
    }

    public void setPasswordSet(final boolean passwordSet) {
        set(PASSWORD_SET, passwordSet);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }

    public void setSmsMessageSource(final String smsMessageSource) {
        set(SMS_MESSAGE_SOURCE, smsMessageSource);
    }

    public void setUsername(final String username) {
        set(USERNAME, username);
    }
}
