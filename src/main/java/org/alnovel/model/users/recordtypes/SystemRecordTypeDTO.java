package org.alnovel.model.users.recordtypes;

/**
 * Holds the fields of a system record type.
 */
public class SystemRecordTypeDTO extends RecordTypeDTO {

    /**
     * Adds no properties; changing this value breaks deserialization of earlier serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;
}
