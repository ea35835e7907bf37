package org.alnovel.model.users.recordfields;

/**
 * The actions a product grants over the fields of a record type.
 */
public enum RecordFieldAction {

    /**
     * Three separate actions; nothing here makes CREATE or EDIT imply VIEW.
     */
    VIEW, CREATE, EDIT;
}
