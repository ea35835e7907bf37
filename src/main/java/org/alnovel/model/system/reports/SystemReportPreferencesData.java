package org.alnovel.model.system.reports;

import org.alnovel.model.EntityData;

/**
 * Data for viewing saved system report preferences.
 */
public class SystemReportPreferencesData extends EntityData<SystemReportPreferencesDTO> {

    /**
     * Adds no properties; it holds only what EntityData holds for a SystemReportPreferencesDTO.
     */
    private static final long serialVersionUID = 1L;
}
