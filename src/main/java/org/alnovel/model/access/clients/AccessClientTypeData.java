/*
 * Describes, for one principal type, what may be done with access clients of that type: create new
 * ones, manage them, and whether unassigned clients exist. Plain serializable fields stay false or
 * null until set, and AccessClientsListData extends this class to add the client list and user.
 */
package org.alnovel.model.access.clients;

import java.io.Serializable;

import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Data of an access client type for a user.
 */
public class AccessClientTypeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean canCreateNew;
    private boolean canManage;
    private boolean hasUnassigned;
    private PrincipalTypeVO type;

    public PrincipalTypeVO getType() {
        return type;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public boolean isHasUnassigned() {
        return hasUnassigned;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public void setHasUnassigned(final boolean hasUnassigned) {
        this.hasUnassigned = hasUnassigned;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }
}
