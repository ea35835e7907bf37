/*
 * Extends the generic entity data for CustomWebServiceDTO with a list of CustomScriptVO values,
 * the scripts to choose from when editing, kept under the SCRIPTS descriptor.
 */
package org.alnovel.model.system.webservices;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for editing a custom web service: the scripts to choose from.
 */
public class CustomWebServiceData extends EntityData<CustomWebServiceDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Elements are CustomScriptVO, the same type CustomWebServiceDTO.SCRIPT holds.
     */
    public static final ListProperty<CustomScriptVO, CustomWebServiceData> SCRIPTS = new ListProperty<CustomScriptVO, CustomWebServiceData>(
            "scripts", CustomScriptVO.class, CustomWebServiceData.class);

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }
}
