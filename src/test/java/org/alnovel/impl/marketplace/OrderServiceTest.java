/*
 * Sets up one seller's web shop once, then has two buyers purchase its product: one over web-rpc
 * and one over REST. shop() turns on web shops for members and sets the shop's order numbering. It
 * creates a fixed-price courier delivery method and saves a stock-tracked product offering it.
 * Both tests then read the static seller and product id. cartCheckoutAndSellerAccept follows an
 * order through cart, checkout and the seller's acceptance. restCartAndSellerReject does the same
 * through the REST paths and ends in the seller's rejection.
 */
package org.alnovel.impl.marketplace;

import static org.alnovel.impl.marketplace.Market.error;
import static org.alnovel.impl.marketplace.Market.id;
import static org.alnovel.impl.marketplace.Market.newAd;
import static org.alnovel.impl.marketplace.Market.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.alnovel.test.Client;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A web shop with its settings and delivery methods; the cart, the checkout and the orders of
 * the buyer and of the seller, through web-rpc as the browser client does, and through the REST
 * API of the program's own MarketplaceApi
 */
class OrderServiceTest {

    /**
     * Written only by shop() before any test runs, and read by both tests, so both purchases draw
     * on the same product and its stock of 10.
     */
    private static Client seller;
    private static long honey;

    @BeforeAll
    static void shop() {
        final Client admin = Market.admin();
        Market.updateProducts(admin, "MEMBER", Map.of("myWebShopEnable", true, "myWebShopManage", true, "userWebShopView", true, "defaultCreditLimit", 1000));
        seller = Market.member("shop_sam");

        // Settings: order numbers and a product number mask
        final ObjectNode settings = (ObjectNode) seller.rpc("adWebShopSettingService", "getSetting", id(userId(seller))).result();
        settings.put("enableOrderNumber", true).put("productNumberMask", "@@@#").putObject("orderNumber").put("prefix", "S-").putNull("padLength")
                .put("suffix", "");
        // A null padLength is refused as VALIDATION. The save passes once padLength 4 and suffix
        // "/A" are set, giving numbers such as S-0001/A that the checkout test matches.
        assertEquals("VALIDATION", error(seller.rpc("adWebShopSettingService", "save", settings)));
        settings.with("orderNumber").put("padLength", 4).put("suffix", "/A");
        seller.rpc("adWebShopSettingService", "save", settings).result();

        // A delivery method, offered by the product
        final JsonNode courierData = seller.rpc("adDeliveryMethodService", "getDataForNew", id(userId(seller))).result();
        final ObjectNode courier = (ObjectNode) courierData.path("dto");
        courier.put("name", "Courier").put("enabled", true).put("details", "To the door").put("chargeType", "FIXED");
        courier.putObject("deliveryTime").put("amount", 2).put("field", "DAYS");
        // The fixed delivery charge of 5 is priced in the first currency the data offers. It is
        // added once to each order total.
        courier.putObject("price").put("amount", "5").set("currency", id(courierData.path("currencies").path(0).path("id").asLong()));
        final long courierId = seller.rpc("adDeliveryMethodService", "save", courier).result().asLong();
        final ObjectNode product = newAd(seller, "WEB_SHOP", "Honey jar", "3.5").put("productNumber", "HON1").put("stockType", "QUANTITY")
                .put("stockQuantity", 10).put("minAllowedInCart", 1).put("maxAllowedInCart", 5);
        product.putArray("deliveryMethods").add(id(courierId));
        // "H1" does not fit the mask "@@@#" set above and is refused, while "HON1" passes. The
        // deepCopy keeps the refused number out of the product saved next.
        assertEquals("VALIDATION", error(seller.rpc("adService", "save", product.deepCopy().put("productNumber", "H1"))));
        honey = seller.rpc("adService", "save", product).result().asLong();
    }

