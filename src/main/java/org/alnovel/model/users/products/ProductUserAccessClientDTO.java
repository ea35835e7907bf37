/*
 * Holds, for one access client principal type, six independent permission flags: view, manage,
 * activate, block, unblock and unassign. The type and every flag live in the inherited bean under
 * a static BasicProperty descriptor, and each getter or setter forwards that descriptor to the
 * inherited get or set. No flag is derived from another in this class, so for example turning on
 * manage does not turn on view.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Holds what a product grants over the access clients of a type of managed users.
 */
public class ProductUserAccessClientDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The principal type is what this entry is about: the six flags below apply only to access
     * clients of that type.
     */
    public static final BasicProperty<PrincipalTypeVO, ProductUserAccessClientDTO> ACCESS_CLIENT_TYPE =
            new BasicProperty<PrincipalTypeVO, ProductUserAccessClientDTO>("accessClientType", PrincipalTypeVO.class, ProductUserAccessClientDTO.class);
    public static final BasicProperty<Boolean, ProductUserAccessClientDTO> VIEW = new BasicProperty<Boolean, ProductUserAccessClientDTO>("view", Boolean.class,
            ProductUserAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserAccessClientDTO> MANAGE = new BasicProperty<Boolean, ProductUserAccessClientDTO>("manage", Boolean.class,
            ProductUserAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserAccessClientDTO> ACTIVATE = new BasicProperty<Boolean, ProductUserAccessClientDTO>("activate",
            Boolean.class, ProductUserAccessClientDTO.class, false);
    /**
     * BLOCK and UNBLOCK are stored under different keys, so both can be true, or both false, at
     * the same time.
     */
    public static final BasicProperty<Boolean, ProductUserAccessClientDTO> BLOCK = new BasicProperty<Boolean, ProductUserAccessClientDTO>("block", Boolean.class,
            ProductUserAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserAccessClientDTO> UNBLOCK = new BasicProperty<Boolean, ProductUserAccessClientDTO>("unblock", Boolean.class,
            ProductUserAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserAccessClientDTO> UNASSIGN = new BasicProperty<Boolean, ProductUserAccessClientDTO>("unassign",
            Boolean.class, ProductUserAccessClientDTO.class, false);

    public PrincipalTypeVO getAccessClientType() {
        return get(ACCESS_CLIENT_TYPE);
    }

    /**
     * Each boolean getter unboxes the stored Boolean, so it relies on get not returning null for
     * that key.
     */
    public boolean isActivate() {
        return get(ACTIVATE);
    }

    public boolean isBlock() {
        return get(BLOCK);
    }

    public boolean isManage() {
        return get(MANAGE);
    }

    public boolean isUnassign() {
        return get(UNASSIGN);
    }

    public boolean isUnblock() {
        return get(UNBLOCK);
    }

    public boolean isView() {
        return get(VIEW);
    }

    /**
     * Replaces the principal type this entry refers to; the six flags keep their current values.
     */
    public void setAccessClientType(final PrincipalTypeVO accessClientType) {
        set(ACCESS_CLIENT_TYPE, accessClientType);
    }

    public void setActivate(final boolean activate) {
        set(ACTIVATE, activate);
    }

    public void setBlock(final boolean block) {
        set(BLOCK, block);
    }

    public void setManage(final boolean manage) {
        set(MANAGE, manage);
    }

    public void setUnassign(final boolean unassign) {
        set(UNASSIGN, unassign);
    }

    public void setUnblock(final boolean unblock) {
        set(UNBLOCK, unblock);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
