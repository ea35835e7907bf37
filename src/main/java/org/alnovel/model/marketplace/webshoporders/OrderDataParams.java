/*
 * Names the buyer, the seller and the currency for which the data of a new order is fetched. Each
 * accessor forwards to the inherited get or set with its descriptor, and nothing here checks that
 * the buyer and seller differ or that the currency is set.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for getting the data for a new order, which a seller creates for a buyer.
 */
public class OrderDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * BUYER and SELLER share the type UserVO but have distinct keys, "buyer" and "seller", so a
     * swapped setter call puts the wrong user in each role.
     */
    public static final BasicProperty<UserVO, OrderDataParams> BUYER = new BasicProperty<UserVO, OrderDataParams>("buyer", UserVO.class, OrderDataParams.class);
    public static final BasicProperty<UserVO, OrderDataParams> SELLER =
            new BasicProperty<UserVO, OrderDataParams>("seller", UserVO.class, OrderDataParams.class);
    /**
     * The same type as OrderDTO.CURRENCY, which holds the currency of the order's total.
     */
    public static final BasicProperty<CurrencyVO, OrderDataParams> CURRENCY =
            new BasicProperty<CurrencyVO, OrderDataParams>("currency", CurrencyVO.class, OrderDataParams.class);

    public UserVO getBuyer() {
        return get(BUYER);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public UserVO getSeller() {
        return get(SELLER);
    }

    public void setBuyer(final UserVO buyer) {
        set(BUYER, buyer);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public void setSeller(final UserVO seller) {
        set(SELLER, seller);
    }
}
