/*
 * Base resolver for product ad field flags, keyed by AdCustomField, declaring view and manage.
 * Subclasses pick the relationship collection and may add flags.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.ProductAdField;
import org.alnovel.entities.users.QProductAdField;

public abstract class ProductAdFieldPropertyResolver<E extends ProductAdField> extends
		BasePropertyResolver<AdCustomField, E> {

	private static final QProductAdField $ = QProductAdField.productAdField;

	@Override
	protected AdCustomField getKey(E relationship) {
		return relationship.getCustomField();
	}

	@Override
	protected Path<AdCustomField> getKeyPath() {
		return $.customField();
	}

	@Override
	protected void initPaths(Set<BooleanPath> paths) {
		// Both paths come from the base ProductAdField type, so they fit every subclass E.
		CollectionUtils.addAll(paths, $.view, $.manage);
	}

}
