/*
 * Serves categories of possible values for user custom fields by binding the shared category base
 * to the user field, category and value types. It also ties each category to a network through its
 * custom field.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.QUserCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class UserCustomFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, QUserCustomFieldPossibleValueCategory>
		implements UserCustomFieldPossibleValueCategoryServiceLocal {

	public UserCustomFieldPossibleValueCategoryServiceImpl() {
		super(UserCustomField.class, UserCustomFieldPossibleValueCategory.class, QUserCustomFieldPossibleValueCategory.userCustomFieldPossibleValueCategory);
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// A category is scoped to the network of the custom field it belongs to.
		networkPathRegistry.register($.field().network(), true);
	}

}
