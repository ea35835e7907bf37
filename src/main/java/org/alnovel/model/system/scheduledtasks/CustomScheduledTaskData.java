/*
 * Wraps a CustomScheduledTaskDTO through EntityData and adds the list of CustomScriptVO entries
 * that a task's script can be picked from.
 */
package org.alnovel.model.system.scheduledtasks;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for editing a custom scheduled task: the scripts to choose from.
 */
public class CustomScheduledTaskData extends EntityData<CustomScheduledTaskDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Typed with ListProperty, so getScripts and setScripts deal in a List<CustomScriptVO>.
     */
    public static final ListProperty<CustomScriptVO, CustomScheduledTaskData> SCRIPTS = new ListProperty<CustomScriptVO, CustomScheduledTaskData>(
            "scripts", CustomScriptVO.class, CustomScheduledTaskData.class);

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }
}
