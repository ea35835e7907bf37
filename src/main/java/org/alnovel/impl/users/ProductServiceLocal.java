package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.services.users.ProductService;

/**
 * Extends ProductService with CRUD operations, using Product, ProductDTO, ProductData and
 * ProductNature as the type parameters.
 */
public interface ProductServiceLocal extends
		ProductService,
		CRUDServiceLocal<Product, ProductDTO, ProductData, ProductNature> {

	boolean canViewProducts();

	/**
	 * Creates the admin product for the given group
	 */
	AdminProduct createAdminProduct(AdminGroup group);

	/**
	 * Creates a relationship of the given type for the product
	 *
	 * @param relationship the relationship to be created
	 * @param entities     the creation data
	 */
	void createRelationship(Product product, Property<?, ?> relationship, SimpleEntity entities);

	/**
	 * Returns Product entities, not DTOs.
	 */
	List<Product> listByRoles(Collection<Role> notNullRoles);

	List<Product> listEntities();

	/**
	 * Creates a query result for the current user depending on the given product permissions
	 */
	UserProductsQueryResult permissionQuery(Permission... permission);

	/**
	 * Creates a query result for the current user depending on the given product types
	 */
	UserProductsQueryResult productQuery(Collection<Product> products);

	/**
	 * Removes all relationships from all products
	 *
	 * @param relationship the relationship type to be cleaned
	 */
	void removeAllRelationships(Property<?, ?> relationship, SimpleEntity entities);

	/**
	 * Takes the accessor view of a set of products and builds the data of the active products from
	 * it.
	 */
	ActiveProductsData toActiveProduct(ProductsAccessor productsAccessor);

	void updateProductPasswordActions(PasswordType passwordType);
}
