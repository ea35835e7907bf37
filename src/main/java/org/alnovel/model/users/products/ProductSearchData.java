/*
 * Bundles what a product search works with: the ProductQuery holding the criteria, a list of
 * groups and a manage flag, each stored in the inherited bean through its static property
 * descriptor. Callers read the query and set its criteria, while the groups list and manage flag
 * sit beside it as separate values.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for searching products.
 */
public class ProductSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ProductQuery, ProductSearchData> QUERY = new BasicProperty<ProductQuery, ProductSearchData>("query", ProductQuery.class,
            ProductSearchData.class);
    /**
     * This List of groups is a separate property from the Set of groups inside the query, so
     * setting one leaves the other untouched.
     */
    public static final ListProperty<BasicGroupVO, ProductSearchData> GROUPS = new ListProperty<BasicGroupVO, ProductSearchData>("groups", BasicGroupVO.class,
            ProductSearchData.class);
    public static final BasicProperty<Boolean, ProductSearchData> CAN_MANAGE = new BasicProperty<Boolean, ProductSearchData>("canManage", Boolean.class,
            ProductSearchData.class, false);

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public ProductQuery getQuery() {
        return get(QUERY);
    }

    /**
     * The CAN_MANAGE Boolean is unboxed, so a null stored value would throw NullPointerException.
     */
    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setQuery(final ProductQuery query) {
        set(QUERY, query);
    }
}
