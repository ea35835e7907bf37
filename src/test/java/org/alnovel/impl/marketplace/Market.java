package org.alnovel.impl.marketplace;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The marketplace tests' network and their web-rpc calls, made as the browser client makes them:
 * beans carry their class in "class"
 */
public final class Market {

    /**
     * The network shared by the marketplace tests.
     */
    public static final String NETWORK = "market";
    public static final String ADS = "org.alnovel.model.marketplace.advertisements.";

    /**
     * A bean as the browser client sends it, with its class in "class".
     */
    public static ObjectNode bean(final String className) {
        return Client.JSON.createObjectNode().put("class", className);
    }

    /**
     * A reference to an entity by its id.
     */
    public static ObjectNode id(final long id) {
        return Client.JSON.createObjectNode().put("id", id);
    }

    public static Client admin() {
        return Fixtures.networkAdmin(NETWORK);
    }

    public static Client member(final String username) {
        return Fixtures.member(NETWORK, username).client();
    }

    /**
     * The id of the client's logged user.
     */
    public static long userId(final Client client) {
        return client.get("/api/auth").json().path("user").path("id").asLong();
    }

    /**
     * An empty string when the response has no errorCode.
     */
    public static String error(final Client.Response response) {
        return response.json().path("errorCode").asText();
    }

    /**
     * As the administrator: sets the given properties of the products of the given nature
     * (MEMBER, ADMIN...)
     */
    public static void updateProducts(final Client admin, final String nature, final Map<String, Object> properties) {
        // Only the first 20 products are looked at.
        final JsonNode products = admin.rpc("productService", "search", Map.of("pageSize", 20)).result().path("pageItems");
        for (final JsonNode product : products) {
            if (nature.equals(product.path("nature").asText())) {
                final ObjectNode dto = (ObjectNode) admin.rpc("productService", "getData", product.path("id").asLong()).result().path("dto");
                // Java values, such as booleans or lists, become JSON.
                properties.forEach((name, value) -> dto.set(name, Client.JSON.valueToTree(value)));
                admin.rpc("productService", "save", dto).result();
            }
        }
    }

    /**
     * The form of a new ad of the given type (ADVERTISEMENT or WEB_SHOP) of the logged user, filled
     * with a name, a description, a price in the first currency and the first leaf category
     */
    public static ObjectNode newAd(final Client owner, final String type, final String name, final String price) {
        final JsonNode data = owner.rpc("adService", "getDataForNew", Map.of("type", type, "user", id(userId(owner)))).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        // The DTO class follows the ad type; the status asks for an active ad.
        dto.put("class", ADS + ("WEB_SHOP".equals(type) ? "AdWebShopDTO" : "AdvertisementDTO")).put("name", name).put("description", "About " + name)
                .put("status", "ACTIVE");
        // Replaces any price of the form; the amount stays a string.
        dto.putObject("price").put("amount", price).set("currency", id(data.path("currencies").path(0).path("id").asLong()));
        // A leaf is a category without children; with none, orElseThrow throws.
        final JsonNode category = StreamSupport.stream(data.path("categories").spliterator(), false).filter(c -> c.path("childrenCount").asInt() == 0)
                .findFirst().orElseThrow();
        dto.putArray("categories").add(id(category.path("id").asLong()));
        return dto;
    }

    /**
     * As the administrator: a new ad field of the given selection type (SINGLE_SELECTION or
     * MULTI_SELECTION) with the given possible values, enabled, shown and managed in the members'
     * product. Returns its id.
     */
    public static long selectionField(final Client admin, final String internalName, final String type, final String... values) {
        final ObjectNode field = (ObjectNode) admin.rpc("adCustomFieldService", "getDataForNew", (Object) null).result().path("dto");
        field.put("name", internalName).put("internalName", internalName).put("type", type).put("control", type).put("searchVisibility", "SIMPLE_MODE");
        final long fieldId = admin.rpc("adCustomFieldService", "save", field).result().asLong();
        // Inserted in the order given.
        admin.rpc("adCustomFieldPossibleValueService", "insert", id(fieldId), null, List.of(values)).result();
        // Only the members' product entry of the new field is changed, found by its id.
        Fixtures.changeProduct(NETWORK, "Members", product -> product.path("myAdFields").forEach(f -> {
            if (f.path("customField").path("id").asLong() == fieldId) {
                ((ObjectNode) f).put("enable", true).put("view", true).put("manage", true);
            }
        }));
        return fieldId;
    }

    /**
     * Selects the possible values with the given names of a selection field in the ad form, as the
     * administrator finds them
     */
    public static ObjectNode select(final Client admin, final ObjectNode ad, final long fieldId, final String... values) {
        // Each call adds a new custom value, making customValues if the form has none.
        final ObjectNode value = ad.withArray("customValues").addObject();
        value.set("field", id(fieldId));
        // Names with no matching possible value are skipped.
        for (final JsonNode possible : admin.rpc("adCustomFieldPossibleValueService", "search", Map.of("field", id(fieldId))).result().path("pageItems")) {
            if (List.of(values).contains(possible.path("value").asText())) {
                value.withArray("enumeratedValues").add(id(possible.path("id").asLong()));
            }
        }
        return ad;
    }

    /**
     * The selected possible values of the given custom values (of the web-rpc models or of REST),
     * as internalName=value
     */
    public static Set<String> selected(final JsonNode customValues) {
        // Duplicate pairs count once; no custom values give an empty set.
        final Set<String> result = new HashSet<>();
        for (final JsonNode value : customValues) {
            for (final JsonNode possible : value.path("enumeratedValues")) {
                result.add(value.path("field").path("internalName").asText() + "=" + possible.path("value").asText());
            }
        }
        return result;
    }

    /**
     * The ads of the given type which the client finds
     */
    public static JsonNode search(final Client client, final String type, final String keywords) {
        return client.rpc("adService", "search", bean(ADS + "BasicAdQuery").put("type", type).put("keywords", keywords)).result().path("pageItems");
    }

    public static byte[] png(final int width, final int height) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A blank RGB image of the given size.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private Market() {
    }
}
