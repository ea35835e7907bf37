/*
 * Describes one authorization level tied to a transfer type: a set of authorization roles, three
 * party flags named broker, payer and receiver, a flag for showing comments to users, and an
 * internal name. It extends EntityDTO and implements IInternalNamedEntity alongside the
 * internalName accessors. Every value lives behind the inherited get and set keyed by static
 * descriptors. The four Boolean flags pass a trailing false to their descriptors and are read
 * through primitive boolean getters.
 */
package org.alnovel.model.banking.authorizationlevels;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data transfer object for authorization level.
 */
public class AuthorizationLevelDTO extends EntityDTO implements IInternalNamedEntity {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, AuthorizationLevelDTO> BROKER = new BasicProperty<Boolean, AuthorizationLevelDTO>("broker", Boolean.class, AuthorizationLevelDTO.class, false);
    public static final BasicProperty<String, AuthorizationLevelDTO> INTERNAL_NAME = new BasicProperty<String, AuthorizationLevelDTO>("internalName", String.class, AuthorizationLevelDTO.class);
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> PAYER = new BasicProperty<Boolean, AuthorizationLevelDTO>("payer", Boolean.class, AuthorizationLevelDTO.class, false);
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> RECEIVER = new BasicProperty<Boolean, AuthorizationLevelDTO>("receiver", Boolean.class, AuthorizationLevelDTO.class, false);
    /**
     * Roles are held as a set, so a role added twice is kept once according to
     * AuthorizationRoleVO's equals and hashCode.
     */
    public static final SetProperty<AuthorizationRoleVO, AuthorizationLevelDTO> ROLES = new SetProperty<AuthorizationRoleVO, AuthorizationLevelDTO>("roles", AuthorizationRoleVO.class, AuthorizationLevelDTO.class);
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> SHOW_COMMENTS_TO_USERS = new BasicProperty<Boolean, AuthorizationLevelDTO>("showCommentsToUsers", Boolean.class, AuthorizationLevelDTO.class, false);
    /**
     * A single TransferTypeVO reference per level, not a collection.
     */
    public static final BasicProperty<TransferTypeVO, AuthorizationLevelDTO> TRANSFER_TYPE = new BasicProperty<TransferTypeVO, AuthorizationLevelDTO>("transferType", TransferTypeVO.class, AuthorizationLevelDTO.class);

    public boolean isBroker() {
        // The stored Boolean is unboxed to the primitive return type; a null here would throw
        // NullPointerException, as with the other three flag getters.
        return get(BROKER);
    }

    public void setBroker(final boolean broker) {
        set(BROKER, broker);
    }

    public String getInternalName() {
        return get(INTERNAL_NAME);
    }

    public void setInternalName(final String internalName) {
        set(INTERNAL_NAME, internalName);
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

    public Set<AuthorizationRoleVO> getRoles() {
        return get(ROLES);
    }

    public void setRoles(final Set<AuthorizationRoleVO> roles) {
        set(ROLES, roles);
    }

    public boolean isShowCommentsToUsers() {
        return get(SHOW_COMMENTS_TO_USERS);
    }

    public void setShowCommentsToUsers(final boolean showCommentsToUsers) {
        set(SHOW_COMMENTS_TO_USERS, showCommentsToUsers);
    }

    public TransferTypeVO getTransferType() {
        return get(TRANSFER_TYPE);
    }

    public void setTransferType(final TransferTypeVO transferType) {
        set(TRANSFER_TYPE, transferType);
    }
}
