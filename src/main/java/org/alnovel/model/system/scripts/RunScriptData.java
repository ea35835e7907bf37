/*
 * Holds a list of custom scripts offered as libraries for a script run directly; getLibraries and
 * setLibraries both go through the LIBRARIES property with the inherited get and set.
 */
package org.alnovel.model.system.scripts;

import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * Data for running a script directly: the libraries it may depend on.
 */
public class RunScriptData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Named libraries and typed by CustomScriptVO, kept as a List.
     */
    public static final ListProperty<CustomScriptVO, RunScriptData> LIBRARIES = new ListProperty<CustomScriptVO, RunScriptData>(
            "libraries", CustomScriptVO.class, RunScriptData.class);

    public List<CustomScriptVO> getLibraries() {
        return get(LIBRARIES);
    }

    public void setLibraries(final List<CustomScriptVO> libraries) {
        set(LIBRARIES, libraries);
    }
}
