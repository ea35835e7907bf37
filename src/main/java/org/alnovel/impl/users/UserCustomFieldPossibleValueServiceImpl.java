/*
 * Serves possible values of user custom fields by binding the shared possible value base to the
 * user field, category and value types. It also ties each value to a network through its custom
 * field.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.QUserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class UserCustomFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue>
		implements UserCustomFieldPossibleValueServiceLocal {

	public UserCustomFieldPossibleValueServiceImpl() {
		super(UserCustomField.class, UserCustomFieldPossibleValue.class, QUserCustomFieldPossibleValue.userCustomFieldPossibleValue);
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// A possible value is scoped to the network of its custom field.
		networkPathRegistry.register($.field().network(), true);
	}

}
