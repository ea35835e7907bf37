/*
 * Holds the current user's carts as a list of OrderDTO entries, together with the currencies
 * flagged as low balance. Both are ListProperty constants, so their getters return Lists rather
 * than single values.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The shopping carts of the logged user, one per seller and currency.
 */
public class ShoppingCartDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<OrderDTO, ShoppingCartDTO> ORDERS =
            new ListProperty<OrderDTO, ShoppingCartDTO>("orders", OrderDTO.class, ShoppingCartDTO.class);
    /**
     * Kept as one list of CurrencyVO for the whole DTO, not as a value on each OrderDTO.
     */
    public static final ListProperty<CurrencyVO, ShoppingCartDTO> LOW_BALANCE_CURRENCIES =
            new ListProperty<CurrencyVO, ShoppingCartDTO>("lowBalanceCurrencies", CurrencyVO.class, ShoppingCartDTO.class);

    public List<CurrencyVO> getLowBalanceCurrencies() {
        return get(LOW_BALANCE_CURRENCIES);
    }

    public List<OrderDTO> getOrders() {
        return get(ORDERS);
    }

    public void setLowBalanceCurrencies(final List<CurrencyVO> lowBalanceCurrencies) {
        set(LOW_BALANCE_CURRENCIES, lowBalanceCurrencies);
    }

    public void setOrders(final List<OrderDTO> orders) {
        set(ORDERS, orders);
    }
}
