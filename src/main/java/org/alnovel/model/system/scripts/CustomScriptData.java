/*
 * Wraps a CustomScriptDTO through EntityData and adds two lists for editing: the functions offered
 * for the script's type and the library scripts it may depend on.
 */
package org.alnovel.model.system.scripts;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for editing a custom script: the functions of its type and the libraries it may depend on.
 */
public class CustomScriptData extends EntityData<CustomScriptDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The list is typed by the ScriptFunction interface, so it can hold constants of any enum
     * implementing it, such as CustomOperationScriptFunction or InboundSmsScriptFunction.
     */
    public static final ListProperty<ScriptFunction, CustomScriptData> SCRIPT_FUNCTIONS = new ListProperty<ScriptFunction, CustomScriptData>(
            "scriptFunctions", ScriptFunction.class, CustomScriptData.class);
    public static final ListProperty<CustomScriptVO, CustomScriptData> LIBRARIES = new ListProperty<CustomScriptVO, CustomScriptData>(
            "libraries", CustomScriptVO.class, CustomScriptData.class);

    public List<CustomScriptVO> getLibraries() {
        return get(LIBRARIES);
    }

    public List<ScriptFunction> getScriptFunctions() {
        return get(SCRIPT_FUNCTIONS);
    }

    public void setLibraries(final List<CustomScriptVO> libraries) {
        set(LIBRARIES, libraries);
    }

    public void setScriptFunctions(final List<ScriptFunction> scriptFunctions) {
        set(SCRIPT_FUNCTIONS, scriptFunctions);
    }
}
