/*
 * Describes one authorization level: its numeric level, the transfer type it belongs to, broker,
 * payer and receiver flags and the set of roles tied to it. As in the other model beans here, the
 * values sit in inherited storage and are reached only through the static descriptors, which the
 * accessors pass to get and set. AuthorizationRoleVO holds a list of these levels while this class
 * holds a set of roles, so the two types can refer to each other.
 */
package org.alnovel.model.banking.authorizationlevels;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Value object for authorization level.
 */
public class AuthorizationLevelVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, AuthorizationLevelVO> BROKER = new BasicProperty<Boolean, AuthorizationLevelVO>("broker", Boolean.class, AuthorizationLevelVO.class, false);
    /**
     * LEVEL, unlike the flags, has no extra constructor argument, and its getter returns Integer
     * without unboxing, so a null value passes straight to callers.
     */
    public static final BasicProperty<Integer, AuthorizationLevelVO> LEVEL = new BasicProperty<Integer, AuthorizationLevelVO>("level", Integer.class, AuthorizationLevelVO.class);
    public static final BasicProperty<Boolean, AuthorizationLevelVO> PAYER = new BasicProperty<Boolean, AuthorizationLevelVO>("payer", Boolean.class, AuthorizationLevelVO.class, false);
    public static final BasicProperty<Boolean, AuthorizationLevelVO> RECEIVER = new BasicProperty<Boolean, AuthorizationLevelVO>("receiver", Boolean.class, AuthorizationLevelVO.class, false);
    public static final SetProperty<AuthorizationRoleVO, AuthorizationLevelVO> ROLES = new SetProperty<AuthorizationRoleVO, AuthorizationLevelVO>("roles", AuthorizationRoleVO.class, AuthorizationLevelVO.class);
    public static final BasicProperty<TransferTypeVO, AuthorizationLevelVO> TRANSFER_TYPE = new BasicProperty<TransferTypeVO, AuthorizationLevelVO>("transferType", TransferTypeVO.class, AuthorizationLevelVO.class);

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException; isPayer and
     * isReceiver behave the same.
     */
    public boolean isBroker() {
        return get(BROKER);
    }

    public void setBroker(final boolean broker) {
        set(BROKER, broker);
    }

    public Integer getLevel() {
        return get(LEVEL);
    }

    public void setLevel(final Integer level) {
        set(LEVEL, level);
    }

    public boolean isPayer() {
        return get(PAYER);
    }

    public void setPayer(final boolean payer) {
        set(PAYER, payer);
    }

    public boolean isReceiver() {
        return get(RECEIVER);
    }

    public void setReceiver(final boolean receiver) {
        set(RECEIVER, receiver);
    }

    /**
     * Roles are a Set here, so each role appears at most once, while AuthorizationLevelData keeps
     * them as a List.
     */
    public Set<AuthorizationRoleVO> getRoles() {
        return get(ROLES);
    }

    public void setRoles(final Set<AuthorizationRoleVO> roles) {
        set(ROLES, roles);
    }

    public TransferTypeVO getTransferType() {
        return get(TRANSFER_TYPE);
    }

    public void setTransferType(final TransferTypeVO transferType) {
        set(TRANSFER_TYPE, transferType);
    }
}
