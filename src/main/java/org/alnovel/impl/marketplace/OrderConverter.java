/*
 * Resolves an Order by looking up its order number, taken either from a character sequence or from
 * an OrderVO. A blank number or any other source falls back to the default instance.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.Order;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderConverter extends BaseEntityConverter<Order> {

    @Autowired
    private OrderServiceLocal orderService;

    public OrderConverter() {
        super(Order.class);
    }

    @Override
    protected Order instantiate(final Class<Order> type, final Object source, final InvocationContext.ConversionContext context) {

        String orderNumber = null;
        // Any CharSequence, such as a plain String, is taken as an order number.
        if (source instanceof CharSequence) {
            orderNumber = source.toString();
        } else if (source instanceof OrderVO) {
            final OrderVO ad = (OrderVO) source;
            orderNumber = ad.getNumber();
        }

        if (StringHelper.isNotBlank(orderNumber)) {
            return orderService.findByOrderNumber(orderNumber);
        }
        return super.instantiate(type, source, context);
    }

}
