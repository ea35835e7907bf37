package org.alnovel.model.users.records;

/**
 * Holds the fields of a system record.
 */
public class SystemRecordDTO extends RecordDTO {

    /**
     * Changing this value breaks deserializing instances that were written with the old one.
     */
    private static final long serialVersionUID = 1L;
}
