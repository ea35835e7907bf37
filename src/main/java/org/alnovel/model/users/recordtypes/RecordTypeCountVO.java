/*
 * Pairs a record type with how many records of it a user has, an optional single record id and
 * three permission flags, all stored through static property constants on Bean. It implements
 * IRecordPermissions. The count and the flags come back as primitives, while the single record id
 * stays boxed and may be null.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.records.IRecordPermissions;

/**
 * A record type with the number of records a user has of it, and what can be done with them.
 */
public class RecordTypeCountVO extends Bean implements IRecordPermissions {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordTypeCountVO> TYPE = new BasicProperty<RecordTypeVO, RecordTypeCountVO>("type", RecordTypeVO.class,
            RecordTypeCountVO.class);
    /**
     * Built with 0 as an extra argument and read through an int getter.
     */
    public static final BasicProperty<Integer, RecordTypeCountVO> COUNT = new BasicProperty<Integer, RecordTypeCountVO>("count", Integer.class,
            RecordTypeCountVO.class, 0);
    /**
     * A boxed Long read through a Long getter, so no unboxing happens and a null value reaches the
     * caller as null.
     */
    public static final BasicProperty<Long, RecordTypeCountVO> SINGLE_RECORD_ID = new BasicProperty<Long, RecordTypeCountVO>("singleRecordId", Long.class,
            RecordTypeCountVO.class);
    /**
     * CAN_CREATE_NEW, CAN_EDIT and CAN_REMOVE are each built with false as an extra argument and
     * read through primitive boolean getters.
     */
    public static final BasicProperty<Boolean, RecordTypeCountVO> CAN_CREATE_NEW = new BasicProperty<Boolean, RecordTypeCountVO>("canCreateNew", Boolean.class,
            RecordTypeCountVO.class, false);
    public static final BasicProperty<Boolean, RecordTypeCountVO> CAN_EDIT = new BasicProperty<Boolean, RecordTypeCountVO>("canEdit", Boolean.class,
            RecordTypeCountVO.class, false);
    public static final BasicProperty<Boolean, RecordTypeCountVO> CAN_REMOVE = new BasicProperty<Boolean, RecordTypeCountVO>("canRemove", Boolean.class,
            RecordTypeCountVO.class, false);

    /**
     * Unboxes the Integer from get, so a null stored count would throw NullPointerException.
     */
    public int getCount() {
        return get(COUNT);
    }

    public Long getSingleRecordId() {
        return get(SINGLE_RECORD_ID);
    }

    public RecordTypeVO getType() {
        return get(TYPE);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public boolean isCanEdit() {
        return get(CAN_EDIT);
    }

    public boolean isCanRemove() {
        return get(CAN_REMOVE);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    public void setCanEdit(final boolean canEdit) {
        set(CAN_EDIT, canEdit);
    }

    public void setCanRemove(final boolean canRemove) {
        set(CAN_REMOVE, canRemove);
    }

    public void setCount(final int count) {
        set(COUNT, count);
    }

    public void setSingleRecordId(final Long singleRecordId) {
        set(SINGLE_RECORD_ID, singleRecordId);
    }

    public void setType(final RecordTypeVO type) {
        set(TYPE, type);
    }
}
