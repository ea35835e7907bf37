/*
 * Feeds a product's own password actions to PasswordActionsPropertyResolver and adds an
 * atRegistration flag to the four inherited flags.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.users.MyProductPasswordAction;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QMyProductPasswordAction;

public class MyPasswordActionsPropertyResolver extends PasswordActionsPropertyResolver<MyProductPasswordAction> {
	private static final QMyProductPasswordAction $ = QMyProductPasswordAction.myProductPasswordAction;

	@Override
	protected Collection<MyProductPasswordAction> getRelationships(Product product) {
		// Only a null product fails this test and yields null.
		if (product instanceof Product) {
			return product.getPasswordActions();
		}
		return null;
	}

	@Override
	protected void initPaths(Set<BooleanPath> paths) {
		super.initPaths(paths);
		// This brings each password type to five flags.
		paths.add($.atRegistration);
	}

}
