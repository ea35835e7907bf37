/*
 * Base resolver for product password actions, keyed by PasswordType. It declares the change,
 * enable, reset and unblock flags. Subclasses choose which relationship collection to read and may
 * add flags.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.ProductPasswordAction;
import org.alnovel.entities.users.QProductPasswordAction;

public abstract class PasswordActionsPropertyResolver<R extends ProductPasswordAction> extends
		BasePropertyResolver<PasswordType, R> {

	/**
	 * These paths come from the base ProductPasswordAction type, so they address the shared
	 * columns of any subclass R.
	 */
	private static final QProductPasswordAction $ = QProductPasswordAction.productPasswordAction;

	@Override
	protected PasswordType getKey(R relationship) {
		return relationship.getPasswordType();
	}

	@Override
	protected Path<PasswordType> getKeyPath() {
		return $.passwordType();
	}

	@Override
	protected void initPaths(Set<BooleanPath> paths) {
		CollectionUtils.addAll(paths, $.change, $.enable, $.reset, $.unblock);
	}

}
