/*
 * Holds the settings every extension point shares: whether it is enabled, which CustomScriptVO it
 * runs and a parameters string for that script. The subclasses in this package add what restricts
 * or triggers the point: groups for the user-related natures, transfer types for the payment ones
 * and a per-nature event set. They all use the same descriptor-based get and set.
 */
package org.alnovel.model.system.extensionpoints;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Holds the common settings of an extension point: a script run on events of some entity.
 */
public class ExtensionPointDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ExtensionPointDTO> ENABLED = new BasicProperty<Boolean, ExtensionPointDTO>(
            "enabled", Boolean.class, ExtensionPointDTO.class, false);
    public static final BasicProperty<CustomScriptVO, ExtensionPointDTO> SCRIPT = new BasicProperty<CustomScriptVO, ExtensionPointDTO>(
            "script", CustomScriptVO.class, ExtensionPointDTO.class);
    public static final BasicProperty<String, ExtensionPointDTO> SCRIPT_PARAMETERS = new BasicProperty<String, ExtensionPointDTO>(
            "scriptParameters", String.class, ExtensionPointDTO.class);

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    /**
     * Returns a primitive boolean by unboxing the Boolean that get returns; ENABLED is the one
     * property in this class built with an extra false argument.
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
