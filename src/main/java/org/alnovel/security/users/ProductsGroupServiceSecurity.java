/*
 * Guards assigning products to groups, unassigning them and reading a group's active products,
 * then delegates to the local products-group service. Group rights come from the group service
 * security: view access for reading, manage access for changes. Assigning and unassigning also
 * need USER_CONFIGURATION_MANAGE or the assignToGroups flag for that product in the session's
 * managed products.
 */
package org.alnovel.security.users;

import com.querydsl.core.types.Path;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductManagement;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.ProductsGroupServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ProductsGroupService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ProductsGroupServiceSecurity extends BaseServiceSecurity implements ProductsGroupService {

	@Autowired
	private ProductsGroupServiceLocal productsGroupService;
	@Autowired
	private GroupServiceSecurity groupServiceSecurity;

	@Override
	public boolean assign(ProductVO productVO, BasicGroupVO groupVO) {
		// The VO is converted to the entity only for the check; the service still receives the
		// original VOs.
		BasicGroup group = conversionHandler.convert(BasicGroup.class, groupVO);
		checkAssignPermission(productVO, group);
		return productsGroupService.assign(productVO, groupVO);
	}

	@Override
	public ActiveProductsData getActiveProducts(BasicGroupVO groupVO, ChannelVO channel, PrincipalTypeVO principalType) throws FrameworkException {
		BasicGroup group = conversionHandler.convert(BasicGroup.class, groupVO);
		groupServiceSecurity.checkViewAccess(group);
		return productsGroupService.getActiveProducts(groupVO, channel, principalType);
	}

	@Override
	public boolean unassign(ProductVO productVO, BasicGroupVO groupVO) {
		BasicGroup group = conversionHandler.convert(BasicGroup.class, groupVO);
		checkAssignPermission(productVO, group);
		return productsGroupService.unassign(productVO, groupVO);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// No entity check is supplied; each public method here runs its own checks instead.
		return null;
	}

	private void checkAssignPermission(ProductVO productVO, BasicGroup group) {
		Product prod = conversionHandler.convert(Product.class, productVO);
		QProductManagement m = QProductManagement.productManagement;
		// The global permission covers every product; otherwise the assignToGroups flag must be
		// set for this specific product.
		boolean canAssign = hasPermission(Permission.USER_CONFIGURATION_MANAGE) || getSessionData().getProducts().admin().getManagedProducts().isSet(prod, (Path) m.assignToGroups);
		// Both conditions must hold, manage access to the group and the right to assign the
		// product; failing either throws PermissionDeniedException.
		if (!groupServiceSecurity.hasManageAccess(group) || !canAssign) {
			throw new PermissionDeniedException();
		}
	}
}
