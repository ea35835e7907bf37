/*
 * Filters custom scripts by one ScriptType held in the inherited QueryParameters state.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;

/**
 * Query for custom scripts.
 */
public class CustomScriptQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Only one type can be set at a time, since TYPE is a BasicProperty and not a SetProperty.
     */
    public static final BasicProperty<ScriptType, CustomScriptQuery> TYPE = new BasicProperty<ScriptType, CustomScriptQuery>(
            "type", ScriptType.class, CustomScriptQuery.class);

    public ScriptType getType() {
        return get(TYPE);
    }

    public void setType(final ScriptType type) {
        set(TYPE, type);
    }
}
