package org.alnovel.model.users.records;

/**
 * Value object for a system record.
 */
public class SystemRecordVO extends RecordVO {

    /**
     * Changing this value breaks deserializing instances that were written with the old one.
     */
    private static final long serialVersionUID = 1L;
}
