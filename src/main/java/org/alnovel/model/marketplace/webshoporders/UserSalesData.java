/*
 * Bundles what a sales search needs: the seller, the currencies to choose from, whether a new sale
 * may be created, and the matching orders. Three kinds of property constant are in use:
 * BasicProperty for single values, ListProperty for the currency list and PageProperty for the
 * results. Each is read and written through the inherited get and set.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.PageProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.Page;

/**
 * Data for searching the sales of a user.
 */
public class UserSalesData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, UserSalesData> SELLER = new BasicProperty<UserVO, UserSalesData>("seller", UserVO.class, UserSalesData.class);
    public static final ListProperty<CurrencyVO, UserSalesData> CURRENCIES =
            new ListProperty<CurrencyVO, UserSalesData>("currencies", CurrencyVO.class, UserSalesData.class);
    /**
     * Given an extra false argument and read through the primitive isCanCreateNew, which unboxes
     * the stored Boolean.
     */
    public static final BasicProperty<Boolean, UserSalesData> CAN_CREATE_NEW =
            new BasicProperty<Boolean, UserSalesData>("canCreateNew", Boolean.class, UserSalesData.class, false);
    /**
     * Typed through PageProperty, not ListProperty, so the results arrive as a Page<OrderVO>
     * rather than a List.
     */
    public static final PageProperty<OrderVO, UserSalesData> RESULTS = new PageProperty<OrderVO, UserSalesData>("results", OrderVO.class, UserSalesData.class);

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public Page<OrderVO> getResults() {
        return get(RESULTS);
    }

    public UserVO getSeller() {
        return get(SELLER);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }

    public void setResults(final Page<OrderVO> results) {
        set(RESULTS, results);
    }

    public void setSeller(final UserVO seller) {
        set(SELLER, seller);
    }
}
