package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.configurations.ResultType;

/**
 * Listener called with both the old and the new result type when it switches.
 */
public interface ResultTypeChangeListener {
    /**
     * Occurs when the result type changes.
     */
    void onChange(ResultType previousType, ResultType newType);
}
