/*
 * Holds how account numbers are produced, as named properties: an enabled flag, a mask string, and
 * a custom script with its parameter string. The getters and setters read and write through the
 * inherited Bean get and set, keyed by the static descriptors, and the class keeps no instance
 * fields of its own.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * How account numbers are generated: a mask or a custom script.
 */
public class AccountNumberConfigurationDTO extends Bean {

    /**
     * Fixed serialization version; it must be changed by hand to mark the stored form as
     * incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Built with an extra false argument and read through the primitive isEnabled. That getter
     * unboxes the value, so a null from get would throw NullPointerException there.
     */
    public static final BasicProperty<Boolean, AccountNumberConfigurationDTO> ENABLED = new BasicProperty<Boolean, AccountNumberConfigurationDTO>(
            "enabled", Boolean.class, AccountNumberConfigurationDTO.class, false);
    public static final BasicProperty<String, AccountNumberConfigurationDTO> MASK = new BasicProperty<String, AccountNumberConfigurationDTO>(
            "mask", String.class, AccountNumberConfigurationDTO.class);
    /**
     * MASK and SCRIPT are independent properties. This class lets both be set at once and does not
     * choose between them.
     */
    public static final BasicProperty<CustomScriptVO, AccountNumberConfigurationDTO> SCRIPT = new BasicProperty<CustomScriptVO, AccountNumberConfigurationDTO>(
            "script", CustomScriptVO.class, AccountNumberConfigurationDTO.class);
    public static final BasicProperty<String, AccountNumberConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<String, AccountNumberConfigurationDTO>(
            "scriptParameters", String.class, AccountNumberConfigurationDTO.class);

    public String getMask() {
        return get(MASK);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setMask(final String mask) {
        set(MASK, mask);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }
}
