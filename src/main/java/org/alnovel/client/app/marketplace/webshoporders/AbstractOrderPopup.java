/*
 * Base popup for order screens: it keeps the order data from the constructor and its DTO in final
 * fields for subclasses, and fixes the content container at 500 pixels wide.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;

public abstract class AbstractOrderPopup extends ContainerPopup {

    protected final OrderData data;
    protected final OrderDTO order;

    public AbstractOrderPopup(OrderData data) {
        this.data = data;
        order = data.getDto();
        getWidgetContainer().setWidth("500px");
    }

}
