/*
 * Extends the product collections with the user and the group they belong to, plus a set of
 * products with user accounts stored under the name managed. Values live in the inherited Bean
 * storage, and each getter and setter pair reads or writes through one shared property constant.
 */
package org.alnovel.model.users.users;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.products.ProductsCollections;

/**
 * The products assigned to a user, by level, and the ones which can be assigned to him.
 */
public class UserProductsCollections extends ProductsCollections {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, UserProductsCollections> USER = new BasicProperty<UserVO, UserProductsCollections>("user", UserVO.class,
            UserProductsCollections.class);
    public static final BasicProperty<GroupVO, UserProductsCollections> GROUP = new BasicProperty<GroupVO, UserProductsCollections>("group", GroupVO.class,
            UserProductsCollections.class);
    /**
     * Declared as a SetProperty, so getManaged returns a java.util.Set, in which a product with
     * user account cannot appear twice by equality.
     */
    public static final SetProperty<ProductWithUserAccountVO, UserProductsCollections> MANAGED = new SetProperty<ProductWithUserAccountVO, UserProductsCollections>("managed",
            ProductWithUserAccountVO.class, UserProductsCollections.class);

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public Set<ProductWithUserAccountVO> getManaged() {
        return get(MANAGED);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setManaged(final Set<ProductWithUserAccountVO> managed) {
        set(MANAGED, managed);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
