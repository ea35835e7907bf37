/*
 * Holds the permissions for one record type: the type, an optional singleId and three action
 * flags. The flags start false and both references start null. Instances sit in the lists of
 * RecordsPermissionsVO.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Holds information about a record permissions
 * 
 */
public class RecordPermissionsVO implements Serializable {

    private static final long  serialVersionUID = 1L;

    private RecordTypeVO         type;
    /**
     * Kept as a Long wrapper, so null is a distinct state from 0. Assigning getSingleId() to a
     * long when nothing was set throws NullPointerException on unboxing.
     */
    private Long               singleId;
    private boolean            create;
    private boolean            update;
    private boolean            remove;

    public Long getSingleId() {
        return singleId;
    }

    public RecordTypeVO getType() {
        return type;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isRemove() {
        return remove;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public void setRemove(final boolean remove) {
        this.remove = remove;
    }

    public void setSingleId(final Long singleId) {
        this.singleId = singleId;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }

    public void setUpdate(final boolean update) {
        this.update = update;
    }

}
