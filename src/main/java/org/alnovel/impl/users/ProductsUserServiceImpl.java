/*
 * Assigns individual products to users and removes them. After a successful change it logs the
 * action, rewrites the user's comma-separated product id list and, on removal, disconnects the
 * user. The validateAssign and validateUnAssign checks and the onProductAssigned and
 * onProductUnassigned hooks override steps of the base owner service; both hooks reindex the user
 * and adjust accounts for member products that carry a user account. getData builds a three-level
 * view of a user's products (individual, group and group set) plus the products the logged
 * administrator may still assign.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductOwner;
import org.alnovel.entities.users.QUserProductLog;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserProductLog;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IdComparator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.products.UserProductAction;
import org.alnovel.model.users.products.UserProductLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link ProductsUserService}
 */
@Service
public class ProductsUserServiceImpl extends BaseProductsOwnerServiceImpl<User, UserLocatorVO> implements ProductsUserServiceLocal {

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    @Autowired
    private UserValidationServiceLocal userValidationService;

    public ProductsUserServiceImpl() {
        super(User.class);
    }

    @Override
    public boolean assign(final ProductVO productVO, final UserLocatorVO locator) throws FrameworkException {
        // Product and user are resolved before the base assign runs, so both are at hand for
        // logging and the id refresh. Neither step runs unless the base reports that something
        // changed.
        final Product product = conversionHandler.convert(Product.class, productVO);
        final User user = conversionHandler.convert(User.class, locator);
        final boolean result = super.assign(productVO, locator);
        if (result) {
            logUserProductAction(user, product, UserProductAction.ASSIGN);
            updateIndividualProductIds(user);
        }
        return result;
    }

