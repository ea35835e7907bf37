package org.alnovel.model.users.records;

/**
 * Data for searching system records.
 */
public class SystemRecordSearchData extends RecordSearchData {

    /**
     * Changing this value breaks deserializing instances that were written with the old one.
     */
    private static final long serialVersionUID = 1L;
}
