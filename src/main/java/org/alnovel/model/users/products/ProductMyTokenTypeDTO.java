/*
 * Gathers, for one token type, the actions a product lets a user take on his own tokens of that
 * type: enabling the type, activating, personalizing, blocking, unblocking and cancelling. The
 * type and the six flags are held under static property keys and read or written through the
 * inherited get and set. The flags do not depend on one another within this class.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

/**
 * Holds what a product grants a user over his own tokens of a type.
 */
public class ProductMyTokenTypeDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed to the token principal type rather than the general principal type used for access
     * clients; it is the only property without a trailing false argument.
     */
    public static final BasicProperty<TokenPrincipalTypeVO, ProductMyTokenTypeDTO> TOKEN_TYPE = new BasicProperty<TokenPrincipalTypeVO, ProductMyTokenTypeDTO>("tokenType",
            TokenPrincipalTypeVO.class, ProductMyTokenTypeDTO.class);
    public static final BasicProperty<Boolean, ProductMyTokenTypeDTO> ENABLE = new BasicProperty<Boolean, ProductMyTokenTypeDTO>("enable", Boolean.class,
            ProductMyTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyTokenTypeDTO> ACTIVATE = new BasicProperty<Boolean, ProductMyTokenTypeDTO>("activate", Boolean.class,
            ProductMyTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyTokenTypeDTO> PERSONALIZE = new BasicProperty<Boolean, ProductMyTokenTypeDTO>("personalize", Boolean.class,
            ProductMyTokenTypeDTO.class, false);
    /**
     * Block and unblock are separate grants, so a product may allow one without the other.
     */
    public static final BasicProperty<Boolean, ProductMyTokenTypeDTO> BLOCK = new BasicProperty<Boolean, ProductMyTokenTypeDTO>("block", Boolean.class,
            ProductMyTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyTokenTypeDTO> UNBLOCK = new BasicProperty<Boolean, ProductMyTokenTypeDTO>("unblock", Boolean.class,
            ProductMyTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyTokenTypeDTO> CANCEL = new BasicProperty<Boolean, ProductMyTokenTypeDTO>("cancel", Boolean.class,
            ProductMyTokenTypeDTO.class, false);

    public TokenPrincipalTypeVO getTokenType() {
        return get(TOKEN_TYPE);
    }

    /**
     * Each is-getter unboxes the Boolean from get, so a null stored value would throw
     * NullPointerException rather than read as false.
     */
    public boolean isActivate() {
        return get(ACTIVATE);
    }

    public boolean isBlock() {
        return get(BLOCK);
    }

    public boolean isCancel() {
        return get(CANCEL);
    }

    public boolean isEnable() {
        return get(ENABLE);
    }

    public boolean isPersonalize() {
        return get(PERSONALIZE);
    }

    public boolean isUnblock() {
        return get(UNBLOCK);
    }

    /**
     * The flag setters take primitive booleans and so cannot put null into a flag; only
     * setTokenType takes a reference that could be null.
     */
    public void setActivate(final boolean activate) {
        set(ACTIVATE, activate);
    }

    public void setBlock(final boolean block) {
        set(BLOCK, block);
    }

    public void setCancel(final boolean cancel) {
        set(CANCEL, cancel);
    }

    public void setEnable(final boolean enable) {
        set(ENABLE, enable);
    }

    public void setPersonalize(final boolean personalize) {
        set(PERSONALIZE, personalize);
    }

    public void setTokenType(final TokenPrincipalTypeVO tokenType) {
        set(TOKEN_TYPE, tokenType);
    }

    public void setUnblock(final boolean unblock) {
        set(UNBLOCK, unblock);
    }
}
