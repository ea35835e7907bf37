/*
 * Reads a member product's own ad fields and adds an enable flag to the inherited view and manage
 * flags.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyAdField;
import org.alnovel.entities.users.QProductMyAdField;

public class ProductMyAdFieldPropertyResolver extends ProductAdFieldPropertyResolver<ProductMyAdField> {
	private static final QProductMyAdField $ = QProductMyAdField.productMyAdField;

	@Override
	protected Collection<ProductMyAdField> getRelationships(Product product) {
		// Only member products have these fields, so any other product, or null, yields null.
		if (product instanceof MemberProduct) {
			return ((MemberProduct) product).getMyAdFields();
		}
		return null;
	}

	@Override
	protected void initPaths(Set<BooleanPath> paths) {
		super.initPaths(paths);
		// This gives each ad custom field three flags.
		paths.add($.enable);
	}
}
