/*
 * Adds to the SMS operation edit data the custom scripts an editor may choose for a custom SMS
 * operation, held under SCRIPTS.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for editing a custom SMS operation: the scripts to choose from.
 */
public class CustomSmsOperationConfigurationData extends SmsOperationConfigurationData {

    private static final long serialVersionUID = 1L;

    /**
     * The element type CustomScriptVO matches the SCRIPT property of
     * CustomSmsOperationConfigurationDTO.
     */
    public static final ListProperty<CustomScriptVO, CustomSmsOperationConfigurationData> SCRIPTS = new ListProperty<CustomScriptVO, CustomSmsOperationConfigurationData>(
            "scripts", CustomScriptVO.class, CustomSmsOperationConfigurationData.class);

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }
}