    @Test
    void cartCheckoutAndSellerAccept() {
        final Client buyer = Market.member("shop_bea");
        // Adding with no quantity puts one jar in the cart, and the call returns 1.
        assertEquals(1, buyer.rpc("orderService", "addToCart", id(honey), null).result().asInt());
        // Asking for 20 more against a stock of 10 is refused with OUT_OF_STOCK, and the cart
        // keeps its one jar.
        assertEquals("OUT_OF_STOCK", error(buyer.rpc("orderService", "addToCart", id(honey), "20")));
        // The cart line now holds 2 jars, the quantity that the total and stock checks below rely
        // on.
        buyer.rpc("orderService", "modifyQuantityOnCart", id(honey), "2").result();
        final JsonNode cart = buyer.rpc("orderService", "getMyCart").result().path("orders").path(0);
        // Checkout data is asked per seller and currency; the currency comes from the first order
        // in the cart.
        final JsonNode checkout = buyer.rpc("orderService", "getCheckoutData", id(userId(seller)), id(cart.path("currency").path("id").asLong())).result();
        assertEquals("Courier", checkout.path("deliveryMethods").path(0).path("name").asText());

        final ObjectNode params = Client.JSON.createObjectNode();
        params.set("order", id(checkout.path("dto").path("id").asLong()));
        params.set("deliveryMethod", id(checkout.path("deliveryMethods").path(0).path("id").asLong()));
        params.putObject("deliveryAddress").put("addressLine1", "1 Main st").put("city", "Town").put("country", "US");
        // Without a payment type, checkout fails with VALIDATION. The same params are sent again
        // once one is added.
        assertEquals("VALIDATION", error(buyer.rpc("orderService", "checkout", params)));
        params.set("paymentType", id(checkout.path("paymentTypes").path(0).path("id").asLong()));
        final JsonNode order = buyer.rpc("orderService", "checkout", params).result().path("order");
        assertTrue(order.path("number").asText().matches("S-\\d{4}/A"), order.path("number").asText());
        // 2 jars at 3.5 make 7, plus the fixed delivery of 5, giving 12.
        assertEquals(12, order.path("total").asDouble());

        final long orderId = order.path("id").asLong();
        // Only the seller may accept; the buyer asking gets PERMISSION_DENIED and the order stays
        // open for the seller's call.
        assertEquals("PERMISSION_DENIED", error(buyer.rpc("orderService", "accept", Map.of("order", id(orderId)))));
        assertEquals("COMPLETED", seller.rpc("orderService", "accept", Map.of("order", id(orderId), "remarks", "Sent")).result().asText());
        final JsonNode account = buyer.get("/api/self/accounts").json().path(0);
        // The 12 paid shows on the buyer's first account as a balance of -12.
        assertEquals(-12, account.path("status").path("balance").asDouble());
        // Stock of 10 less the 2 accepted jars leaves 8.
        assertEquals(8, seller.rpc("adService", "getData", honey).result().path("dto").path("stockQuantity").asDouble());
    }

    @Test
    void restCartAndSellerReject() {
        // Over REST, the product is named by its product number and the seller joined with "@",
        // and ids travel as text.
        final Client buyer = Market.member("shop_cal");
        assertEquals(200, buyer.post("/api/shopping-carts/items/HON1@shop_sam?quantity=1", "").status());
        final String cart = buyer.get("/api/shopping-carts").json().path(0).path("id").asText();
        final JsonNode data = buyer.get("/api/shopping-carts/" + cart + "/data-for-checkout").json();
        final ObjectNode checkout = Client.JSON.createObjectNode().put("paymentType", data.path("paymentTypes").path(0).path("id").asText())
                .put("deliveryMethod", data.path("deliveryMethods").path(0).path("id").asText());
        checkout.putObject("deliveryAddress").put("addressLine1", "2 Side st").put("city", "Town").put("country", "US");
        assertEquals(200, buyer.post("/api/shopping-carts/" + cart + "/checkout", checkout).status());

        final JsonNode order = buyer.get("/api/self/orders").json().path(0);
        // The order waits as pendingSeller until the seller acts. The 204 reject then shows to the
        // buyer as rejectedBySeller.
        assertEquals("pendingSeller", order.path("status").asText());
        assertEquals(204, seller.post("/api/orders/" + order.path("id").asText() + "/reject", Map.of("remarks", "Sold out")).status());
        assertEquals("rejectedBySeller", buyer.get("/api/orders/" + order.path("id").asText()).json().path("status").asText());
    }
}
