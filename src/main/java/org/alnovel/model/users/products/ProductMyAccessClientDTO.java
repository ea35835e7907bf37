/*
 * Gathers, for one access client type, the actions a product lets a user take on his own access
 * clients of that type: enabling the type, viewing, managing, activating, blocking, unblocking and
 * unassigning. The type reference and each of the seven flags sit under static property keys and
 * are read or written through the inherited get and set. The flags are independent; nothing in
 * this class ties one to another, such as manage to view.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Holds what a product grants a user over his own access clients of a type.
 */
public class ProductMyAccessClientDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The principal type the flags apply to; it is the only property here built without a trailing
     * false argument.
     */
    public static final BasicProperty<PrincipalTypeVO, ProductMyAccessClientDTO> ACCESS_CLIENT_TYPE = new BasicProperty<PrincipalTypeVO, ProductMyAccessClientDTO>("accessClientType",
            PrincipalTypeVO.class, ProductMyAccessClientDTO.class);
    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> ENABLE = new BasicProperty<Boolean, ProductMyAccessClientDTO>("enable", Boolean.class,
            ProductMyAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> VIEW = new BasicProperty<Boolean, ProductMyAccessClientDTO>("view", Boolean.class,
            ProductMyAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> MANAGE = new BasicProperty<Boolean, ProductMyAccessClientDTO>("manage", Boolean.class,
            ProductMyAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> ACTIVATE = new BasicProperty<Boolean, ProductMyAccessClientDTO>("activate", Boolean.class,
            ProductMyAccessClientDTO.class, false);
    /**
     * Block and unblock are kept as separate grants, so a product may allow one without the other.
     */
    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> BLOCK = new BasicProperty<Boolean, ProductMyAccessClientDTO>("block", Boolean.class,
            ProductMyAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> UNBLOCK = new BasicProperty<Boolean, ProductMyAccessClientDTO>("unblock", Boolean.class,
            ProductMyAccessClientDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> UNASSIGN = new BasicProperty<Boolean, ProductMyAccessClientDTO>("unassign", Boolean.class,
            ProductMyAccessClientDTO.class, false);

    public PrincipalTypeVO getAccessClientType() {
        return get(ACCESS_CLIENT_TYPE);
    }

    /**
     * Each is-getter unboxes the Boolean returned by get, so all of them rely on get never
     * yielding null for their keys; a null would throw NullPointerException.
     */
    public boolean isActivate() {
        return get(ACTIVATE);
    }

    public boolean isBlock() {
        return get(BLOCK);
    }

    public boolean isEnable() {
        return get(ENABLE);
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
     * The flag setters take primitive booleans and so cannot store null into a flag; only this
     * reference setter takes a value that could be null.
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

    public void setEnable(final boolean enable) {
        set(ENABLE, enable);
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
