/*
 * Holds the editable state of a custom script as typed properties in the inherited NamedEntityDTO
 * state: its type, a map of functions with string keys and values, a parameters string, the set of
 * scripts it depends on, and a run-as-system switch. Each getter and its setter pass the same
 * static constant to the inherited get and set, with no checks between them.
 */
package org.alnovel.model.system.scripts;

import java.util.Map;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.MapProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;

/**
 * Holds a custom script: the code of each of its functions, its parameters and the libraries it depends on.
 */
public class CustomScriptDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ScriptType, CustomScriptDTO> TYPE = new BasicProperty<ScriptType, CustomScriptDTO>(
            "type", ScriptType.class, CustomScriptDTO.class);
    /**
     * FUNCTIONS is a MapProperty, so getFunctions yields a Map<String, String>; nothing here
     * checks its keys against the functions of the script's type.
     */
    public static final MapProperty<String, String, CustomScriptDTO> FUNCTIONS = new MapProperty<String, String, CustomScriptDTO>(
            "functions", String.class, String.class, CustomScriptDTO.class);
    public static final BasicProperty<String, CustomScriptDTO> PARAMETERS = new BasicProperty<String, CustomScriptDTO>(
            "parameters", String.class, CustomScriptDTO.class);
    /**
     * Dependencies are held as a Set of CustomScriptVO references, not as the code of those
     * scripts.
     */
    public static final SetProperty<CustomScriptVO, CustomScriptDTO> DEPENDENCIES = new SetProperty<CustomScriptVO, CustomScriptDTO>(
            "dependencies", CustomScriptVO.class, CustomScriptDTO.class);
    /**
     * RUN_AS_SYSTEM is unboxed by isRunAsSystem and carries the trailing false argument, so get
     * must not yield null for it.
     */
    public static final BasicProperty<Boolean, CustomScriptDTO> RUN_AS_SYSTEM = new BasicProperty<Boolean, CustomScriptDTO>(
            "runAsSystem", Boolean.class, CustomScriptDTO.class, false);

    public Set<CustomScriptVO> getDependencies() {
        return get(DEPENDENCIES);
    }

    public Map<String, String> getFunctions() {
        return get(FUNCTIONS);
    }

    public String getParameters() {
        return get(PARAMETERS);
    }

    public ScriptType getType() {
        return get(TYPE);
    }

    public boolean isRunAsSystem() {
        return get(RUN_AS_SYSTEM);
    }

    public void setDependencies(final Set<CustomScriptVO> dependencies) {
        set(DEPENDENCIES, dependencies);
    }

    public void setFunctions(final Map<String, String> functions) {
        set(FUNCTIONS, functions);
    }

    public void setParameters(final String parameters) {
        set(PARAMETERS, parameters);
    }

    public void setRunAsSystem(final boolean runAsSystem) {
        set(RUN_AS_SYSTEM, runAsSystem);
    }

    public void setType(final ScriptType type) {
        set(TYPE, type);
    }
}
