/*
 * Holds the data shown for a token: a masked token value and seven flags saying which actions may
 * be taken (activate, create, block, unblock, cancel, change the activation deadline, change the
 * expiry date). The class keeps no fields of its own. Each getter and setter reads or writes
 * through the inherited get and set, keyed by one of the static property descriptors declared
 * here. Each descriptor names the stored value, gives its value class and ties it to TokenData as
 * the owner.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for a token.
 */
public class TokenData extends EntityData<TokenDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Each Boolean flag descriptor passes false as a fourth constructor argument, which TOKEN_MASK
     * does not. The is* getters unbox the Boolean that get returns into a primitive boolean.
     */
    public static final BasicProperty<Boolean, TokenData> CAN_ACTIVATE = new BasicProperty<Boolean, TokenData>("canActivate", Boolean.class, TokenData.class, false);
    public static final BasicProperty<Boolean, TokenData> CAN_CREATE = new BasicProperty<Boolean, TokenData>("canCreate", Boolean.class, TokenData.class, false);
    public static final BasicProperty<Boolean, TokenData> CAN_BLOCK = new BasicProperty<Boolean, TokenData>("canBlock", Boolean.class, TokenData.class, false);
    public static final BasicProperty<Boolean, TokenData> CAN_CANCEL = new BasicProperty<Boolean, TokenData>("canCancel", Boolean.class, TokenData.class, false);
    public static final BasicProperty<Boolean, TokenData> CAN_CHANGE_ACTIVATION_DEADLINE = new BasicProperty<Boolean, TokenData>("canChangeActivationDeadline",
            Boolean.class, TokenData.class, false);
    public static final BasicProperty<Boolean, TokenData> CAN_CHANGE_EXPIRY_DATE = new BasicProperty<Boolean, TokenData>("canChangeExpiryDate", Boolean.class,
            TokenData.class, false);
    public static final BasicProperty<Boolean, TokenData> CAN_UNBLOCK = new BasicProperty<Boolean, TokenData>("canUnblock", Boolean.class, TokenData.class, false);
    /**
     * The mask is a plain String stored under the name tokenMask, separate from the flags.
     */
    public static final BasicProperty<String, TokenData> TOKEN_MASK = new BasicProperty<String, TokenData>("tokenMask", String.class, TokenData.class);

    public String getTokenMask() {
        return get(TOKEN_MASK);
    }

    public boolean isCanActivate() {
        return get(CAN_ACTIVATE);
    }

    public boolean isCanBlock() {
        return get(CAN_BLOCK);
    }

    public boolean isCanCancel() {
        return get(CAN_CANCEL);
    }

    public boolean isCanChangeActivationDeadline() {
        return get(CAN_CHANGE_ACTIVATION_DEADLINE);
    }

    public boolean isCanChangeExpiryDate() {
        return get(CAN_CHANGE_EXPIRY_DATE);
    }

    public boolean isCanCreate() {
        return get(CAN_CREATE);
    }

    public boolean isCanUnblock() {
        return get(CAN_UNBLOCK);
    }

    /**
     * Each setter writes through the same descriptor its matching getter reads, so a flag set here
     * comes back from the paired is* method.
     */
    public void setCanActivate(final boolean canActivate) {
        set(CAN_ACTIVATE, canActivate);
    }

    public void setCanBlock(final boolean canBlock) {
        set(CAN_BLOCK, canBlock);
    }

    public void setCanCancel(final boolean canCancel) {
        set(CAN_CANCEL, canCancel);
    }

    public void setCanChangeActivationDeadline(final boolean canChangeActivationDeadline) {
        set(CAN_CHANGE_ACTIVATION_DEADLINE, canChangeActivationDeadline);
    }

    public void setCanChangeExpiryDate(final boolean canChangeExpiryDate) {
        set(CAN_CHANGE_EXPIRY_DATE, canChangeExpiryDate);
    }

    public void setCanCreate(final boolean canCreate) {
        set(CAN_CREATE, canCreate);
    }

    public void setCanUnblock(final boolean canUnblock) {
        set(CAN_UNBLOCK, canUnblock);
    }

    public void setTokenMask(final String tokenMask) {
        set(TOKEN_MASK, tokenMask);
    }
}
