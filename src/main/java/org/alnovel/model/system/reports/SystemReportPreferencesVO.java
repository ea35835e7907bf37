/*
 * Lists saved system report preferences, adding nothing to the inherited named-entity state.
 */
package org.alnovel.model.system.reports;

import org.alnovel.model.NamedEntityVO;

/**
 * Saved system report preferences as listed.
 */
public class SystemReportPreferencesVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public SystemReportPreferencesVO() {
    }

    /**
     * Passes the id on to NamedEntityVO unchanged.
     */
    public SystemReportPreferencesVO(final Long id) {
        super(id);
    }
}
