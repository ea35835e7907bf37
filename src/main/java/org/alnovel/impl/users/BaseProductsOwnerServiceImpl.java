/*
 * Holds the product logic shared by every kind of product owner. It assigns and unassigns
 * products, and it builds the active-products summary for an owner in a given channel and
 * principal type. Subclasses supply validation, the assign permission check and the handlers run
 * on assignment changes. Those handlers run only when the product is not already inherited from a
 * higher level. The owner hierarchy is a user under its group, or a user group under its group
 * set.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductOwner;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.ProductNotificationDTO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductsCollections;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseProductsOwnerServiceImpl<O extends ProductOwner, VO extends EntityVO> extends BaseServiceImpl
        implements BaseProductsOwnerServiceLocal<O, VO> {

    @Autowired
    private ProductServiceLocal productService;
    protected Class<O> ownerClass;

    public BaseProductsOwnerServiceImpl(Class<O> ownerClass) {
        this.ownerClass = ownerClass;
    }

    /**
     * Validates first, then adds the product. The add is done on an owner reloaded by id, not on
     * the instance converted from the VO.
     */
    @Override
    public boolean assign(ProductVO productVO, VO ownerVO) throws FrameworkException {
        O owner = conversionHandler.convert(ownerClass, ownerVO);
        Product product = conversionHandler.convert(Product.class, productVO);
        validateAssign(owner, product);
        owner = find(ownerClass, owner.getId());
        // If addProduct returns false, the add is reported as an EntityNotFoundException instead
        // of a silent no-op.
        boolean actuallyAdded = owner.addProduct(product);
        if (!actuallyAdded) {
            // Should not happen..
            throw new EntityNotFoundException();
        }
        // If it is not inherited from higher hierarchy, trigger the assignment handlers
        if (!isProductInHigherHierarchy(owner, product)) {
            onProductAssigned(owner, product);
        }
        return true;
    }

    /**
     * Takes the accessor built from the owner's direct and inherited products, narrowed to the
     * channel and principal type. It adds the owner's own product collections and the group
     * scopes, and sorts each group scope by hierarchy. For user results it also adds search,
     * profile and filter scopes and sorts the notifications.
     */
    @Override
    public ActiveProductsData getActiveProducts(VO ownerVO, ChannelVO channelVO, PrincipalTypeVO principalTypeVO)
            throws EntityNotFoundException {
        O owner = conversionHandler.convert(ownerClass, ownerVO);
        Channel channel = conversionHandler.convert(Channel.class, channelVO);
        PrincipalType principalType = conversionHandler.convert(PrincipalType.class, principalTypeVO);
        // Every group set below is derived from this accessor, so it has to be built first.
        ProductsAccessor accessor = productsHandler.getAccessorFor(owner.getAllProducts(), channel, principalType);
        ActiveProductsData result = productService.toActiveProduct(accessor);

        // Include the associated products
        ProductsCollections products = getData(owner);
        result.setProducts(products);

        result.setCanAssign(isCanAssign(owner));

        // Group scopes are computed relative to the owner's own group. An owner that is neither a
        // BasicGroup nor a User passes a null group to groupsHandler.
        BasicGroup group = null;
        if (owner instanceof BasicGroup) {
            group = (BasicGroup) owner;
        } else if (owner instanceof User) {
            group = ((User) owner).getGroup();
        }
        result.setAllUserGroupAccessibility(accessor.product().getUserGroupAccessibility().contains(UserGroupAccessibility.ALL));
        Set<BasicGroup> accessibleGroups = groupsHandler.getAccessibleBasicGroups(group, accessor);
        result.setUserGroupAccessibility(groupsHandler.sortHierarchy(accessibleGroups));

        result.setAllUserDirectoryOnGroups(accessor.product().getUserDirectoryOnGroups().contains(UserGroupAccessibility.ALL));
        Set<BasicGroup> groupsForUserDirectory = groupsHandler.getUserDirectoryOnGroups(group, accessor);
        result.setGroupsForUserDirectory(groupsHandler.sortHierarchy(groupsForUserDirectory));

        // Search-user, view-profile and default-filter scopes exist only on user results, and they
        // are read from the accessor's member settings.
        if (result instanceof ActiveUserProductsData) {
            ActiveUserProductsData userData = (ActiveUserProductsData) result;
            userData.setAllSearchUsersOnGroups(accessor.member().getSearchUsersOnGroups().contains(UserGroupAccessibility.ALL));
            Set<BasicGroup> searchGroups = groupsHandler.getSearchOnGroups(group, accessor);
            userData.setGroupsForUserSearch(groupsHandler.sortHierarchy(searchGroups));

            userData.setAllViewProfileOnGroups(accessor.member().getViewProfileOnGroups().contains(UserGroupAccessibility.ALL));
            Set<BasicGroup> viewProfileGroups = groupsHandler.getViewProfileOnGroups(group, accessor);
            userData.setGroupsForViewProfile(groupsHandler.sortHierarchy(viewProfileGroups));

            userData.setAllGroupFilterDefault(accessor.member().getGroupFilterDefault().contains(GroupFilterDefault.ALL));
            Set<BasicGroup> groupFilter = groupsHandler.getDefaultGroupFilter(group, accessor);
            userData.setGroupFilterDefault(groupsHandler.sortHierarchy(groupFilter));

            // Notifications are sorted by type using INotificationType.COMPARATOR. A null list is
            // left as it is.
            if (userData.getNotifications() != null) {
                userData.getNotifications()
                        .sort(Comparator.comparing(ProductNotificationDTO::getType, INotificationType.COMPARATOR));
            }
        }

        // Products are listed here if they are limited to certain channels or principal types. A
        // product limited in both ways shows up in both lists, converted separately each time.
        List<ProductVO> channelSpecificProducts = new ArrayList<>();
        List<ProductVO> principalTypeSpecificProducts = new ArrayList<>();
        for (Product product : accessor.getProducts()) {
            if (CollectionHelper.isNotEmpty(product.getChannels())) {
                channelSpecificProducts.add(conversionHandler.convert(ProductVO.class, product));
            }
            if (CollectionHelper.isNotEmpty(product.getPrincipalTypes())) {
                principalTypeSpecificProducts.add(conversionHandler.convert(ProductVO.class, product));
            }
        }
        result.setChannelSpecificProducts(channelSpecificProducts);
        result.setPrincipalTypeSpecificProducts(principalTypeSpecificProducts);
        return result;
    }

    /**
     * Only a directly assigned product can be removed. This check uses getProducts, not
     * getAllProducts, and runs on the converted owner before it is reloaded by id.
     */
    @Override
    public boolean unassign(ProductVO productVO, VO ownerVO) throws FrameworkException {
        O owner = conversionHandler.convert(ownerClass, ownerVO);
        Product product = conversionHandler.convert(Product.class, productVO);
        validateUnAssign(owner, product);
        if (!owner.getProducts().contains(product)) {
            // The user is trying to remove a inherited product
            throw new IllegalActionException();
        }
        owner = find(ownerClass, owner.getId());
        boolean actuallyRemoved = owner.removeProduct(product);
        // A false result from removeProduct is reported as an EntityNotFoundException, the same
        // way assign reports a failed add.
        if (!actuallyRemoved) {
            // Should not happen..
            throw new EntityNotFoundException();
        }
        // If it is not inherited from higher hierarchy, trigger the unassignment handlers
        if (!isProductInHigherHierarchy(owner, product)) {
            onProductUnassigned(owner, product);
        }
        return true;
    }

    protected abstract boolean isCanAssign(O owner);

    /**
     * For a User, looks in all products of the user's group, which is dereferenced without a null
     * check. For a UserGroup, looks in its group set if it has one. Any other owner, or a group
     * without a set, gives false, so the assignment handlers always run for it.
     */
    protected boolean isProductInHigherHierarchy(O owner, Product product) {
        if (owner instanceof User) {
            return ((User) owner).getGroup().getAllProducts().contains(product);
        } else if (owner instanceof UserGroup) {
            GroupSet groupSet = ((UserGroup) owner).getGroupSet();
            if (groupSet != null) {
                return groupSet.getAllProducts().contains(product);
            }
        }
        return false;
    }

    protected abstract void onProductAssigned(O owner, Product product);

    protected abstract void onProductUnassigned(O owner, Product product);

    protected abstract void validateAssign(O owner, Product product);

    protected abstract void validateUnAssign(O owner, Product product);
}
