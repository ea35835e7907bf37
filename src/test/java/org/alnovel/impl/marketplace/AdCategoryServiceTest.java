/*
 * Creates a top category and a subcategory and uploads an image for the top one. It then makes a
 * single-selection custom field with two possible values, all through web-rpc as the
 * administrator; each id comes from the save before it.
 */
package org.alnovel.impl.marketplace;

import static org.alnovel.impl.marketplace.Market.error;
import static org.alnovel.impl.marketplace.Market.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The administration of ad categories (with a subcategory and an image) and of ad custom
 * fields (with possible values), as the browser client does it
 */
class AdCategoryServiceTest {

    @Test
    void categoriesAndCustomFields() {
        final Client admin = Market.admin();
        final ObjectNode tools = (ObjectNode) admin.rpc("adCategoryService", "getDataForNew", (Object) null).result().path("dto");
        // Saved from a copy so the unnamed template stays as it was, to be saved next as the
        // invalid case.
        final long toolsId = admin.rpc("adCategoryService", "save", tools.deepCopy().put("name", "Tools").put("internalName", "tools")).result().asLong();
        assertEquals("VALIDATION", error(admin.rpc("adCategoryService", "save", tools)));
        final ObjectNode saws = (ObjectNode) admin.rpc("adCategoryService", "getDataForNew", id(toolsId)).result().path("dto");
        // Asking for a new category under Tools gives level 2.
        assertEquals(2, saws.path("level").asInt());
        admin.rpc("adCategoryService", "save", saws.put("name", "Saws")).result();
        assertTrue(admin.upload("/content/images/adCategory/" + toolsId, "tools.png", "image/png", Market.png(16, 16)).json().path("success").asBoolean());
        // The uploaded 16 × 16 PNG shows as the category image, width 16.
        assertEquals(16, admin.rpc("adCategoryService", "getData", toolsId).result().path("image").path("width").asInt());

        final ObjectNode color = (ObjectNode) admin.rpc("adCustomFieldService", "getDataForNew", (Object) null).result().path("dto");
        color.put("name", "Color").put("internalName", "color").put("type", "SINGLE_SELECTION").put("control", "SINGLE_SELECTION");
        final long colorId = admin.rpc("adCustomFieldService", "save", color).result().asLong();
        // The saved field is changed to an empty name and saved again, which fails validation;
        // colorId still refers to the first save.
        assertEquals("VALIDATION", error(admin.rpc("adCustomFieldService", "save", color.put("name", "").put("internalName", "colour"))));
        admin.rpc("adCustomFieldPossibleValueService", "insert", id(colorId), null, List.of("Red", "Blue")).result();
        final JsonNode values = admin.rpc("adCustomFieldPossibleValueService", "search", Map.of("field", id(colorId))).result().path("pageItems");
        // The possible values keep the order in which they were inserted.
        assertEquals(List.of("Red", "Blue"), List.of(values.path(0).path("value").asText(), values.path(1).path("value").asText()));
    }
}
