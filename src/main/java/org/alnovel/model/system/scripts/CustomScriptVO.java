/*
 * Refers to a custom script, carrying its type and a global flag as well as the inherited
 * named-entity state.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * Reference to a custom script.
 */
public class CustomScriptVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ScriptType, CustomScriptVO> TYPE = new BasicProperty<ScriptType, CustomScriptVO>(
            "type", ScriptType.class, CustomScriptVO.class);
    /**
     * GLOBAL is unboxed by isGlobal and has the trailing false argument, so get must not yield
     * null for it.
     */
    public static final BasicProperty<Boolean, CustomScriptVO> GLOBAL = new BasicProperty<Boolean, CustomScriptVO>(
            "global", Boolean.class, CustomScriptVO.class, false);

    public CustomScriptVO() {
    }

    public CustomScriptVO(final Long id) {
        super(id);
    }

    public ScriptType getType() {
        return get(TYPE);
    }

    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }

    public void setType(final ScriptType type) {
        set(TYPE, type);
    }
}
