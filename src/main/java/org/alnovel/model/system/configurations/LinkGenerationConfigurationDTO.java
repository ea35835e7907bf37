/*
 * Stores two properties, a custom script reference and a parameter String that goes with it, both
 * read and written through the inherited get and set.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Generation of links in notifications by a custom script.
 */
public class LinkGenerationConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomScriptVO, LinkGenerationConfigurationDTO> SCRIPT = new BasicProperty<CustomScriptVO, LinkGenerationConfigurationDTO>(
            "script", CustomScriptVO.class, LinkGenerationConfigurationDTO.class);
    public static final BasicProperty<String, LinkGenerationConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<String, LinkGenerationConfigurationDTO>(
            "scriptParameters", String.class, LinkGenerationConfigurationDTO.class);

    /**
     * This class has no enabled flag, unlike the session and SMS DTOs in this package. So whether
     * a script is chosen can only be read from whether this returns null.
     */
    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }
}
