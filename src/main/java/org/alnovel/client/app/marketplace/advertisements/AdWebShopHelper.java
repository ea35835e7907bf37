/*
 * Static client helpers for buying from a web shop. buildCart and buildItem fill new order and
 * order line objects from a product and the logged-in user. buyNow adds a product by id through
 * OrderRpcService, refreshes the layout's cart count, then hands the count to the caller's
 * callback.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.math.BigDecimal;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.rpc.marketplace.OrderRpcService;

public class AdWebShopHelper {
    public static OrderDTO buildCart(AdWebShopVO product) {
        OrderDTO order = new OrderDTO();
        // Seller and buyer are sent as bare UserDetailedVO objects built from ids only. The order
        // currency is taken from the product's price.
        order.setSeller(new UserDetailedVO(product.getOwner().getId()));
        order.setBuyer(new UserDetailedVO(LoggedUser.getUser().getId()));
        order.setCurrency(product.getPrice().getCurrency());
        return order;
    }

    public static OrderProductDTO buildItem(AdWebShopVO product) {
        OrderProductDTO orderProduct = new OrderProductDTO();
        // Each new line starts with a quantity of exactly one, priced at getCurrentPrice.
        orderProduct.setQuantity(new BigDecimal(1));
        orderProduct.setPrice(product.getCurrentPrice());
        orderProduct.setProduct(product);
        return orderProduct;
    }

    public static void buyNow(Long productId, final RpcCallback<Integer> callback) {
        OrderRpcService shoppingCartService = OrderRpcService.get();
        // Only the product id is sent, wrapped in a new BasicAdVO.
        shoppingCartService.addToCart(new BasicAdVO(productId), null, new RpcCallback<Integer>() {
            @Override
            public void onSuccess(Integer items) {
                // The cart display is updated before the caller's callback runs, so the caller
                // sees the new count already shown.
                Alnovel.getLayout().updateShoppingCart(items);
                callback.onSuccess(items);
            }
        });
    }

}
