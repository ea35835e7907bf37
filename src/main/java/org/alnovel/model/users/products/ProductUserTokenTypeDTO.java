/*
 * Holds, for one token principal type, nine independent permission flags covering the token
 * lifecycle: view, create, activate, initialize, personalize, block, unblock, cancel and changing
 * dates. The type and every flag are stored in the inherited bean under a static BasicProperty
 * descriptor, and each getter or setter forwards that descriptor to the inherited get or set.
 * Nothing here ties one flag to another, so granting an action such as cancel does not grant view.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

/**
 * Holds what a product grants over the tokens of a type of managed users.
 */
public class ProductUserTokenTypeDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The token type is the key of this entry; the nine flags below apply only to tokens of that
     * type, and it is the only property without a trailing false argument.
     */
    public static final BasicProperty<TokenPrincipalTypeVO, ProductUserTokenTypeDTO> TOKEN_TYPE = new BasicProperty<TokenPrincipalTypeVO, ProductUserTokenTypeDTO>("tokenType",
            TokenPrincipalTypeVO.class, ProductUserTokenTypeDTO.class);
    /**
     * VIEW and CREATE are read and written separately, so create can be granted without view.
     */
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> VIEW = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("view", Boolean.class,
            ProductUserTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> CREATE = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("create", Boolean.class,
            ProductUserTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> ACTIVATE = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("activate", Boolean.class,
            ProductUserTokenTypeDTO.class, false);
    /**
     * INITIALIZE and PERSONALIZE are stored under their own keys, apart from ACTIVATE.
     */
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> INITIALIZE = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("initialize", Boolean.class,
            ProductUserTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> PERSONALIZE = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("personalize",
            Boolean.class, ProductUserTokenTypeDTO.class, false);
    /**
     * BLOCK and UNBLOCK are different keys, so both can be true or both false at once.
     */
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> BLOCK = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("block", Boolean.class,
            ProductUserTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> UNBLOCK = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("unblock", Boolean.class,
            ProductUserTokenTypeDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> CANCEL = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("cancel", Boolean.class,
            ProductUserTokenTypeDTO.class, false);
    /**
     * CHANGE_DATES is a single flag; this class has no separate keys for individual dates.
     */
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> CHANGE_DATES = new BasicProperty<Boolean, ProductUserTokenTypeDTO>("changeDates",
            Boolean.class, ProductUserTokenTypeDTO.class, false);

    public TokenPrincipalTypeVO getTokenType() {
        return get(TOKEN_TYPE);
    }

    /**
     * Each boolean getter unboxes the Boolean returned by get, so a null stored value would throw
     * NullPointerException.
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

    public boolean isChangeDates() {
        return get(CHANGE_DATES);
    }

    public boolean isCreate() {
        return get(CREATE);
    }

    public boolean isInitialize() {
        return get(INITIALIZE);
    }

    public boolean isPersonalize() {
        return get(PERSONALIZE);
    }

    public boolean isUnblock() {
        return get(UNBLOCK);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setActivate(final boolean activate) {
        set(ACTIVATE, activate);
    }

    public void setBlock(final boolean block) {
        set(BLOCK, block);
    }

    public void setCancel(final boolean cancel) {
        set(CANCEL, cancel);
    }

    public void setChangeDates(final boolean changeDates) {
        set(CHANGE_DATES, changeDates);
    }

    public void setCreate(final boolean create) {
        set(CREATE, create);
    }

    public void setInitialize(final boolean initialize) {
        set(INITIALIZE, initialize);
    }

    public void setPersonalize(final boolean personalize) {
        set(PERSONALIZE, personalize);
    }

    /**
     * Replaces the token type this entry refers to; the nine flags keep their current values.
     */
    public void setTokenType(final TokenPrincipalTypeVO tokenType) {
        set(TOKEN_TYPE, tokenType);
    }

    public void setUnblock(final boolean unblock) {
        set(UNBLOCK, unblock);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
