/*
 * Holds the editable values of one authorization level in a property bag typed to
 * AuthorizationLevelDTO through EntityData. Each accessor passes one of the static descriptors
 * below to the inherited get or set, so the class declares no instance fields and every value
 * lives in the inherited storage. Three allow flags and a first flag are booleans, and the roles
 * are a list of AuthorizationRoleVO.
 */
package org.alnovel.model.banking.authorizationlevels;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;

/**
 * Data for authorization level.
 */
public class AuthorizationLevelData extends EntityData<AuthorizationLevelDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The four boolean descriptors, unlike ROLES, pass false as an extra constructor argument, and
     * the first argument of each is the property name that matches its accessor pair.
     */
    public static final BasicProperty<Boolean, AuthorizationLevelData> ALLOW_BROKER = new BasicProperty<Boolean, AuthorizationLevelData>("allowBroker", Boolean.class, AuthorizationLevelData.class, false);
    public static final BasicProperty<Boolean, AuthorizationLevelData> ALLOW_PAYER = new BasicProperty<Boolean, AuthorizationLevelData>("allowPayer", Boolean.class, AuthorizationLevelData.class, false);
    public static final BasicProperty<Boolean, AuthorizationLevelData> ALLOW_RECEIVER = new BasicProperty<Boolean, AuthorizationLevelData>("allowReceiver", Boolean.class, AuthorizationLevelData.class, false);
    public static final BasicProperty<Boolean, AuthorizationLevelData> FIRST = new BasicProperty<Boolean, AuthorizationLevelData>("first", Boolean.class, AuthorizationLevelData.class, false);
    public static final ListProperty<AuthorizationRoleVO, AuthorizationLevelData> ROLES = new ListProperty<AuthorizationRoleVO, AuthorizationLevelData>("roles", AuthorizationRoleVO.class, AuthorizationLevelData.class);

    /**
     * Unboxes the Boolean returned by get into a primitive, so a null result would throw
     * NullPointerException; the other is-getters here work the same way.
     */
    public boolean isAllowBroker() {
        return get(ALLOW_BROKER);
    }

    public void setAllowBroker(final boolean allowBroker) {
        set(ALLOW_BROKER, allowBroker);
    }

    public boolean isAllowPayer() {
        return get(ALLOW_PAYER);
    }

    public void setAllowPayer(final boolean allowPayer) {
        set(ALLOW_PAYER, allowPayer);
    }

    public boolean isAllowReceiver() {
        return get(ALLOW_RECEIVER);
    }

    public void setAllowReceiver(final boolean allowReceiver) {
        set(ALLOW_RECEIVER, allowReceiver);
    }

    public boolean isFirst() {
        return get(FIRST);
    }

    public void setFirst(final boolean first) {
        set(FIRST, first);
    }

    /**
     * Roles are a List here, which keeps order and can hold duplicates, while AuthorizationLevelVO
     * keeps its roles as a Set.
     */
    public List<AuthorizationRoleVO> getRoles() {
        return get(ROLES);
    }

    public void setRoles(final List<AuthorizationRoleVO> roles) {
        set(ROLES, roles);
    }
}
