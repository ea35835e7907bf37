/*
 * Holds the code, the parameter string, the dependency scripts and the run-as-system flag for a
 * script run directly. Every getter and setter reads or writes one of the four static property
 * constants through the inherited get and set. The dependencies are a Set of CustomScriptVO, while
 * RunScriptData offers its libraries as a List of the same type.
 */
package org.alnovel.model.system.scripts;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;

/**
 * The code of a script to run directly, with its parameters and dependencies.
 */
public class RunScriptParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The script source and its parameters are both plain strings, and this class does not check
     * their format.
     */
    public static final BasicProperty<String, RunScriptParams> SCRIPT = new BasicProperty<String, RunScriptParams>(
            "script", String.class, RunScriptParams.class);
    public static final BasicProperty<String, RunScriptParams> PARAMETERS = new BasicProperty<String, RunScriptParams>(
            "parameters", String.class, RunScriptParams.class);
    public static final SetProperty<CustomScriptVO, RunScriptParams> DEPENDENCIES = new SetProperty<CustomScriptVO, RunScriptParams>(
            "dependencies", CustomScriptVO.class, RunScriptParams.class);
    public static final BasicProperty<Boolean, RunScriptParams> RUN_AS_SYSTEM = new BasicProperty<Boolean, RunScriptParams>(
            "runAsSystem", Boolean.class, RunScriptParams.class, false);

    public Set<CustomScriptVO> getDependencies() {
        return get(DEPENDENCIES);
    }

    public String getParameters() {
        return get(PARAMETERS);
    }

    public String getScript() {
        return get(SCRIPT);
    }

    /**
     * Unboxes the Boolean that get returns into a primitive, so a null value there would throw
     * NullPointerException.
     */
    public boolean isRunAsSystem() {
        return get(RUN_AS_SYSTEM);
    }

    public void setDependencies(final Set<CustomScriptVO> dependencies) {
        set(DEPENDENCIES, dependencies);
    }

    public void setParameters(final String parameters) {
        set(PARAMETERS, parameters);
    }

    public void setRunAsSystem(final boolean runAsSystem) {
        set(RUN_AS_SYSTEM, runAsSystem);
    }

    public void setScript(final String script) {
        set(SCRIPT, script);
    }
}
