/*
 * Lists the order fields that OrderDTO exposes through its property getters, namely creation date,
 * currency, image, number, status and total, so code can read them without knowing the concrete
 * type.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.IEntity;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.utils.DateTime;

/**
 * Common interface of the representations of an order.
 */
public interface IOrder extends IEntity {

    DateTime getCreationDate();

    CurrencyVO getCurrency();

    AdImageVO getImage();

    String getNumber();

    OrderStatus getStatus();

    BigDecimal getTotal();
}
