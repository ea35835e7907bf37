/*
 * Holds three properties for handling sessions through a script: an on/off switch, the custom
 * script and the script's parameter text. Each is read and written through the inherited get and
 * set, keyed by its static constant.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Session handling by a custom script.
 */
public class CustomSessionConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, CustomSessionConfigurationDTO> ENABLED = new BasicProperty<Boolean, CustomSessionConfigurationDTO>(
            "enabled", Boolean.class, CustomSessionConfigurationDTO.class, false);
    public static final BasicProperty<CustomScriptVO, CustomSessionConfigurationDTO> SCRIPT = new BasicProperty<CustomScriptVO, CustomSessionConfigurationDTO>(
            "script", CustomScriptVO.class, CustomSessionConfigurationDTO.class);
    public static final BasicProperty<String, CustomSessionConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<String, CustomSessionConfigurationDTO>(
            "scriptParameters", String.class, CustomSessionConfigurationDTO.class);

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    /**
     * Returned as one String. This class does no splitting or parsing of it into separate
     * parameters.
     */
    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    /**
     * Unboxes the stored Boolean, so a null would throw NullPointerException. setEnabled takes a
     * primitive, so values stored through it are never null.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }
}
