package org.alnovel.model.users.records;

/**
 * Query parameters for searching system records.
 */
public class SystemRecordQuery extends RecordQuery {

    /**
     * Changing this value breaks deserializing instances that were written with the old one.
     */
    private static final long serialVersionUID = 1L;
}
