/*
 * Converts a user's product assignments into the REST model. toUserProductAssignmentData gathers
 * the user, the group, the products that can be assigned and the names of products that cannot be
 * unassigned. It also collects the assigned products, split by the level they come from, and the
 * assignment history. Assigned products arrive as a chain of levels, which fillLevels walks
 * upward, filing each level's products into the matching list.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;

import org.alnovel.model.users.products.ProductAssignmentAction;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Product;
import org.alnovel.server.rest.model.ProductAssignmentActionEnum;
import org.alnovel.server.rest.model.ProductAssignmentLog;
import org.alnovel.server.rest.model.ProductKind;
import org.alnovel.server.rest.model.ProductWithUserAccount;
import org.alnovel.server.rest.model.UserProductAssignmentData;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductAssignmentApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * Maps ASSIGN and UNASSIGN case by case; null or any other constant yields null.
     */
    public ProductAssignmentActionEnum toProductAssignmentActionEnum(ProductAssignmentAction action) {
        if (action != null) {
            switch (action) {
                case ASSIGN:
                    return ProductAssignmentActionEnum.ASSIGN;
                case UNASSIGN:
                    return ProductAssignmentActionEnum.UNASSIGN;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The internal ADMIN becomes ADMINISTRATOR, and the other two keep their names. Null or an
     * unmatched nature yields null.
     */
    public ProductKind toProductKind(ProductNature nature) {
        if (nature != null) {
            switch (nature) {
                case ADMIN:
                    return ProductKind.ADMINISTRATOR;
                case BROKER:
                    return ProductKind.BROKER;
                case MEMBER:
                    return ProductKind.MEMBER;
                default:
                    break;
            }
        }
        return null;
    }

    public UserProductAssignmentData toUserProductAssignmentData(UserProductsCollections data) {
        UserProductAssignmentData result = new UserProductAssignmentData();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setGroup(groupsApiHelper.toGroup(data.getGroup()));
        CollectionHelper.orEmpty(data.getAvailable()).stream().map(this::toProductWithUserAccount).forEach(result.getAssignable()::add);
        // Products that cannot be unassigned are sent only as internal-name or id strings, not as
        // full product objects.
        CollectionHelper.orEmpty(data.getUnassignable()).stream().map(ModelHelper::internalNameOrId).forEach(result.getUnassignable()::add);
        fillLevels(result, data.getAssigned());
        CollectionHelper.orEmpty(data.getLogs()).stream().map(this::toProductAssignmentLog).forEach(result.getHistory()::add);
        return result;
    }

    /**
     * Recursion ends when a level has nothing above it. For example, the chain INDIVIDUAL, GROUP,
     * GROUP_SET fills userProducts, groupProducts and groupSetProducts in three calls and stops on
     * the fourth, null call. getLevel must not be null, since switching on a null enum throws
     * NullPointerException.
     */
    private void fillLevels(UserProductAssignmentData result, ProductLevelData assigned) {
        if (assigned == null) {
            return;
        }

        List<ProductWithUserAccount> products = null;
        switch (assigned.getLevel()) {
            case GROUP_SET:
                products = result.getGroupSetProducts();
                break;
            case GROUP:
                products = result.getGroupProducts();
                break;
            case INDIVIDUAL:
                products = result.getUserProducts();
                break;
            default: break;
        }

        // A level with no case leaves products null, and the walk stops with IllegalStateException
        // before any of that level's products are added.
        if (products == null) {
            throw new IllegalStateException("Unhandled level");
        } else {
            CollectionHelper.orEmpty(assigned.getThisLevelsProducts()).stream().map(this::toProductWithUserAccount).forEach(products::add);
            // Continue with the next level up, until there is none
            fillLevels(result, assigned.getLevelUp());
        }
    }

    private <P extends Product> P newProduct(Class<P> type, ProductVO vo) {
        // The product kind is derived from the VO's nature, on top of the entity built by
        // apiHelper.newEntity.
        P result = apiHelper.newEntity(type, vo);
        result.setKind(toProductKind(vo.getNature()));
        return result;
    }

    private Product toProduct(ProductVO vo) {
        if (vo == null) {
            return null;
        }
        return newProduct(Product.class, vo);
    }

    /**
     * The VO is dereferenced without a check, so a null log entry would throw; a null product or
     * action inside it maps to null.
     */
    private ProductAssignmentLog toProductAssignmentLog(ProductAssignmentLogVO vo) {
        ProductAssignmentLog log = new ProductAssignmentLog();
        log.setDate(vo.getDate());
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setProduct(toProduct(vo.getProduct()));
        log.setAction(toProductAssignmentActionEnum(vo.getAction()));
        return log;
    }

    /**
     * Adds the user account type to the common product fields; a null VO yields null in the list.
     */
    private ProductWithUserAccount toProductWithUserAccount(ProductWithUserAccountVO vo) {
        if (vo == null) {
            return null;
        }
        ProductWithUserAccount result = newProduct(ProductWithUserAccount.class, vo);
        result.setUserAccount(accountsApiHelper.toAccountType(vo.getUserAccount()));
        return result;
    }
}
