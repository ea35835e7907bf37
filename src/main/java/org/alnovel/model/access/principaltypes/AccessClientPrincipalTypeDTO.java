/*
 * Carries the settings of a principal type for access clients, adding a whitelisting flag and a
 * MemberAccessClientPermission level to the activatable fields. Each value is read and written
 * through the inherited get and set, keyed by the static property constants below rather than by
 * instance fields.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;

/**
 * Holds the fields of an access client principal type.
 */
public class AccessClientPrincipalTypeDTO extends ActivatablePrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with a trailing false argument, which PERMISSION and the nullable properties omit.
     */
    public static final BasicProperty<Boolean, AccessClientPrincipalTypeDTO> ALLOW_IP_WHITELIST = new BasicProperty<Boolean, AccessClientPrincipalTypeDTO>(
            "allowIpWhitelist", Boolean.class, AccessClientPrincipalTypeDTO.class, false);
    public static final BasicProperty<MemberAccessClientPermission, AccessClientPrincipalTypeDTO> PERMISSION = new BasicProperty<MemberAccessClientPermission, AccessClientPrincipalTypeDTO>(
            "permission", MemberAccessClientPermission.class, AccessClientPrincipalTypeDTO.class);

    public MemberAccessClientPermission getPermission() {
        return get(PERMISSION);
    }

    /**
     * Returns a primitive, so the Boolean from get is unboxed, and a null there would throw
     * NullPointerException.
     */
    public boolean isAllowIpWhitelist() {
        return get(ALLOW_IP_WHITELIST);
    }

    public void setAllowIpWhitelist(final boolean allowIpWhitelist) {
        set(ALLOW_IP_WHITELIST, allowIpWhitelist);
    }

    public void setPermission(final MemberAccessClientPermission permission) {
        set(PERMISSION, permission);
    }
}
