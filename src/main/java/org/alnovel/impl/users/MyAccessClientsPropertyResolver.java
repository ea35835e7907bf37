/*
 * Supplies ProductMyAccessClient relationships to BaseAccessClientsPropertyResolver and adds an
 * enable flag to the paths the base declares.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyAccessClient;
import org.alnovel.entities.users.QProductMyAccessClient;

public class MyAccessClientsPropertyResolver extends BaseAccessClientsPropertyResolver<ProductMyAccessClient> {

	private static final QProductMyAccessClient $ = QProductMyAccessClient.productMyAccessClient;

	public MyAccessClientsPropertyResolver() {
		// Gives the base the supertype path of this query type.
		super($._super);
	}

	@Override
	protected Collection<ProductMyAccessClient> getRelationships(Product product) {
		// Every non-null product passes this test, so only a null product yields null.
		if (product instanceof Product) {
			return product.getMyAccessClients();
		}
		return null;
	}

	@Override
	protected void initPaths(Set<BooleanPath> paths) {
		super.initPaths(paths);
		paths.add($.enable);
	}
}
