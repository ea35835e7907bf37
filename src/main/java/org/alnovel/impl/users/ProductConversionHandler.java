package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.Product;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductNature;

/**
 * Handles the to and from entity-dto conversions by concrete product handler.
 */
public interface ProductConversionHandler<P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> {

	/**
	 * Fills the given active products data from the given permissions
	 */
	void fill(Collection<Permission> permissions, AD activeData);

	/**
	 * Returns the Active data VO class
	 */
	Class<AD> getActiveDataType();

	/**
	 * Returns the additional collection for the given permission, if any
	 */
	String getAdditionalCollectionForPermission(Permission per);

	/**
	 * Returns the DTO collection property for the given permission
	 */
	org.alnovel.model.Property<?, ?> getDtoCollectionProperty(Permission per);

	/**
	 * Returns the product DTO class
	 */
	Class<DTO> getDTOType();

	/**
	 * Returns the product entity class
	 */
	Class<P> getEntityType();

	/**
	 * Returns the permissions for the given property.
	 */
	Collection<Permission> getPermissionsForProperty(org.alnovel.model.Property<?, ?> prop);

	/**
	 * Returns the product nature supported by this implementation
	 */
	ProductNature getProductNature();

	/**
	 * Translate the given product property name such as "rolesDTO" into a product specific field such as "operatorRoles"
	 */
	String getProductPropertyForDtoProperty(org.alnovel.model.Property<?, ?> prop);

	/**
	 * Returns the role this product type is tied to.
	 */
	Role getRole();

	/**
	 * Convert the product to a DTO
	 */
	DTO toDTO(P product);

	/**
	 * Convert the DTO to a product
	 */
	P toEntity(DTO dto);
}
