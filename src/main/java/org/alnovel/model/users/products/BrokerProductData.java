/*
 * Holds the user registration groups offered when a broker product is edited, as a List of
 * BasicGroupVO stored through the get and set inherited from UserManagementProductData.
 */
package org.alnovel.model.users.products;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for editing a broker product.
 */
public class BrokerProductData extends UserManagementProductData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<BasicGroupVO, BrokerProductData> USER_REGISTRATION_GROUPS = new ListProperty<BasicGroupVO, BrokerProductData>("userRegistrationGroups",
            BasicGroupVO.class, BrokerProductData.class);

    public List<BasicGroupVO> getUserRegistrationGroups() {
        return get(USER_REGISTRATION_GROUPS);
    }

    /**
     * Copying into a new ArrayList turns a list of any BasicGroupVO subtype into the List of
     * BasicGroupVO that the descriptor needs. Set never receives the caller's list, and a null
     * argument stays null.
     */
    public void setUserRegistrationGroups(final List<? extends BasicGroupVO> userRegistrationGroups) {
        set(USER_REGISTRATION_GROUPS, userRegistrationGroups == null ? null : new ArrayList<BasicGroupVO>(userRegistrationGroups));
    }
}