    @Override
    public boolean canViewActiveProducts(final User user) {
        SessionData sessionData = getSessionData();
        // True only for a user that is not removed and that the session manages, and only when the
        // logged user holds at least one of the three listed permissions.
        if (!user.isRemoved() && sessionData.manages(user)
                && (sessionData.hasPermission(Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS)
                        || sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)
                        || sessionData.hasPermission(Permission.PRODUCTS_ASSIGN_TO_USER))) {
            return true;
        }
        return false;
    }

    @Override
    public UserProductsCollections getData(final User user) {
        // For an admin user, both the assigned and the managed lists are forced empty, so nothing
        // is shown as available either.
        final boolean isAdmin = user.isAdmin();

        final UserProductsCollections data = new UserProductsCollections();
        data.setOwnerId(user.getId());

        // Get the products
        final Set<Product> userProducts = isAdmin ? Collections.<Product> emptySet() : user.getProducts();
        final Group group = user.getGroup();
        // Group set products exist only for a UserGroup; any other group kind gives an empty set.
        // The user must have a group, because getProducts is called on it directly.
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
        final Set<Product> groupProducts = group.getProducts();
        final Set<Product> groupSetProducts = groupSet == null ? Collections.<Product> emptySet() : groupSet.getProducts();

        // Load the available products. Those are the ones managed and not assigned to the user
        List<Product> managedProducts = isAdmin ? Collections.<Product> emptyList() : getSessionData().getProducts().admin().getManageIndividualProducts();
        final List<Product> availableProducts = new ArrayList<Product>(managedProducts);
        availableProducts.removeAll(userProducts);

        // Remove broker products if the user is not a broker
        if (!user.isBroker()) {
            availableProducts.removeIf(p -> p instanceof BrokerProduct);
        }

        // Fill the VOs
        data.setManaged(conversionHandler.convertSet(ProductWithUserAccountVO.class, managedProducts));
        // The levels are chained through setLevelUp: individual, then group, then group set. Each
        // level holds its products converted and sorted.
        final ProductLevelData productLevelData = new ProductLevelData();
        productLevelData.setLevel(ProductLevel.INDIVIDUAL);
        productLevelData.setThisLevelsProducts(CollectionHelper.sort(conversionHandler.convertList(
                ProductWithUserAccountVO.class, userProducts)));
        data.setAssigned(productLevelData);
        data.setAvailable(conversionHandler.convertList(ProductWithUserAccountVO.class, availableProducts));
        final ProductLevelData groupProductsData = new ProductLevelData();
        groupProductsData.setLevel(ProductLevel.GROUP);
        groupProductsData.setThisLevelsProducts(CollectionHelper.sort(conversionHandler.convertList(
                ProductWithUserAccountVO.class, groupProducts)));
        productLevelData.setLevelUp(groupProductsData);
        final ProductLevelData groupSetProductsData = new ProductLevelData();
        groupSetProductsData.setLevel(ProductLevel.GROUP_SET);
        groupSetProductsData.setThisLevelsProducts(CollectionHelper.sort(conversionHandler.convertList(
                ProductWithUserAccountVO.class, groupSetProducts)));
        groupProductsData.setLevelUp(groupSetProductsData);
        return data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<UserProductLogVO> getUserProductLogs(final UserLocatorVO locator) {
        final User user = userLocatorHandler.locate(locator).getUser();
        final QUserProductLog l = QUserProductLog.userProductLog;
        // Returns the located user's log entries, newest first.
        return from(l).where(l.user().eq(user)).orderBy(l.date.desc()).list(UserProductLogVO.class, l);
    }

    @Override
    public boolean unassign(final ProductVO productVO, final UserLocatorVO locator) throws FrameworkException {
        final Product product = conversionHandler.convert(Product.class, productVO);
        final User user = conversionHandler.convert(User.class, locator);
        // Unlike assign, the id list is refreshed before logging. After a successful removal the
        // user is also disconnected through the same locator.
        final boolean result = super.unassign(productVO, locator);
        if (result) {
            updateIndividualProductIds(user);
            logUserProductAction(user, product, UserProductAction.UNASSIGN);
            connectedUserService.disconnect(locator);
        }
        return result;
    }

    @Override
    protected boolean isCanAssign(final User user) {
        final UserStatus status = user.getStatus();
        if (status != UserStatus.ACTIVE && status != UserStatus.DISABLED && status != UserStatus.BLOCKED) {
            return false;
        }
        return true;
    }

    /**
     * Reindexing runs on every change, while the account adjustment depends on the product (see
     * adjustAccountsIfNeeded).
     */
    @Override
    protected void onProductAssigned(final User user, final Product product) {
        userValidationService.reindex(user);
        adjustAccountsIfNeeded(user, product);
    }

    @Override
    protected void onProductUnassigned(final User user, final Product product) {
        userValidationService.reindex(user);
        adjustAccountsIfNeeded(user, product);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // No network mappings needed
    }

    @Override
    protected void validateAssign(final User owner, final Product product) {
        if (!isCanAssign(owner)) {
            throw new IllegalArgumentException("Invalid product assignment");
        }
        validate(owner);
        validate(product);

        // The product must match the current role
        final User user = owner;
        final Set<Role> validRoles = EnumSet.noneOf(Role.class);
        if (user.isBroker()) {
            validRoles.add(Role.MEMBER);
            validRoles.add(Role.BROKER);
        } else if (user.isMember()) {
            validRoles.add(Role.MEMBER);
        }
        if (!validRoles.contains(product.getRole())) {
            throw new IllegalActionException();
        }

        // Product must not be already assigned to the user
        Set<Product> products = user.getProducts();
        // A product the user already holds is refused with IllegalActionException rather than
        // being assigned again.
        if (products.contains(product)) {
            throw new IllegalActionException();
        }
    }

    @Override
    protected void validateUnAssign(final User owner, final Product product) {
        validate(owner);
        validate(product);
    }

    /**
     * Only a MemberProduct with a user account triggers adjustAccounts; broker products and member
     * products without an account change nothing.
     */
    private void adjustAccountsIfNeeded(final User user, final Product product) {
        if (product instanceof MemberProduct) {
            final MemberProduct memberProduct = (MemberProduct) product;
            if (memberProduct.getUserAccount() != null) {
                accountService.adjustAccounts(user);
            }
        }
    }

    /**
     * The entry records the logged user as the actor, the current time, the product and the
     * action, and is persisted right away.
     */
    private void logUserProductAction(final User user, final Product product, final UserProductAction action) {
        final UserProductLog log = new UserProductLog();
        log.setAction(action);
        log.setBy(getLoggedUser());
        log.setProduct(product);
        log.setDate(DateHelper.now());
        log.setUser(user);
        persist(log);
    }

    /**
     * The user's individual product ids are ordered with IdComparator and joined with commas, so
     * the same products always produce the same string. No products give an empty string.
     */
    private void updateIndividualProductIds(final User user) {
        final String individualProductIds = CollectionHelper.orEmpty(user.doGetProducts()).stream().sorted(IdComparator.instance()).
                map(e -> e.getId().toString()).collect(Collectors.joining(","));
        user.setIndividualProductIds(individualProductIds);
    }

    /**
     * Checks that the given product is an individual product managed by the current logged user
     */
    private void validate(final Product product) {
        // A product outside the logged user's manageable individual products is reported as not
        // found.
        List<Product> managedProducts = getSessionData().getProducts().admin().getManageIndividualProducts();
        if (!managedProducts.contains(product)) {
            throw new EntityNotFoundException();
        }
    }

    /**
     * Checks that the given owner is a user which is not an administrator
     */
    private void validate(final ProductOwner owner) {
        // Must be a user
        final User user = (User) owner;
        if (user.isAdmin()) {
            throw new EntityNotFoundException();
        }
    }
}
