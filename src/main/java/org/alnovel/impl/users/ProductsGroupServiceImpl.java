/*
 * Manages the products assigned to groups and group sets. getData builds the view for one group.
 * It shows the products assigned at this level and the ones the current user may unassign. It also
 * shows the group set's products one level up, and the products still available by role and by the
 * user's rights. validateAssign allows a product only when its role fits the kind of group. After
 * an assign or unassign, a bulk action to adjust user accounts is saved when the product's member
 * account type is not supplied by any other product of the group or its group set.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductManagement;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductsGroupServiceImpl extends BaseProductsOwnerServiceImpl<BasicGroup, BasicGroupVO> implements ProductsGroupServiceLocal {
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private GroupServiceLocal groupService;
    @Autowired
    private BulkActionServiceLocal bulkActionService;
    @Autowired
    private AccountServiceLocal accountService;

    public ProductsGroupServiceImpl() {
        super(BasicGroup.class);
    }

    @Override
    public GroupProductsCollections getData(BasicGroup basicGroup) {
        GroupProductsCollections data = new GroupProductsCollections();

        data.setOwnerId(basicGroup.getId());

        // Computed once. When false, the unassignable list stays empty, and allProducts stays an
        // empty list, so nothing is available either.
        boolean canManageGroup = groupService.canManage(basicGroup);

        Set<Product> products = basicGroup.getProducts();

        List<ProductWithUserAccountVO> assignedProductVOs = conversionHandler.convertList(ProductWithUserAccountVO.class, products);

        ProductLevelData productLevelData = new ProductLevelData();
        productLevelData.setLevel(basicGroup instanceof GroupSet ? ProductLevel.GROUP_SET : ProductLevel.GROUP);
        productLevelData.setThisLevelsProducts(CollectionHelper.sort(assignedProductVOs));
        data.setAssigned(productLevelData);

        List<ProductWithUserAccountVO> unassignableProducts = new ArrayList<ProductWithUserAccountVO>(products.size());

        QProductManagement pm = QProductManagement.productManagement;
        // Users with USER_CONFIGURATION_MANAGE may handle any product. Others only handle products
        // for which their own admin products set the assignToGroups flag.
        boolean hasUserConfigurationManagePermission = hasPermission(Permission.USER_CONFIGURATION_MANAGE);
        if (canManageGroup) {
            for (Product product : products) {
                boolean hasAssignProductPermissions = hasUserConfigurationManagePermission
                        || getProducts().admin().getManagedProducts().isSet(product, pm.assignToGroups);
                if (hasAssignProductPermissions) {
                    unassignableProducts.add(conversionHandler.convert(ProductWithUserAccountVO.class, product));
                }
            }
        }

        data.setUnassignableProducts(unassignableProducts);

        // Fetch products at group set level
        boolean isAdminGroup = false;
        // Only a Group gets level-up data. A user group shows its group set's products there; an
        // admin group, or a user group with no set, gets an empty level-up entry. A GroupSet owner
        // gets none.
        if (basicGroup instanceof Group) {
            Group group = (Group) basicGroup;
            isAdminGroup = group instanceof AdminGroup;
            GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;

            Set<Product> groupSetProducts = new HashSet<Product>();
            if (groupSet != null) {
                groupSetProducts.addAll(groupSet.getProducts());
            }
            List<ProductWithUserAccountVO> groupSetProductVOs = conversionHandler.convertList(ProductWithUserAccountVO.class, groupSetProducts);
            ProductLevelData groupSetLevelData = new ProductLevelData();
            groupSetLevelData.setLevel(ProductLevel.GROUP_SET);
            groupSetLevelData.setThisLevelsProducts(CollectionHelper.sort(groupSetProductVOs));
            productLevelData.setLevelUp(groupSetLevelData);
        }
        List<Product> allProducts = Collections.emptyList();
        if (canManageGroup) {
            Set<Role> roles;
            // Admin groups list ADMIN products, broker groups list MEMBER and BROKER products, and
            // every other owner, including group sets, lists MEMBER products.
            if (isAdminGroup) {
                roles = Collections.singleton(Role.ADMIN);
            } else if (basicGroup instanceof BrokerGroup) {
                roles = EnumSet.of(Role.MEMBER, Role.BROKER);
            } else {
                roles = Collections.singleton(Role.MEMBER);
            }
            allProducts = productService.listByRoles(roles);
        }
        // Copied because allProducts may be an immutable empty list. Example: all products {A, B,
        // C}, assigned {B}, and a user without the manage permission whose admin products flag
        // only C: the result is {C}.
        List<Product> availableProducts = new ArrayList<Product>(allProducts);
        availableProducts.removeAll(products);
        availableProducts.removeIf(p -> (!hasUserConfigurationManagePermission
                && !getProducts().admin().getManagedProducts().isSet(p, pm.assignToGroups)));
        List<ProductWithUserAccountVO> availableProductVOs = conversionHandler.convertList(ProductWithUserAccountVO.class, availableProducts);

        data.setAvailable(CollectionHelper.<ProductWithUserAccountVO>sort(availableProductVOs));

        return data;
    }

    /**
     * True only when the logged user can manage the group.
     */
    @Override
    protected boolean isCanAssign(BasicGroup owner) {
        // Decides assignment rights from group management alone; product-level rights are not
        // checked here.
        return groupService.canManage(owner);
    }

    @Override
    protected void onProductAssigned(BasicGroup basicGroup, Product product) {
        // Both hooks run the same check, since gaining or losing a product can change which
        // accounts the group's users must hold.
        maybeAdjustAccounts(basicGroup, product);
    }

    @Override
    protected void onProductUnassigned(BasicGroup basicGroup, Product product) {
        maybeAdjustAccounts(basicGroup, product);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
    }

    @Override
    protected void validateAssign(BasicGroup basicGroup, Product product) {
        // Check permissions
        if (!isCanAssign(basicGroup)) {
            throw new IllegalActionException();
        }
        Collection<Role> validRoles = Collections.emptySet();
        // The allowed roles depend on the kind of group. Global admin groups keep an empty set, so
        // every product is rejected, as for any group kind not listed. Example: a broker group
        // accepts a BROKER product, while a member group given the same product throws
        // IllegalActionException.
        if (basicGroup instanceof AdminGroup) {
            AdminGroup group = (AdminGroup) basicGroup;
            if (group.getAdminType() == AdminGroupType.GLOBAL) {
                validRoles = Collections.emptySet();
            } else {
                validRoles = Collections.singleton(Role.ADMIN);
            }
        } else if (basicGroup instanceof MemberGroup) {
            validRoles = Arrays.asList(Role.MEMBER);
        } else if (basicGroup instanceof BrokerGroup) {
            validRoles = Arrays.asList(Role.MEMBER, Role.BROKER);
        } else if (basicGroup instanceof GroupSet) {
            validRoles = Arrays.asList(Role.MEMBER);
        }
        if (!validRoles.contains(product.getRole())) {
            throw new IllegalActionException();
        }
    }

    @Override
    protected void validateUnAssign(BasicGroup owner, Product product) {

    }

    // ************************
    // Private helper methods
    // ************************

    /**
     * If the given product has a user account not provided by any other product of the group (or its group set),
     * saves a bulk action to adjust the accounts of the group's users
     */
    private void maybeAdjustAccounts(final BasicGroup basicGroup, final Product product) {
        // Only member products with a user account type can change accounts; any other product
        // returns without action.
        if (product instanceof MemberProduct) {
            final UserAccountType account = ((MemberProduct) product).getUserAccount();
            if (account != null) {
                // The product itself is excluded, so the check gives the same answer whether or
                // not it is still in the group's product set when the hook runs.
                boolean hasAccountInOtherProduct = basicGroup.getProducts().stream()
                        .filter(p -> !p.equals(product))
                        .anyMatch(p -> p instanceof MemberProduct && account.equals(((MemberProduct) p).getUserAccount()));
                // Only user groups have a group set to fall back on.
                if (!hasAccountInOtherProduct && (basicGroup instanceof UserGroup)) {
                    final GroupSet groupSet = ((UserGroup) basicGroup).getGroupSet();
                    if (groupSet != null) {
                        hasAccountInOtherProduct = groupSet.getProducts().stream()
                                .anyMatch(p -> p instanceof MemberProduct && account.equals(((MemberProduct) p).getUserAccount()));
                    }
                }
                // The query targets this group's users whose status lets them own accounts.
                if (!hasAccountInOtherProduct) {
                    final AdjustAccountsBulkActionDTO dto = new AdjustAccountsBulkActionDTO();
                    final UserQuery query = new UserQuery();
                    query.setUserStatus(accountService.getPossibleStatusesToOwnAccounts());
                    query.setGroups(Collections.singleton(new BasicGroupVO(basicGroup.getId())));
                    dto.setQuery(query);
                    bulkActionService.save(dto);
                }
            }
        }
    }
}
