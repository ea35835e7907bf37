/*
 * Turns the user and product path strings into VOs with ModelHelper.voFromString and calls
 * ProductsUserService to assign, unassign or read a user's products; the read result goes through
 * ProductAssignmentApiHelper before being returned.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ProductAssignmentApiHelper;
import org.alnovel.server.rest.model.UserProductAssignmentData;
import org.alnovel.services.users.ProductsUserService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component()
public class ProductAssignmentApiImpl extends BaseApiImpl {

	@Autowired
	private ProductsUserService productsUserService;
	@Autowired
	private ProductAssignmentApiHelper productAssignmentApiHelper;

	/**
	 * Assigns the given individual product to the given user 
	 */
	public ResponseEntity<Void> assignIndividualProduct(String user, String product)    {
		// The service takes the product first and the user second, the reverse of this method's
		// parameters.
		productsUserService.assign(ModelHelper.voFromString(ProductVO.class, product), ModelHelper.voFromString(UserLocatorVO.class, user));
		// Assign and unassign both answer 204 with no body.
		return ResponseEntity.noContent().build();
	}
	/**
	 * Gets data required for managing user products 
	 */
	public ResponseEntity<UserProductAssignmentData> getUserProductsData(String user, List<String> fields)    {
		UserProductsCollections data = productsUserService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
		// Only the read operation needs the helper, to turn the UserProductsCollections into the
		// REST model filtered by fields.
		UserProductAssignmentData result = productAssignmentApiHelper.toUserProductAssignmentData(data);
		return ok(result, fields);
	}
	/**
	 * Removes the assignment of an individual product from the given user 
	 */
	public ResponseEntity<Void> unassignIndividualProduct(String user, String product)    {
		// Same argument order as assign: product, then user.
		productsUserService.unassign(ModelHelper.voFromString(ProductVO.class, product), ModelHelper.voFromString(UserLocatorVO.class, user));
		return ResponseEntity.noContent().build();
	}

}
