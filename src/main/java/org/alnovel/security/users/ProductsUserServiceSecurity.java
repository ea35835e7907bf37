/*
 * Guards product operations on individual users before delegating to the local products-user
 * service. Assigning and unassigning go through the permission builder with
 * PRODUCTS_ASSIGN_TO_USER for the target user and product. Reading logs is checked against two
 * permissions and management of the user, and viewing active products is decided by the local
 * service's canViewActiveProducts.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.ProductsUserServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.UserProductLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ProductsUserService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ProductsUserServiceSecurity extends BaseServiceSecurity implements ProductsUserService {

	@Autowired
	private ProductsUserServiceLocal productsUserService;

	@Override
	public boolean assign(ProductVO productVO, UserLocatorVO locator) throws ValidationException {
		checkAssignUnassign(productVO, locator);
		// The check throws before the service runs, so a denied call leaves assignments untouched.
		return productsUserService.assign(productVO, locator);
	}

	@Override
	public ActiveProductsData getActiveProducts(UserLocatorVO locator, ChannelVO channel, PrincipalTypeVO principalType) throws FrameworkException {
		checkViewActiveProducts(locator);
		return productsUserService.getActiveProducts(locator, channel, principalType);
	}

	@Override
	public List<UserProductLogVO> getUserProductLogs(UserLocatorVO locator) {
		// Both this permission check and the user management check must pass before the logs are
		// fetched.
		checkPermission(Permission.USER_CONFIGURATION_VIEW, Permission.PRODUCTS_ASSIGN_TO_USER);
		checkManagesUser(locator);
		return productsUserService.getUserProductLogs(locator);
	}

	@Override
	public boolean unassign(ProductVO productVO, UserLocatorVO locator) {
		checkAssignUnassign(productVO, locator);
		return productsUserService.unassign(productVO, locator);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// No entity check is supplied; each public method here runs its own checks instead.
		return null;
	}

	private void checkAssignUnassign(ProductVO productVO, UserLocatorVO locator) {
		Product product = conversionHandler.convert(Product.class, productVO);
		User user = conversionHandler.convert(User.class, locator);
		// The converted user and product both feed the permission builder, and check() applies the
		// assembled condition to this call.
		permission(user).value(product).user(Permission.PRODUCTS_ASSIGN_TO_USER).check();
	}

	private void checkViewActiveProducts(UserLocatorVO locator) {
		User user = conversionHandler.convert(User.class, locator);
		// The local service makes the decision, receiving the converted user entity rather than
		// the locator.
		if (!productsUserService.canViewActiveProducts(user)) {
			throw new PermissionDeniedException();
		}
	}
}
