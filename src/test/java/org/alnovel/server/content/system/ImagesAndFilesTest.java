/*
 * Tests image and file uploads through /content. An administrator's temporary image is served to a
 * guest, and a non-image upload is rejected. An image uploaded into a saved category comes back
 * with that category and is served scaled. In the second test a user file field is enabled on the
 * Members product, and a member uploads a temporary raw file that only he can fetch.
 */
package org.alnovel.server.content.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Images and files uploaded by the forms of the browser client and served back by /content:
 * temporary images, the custom images of the system in their categories, and the temporary raw
 * files of a member's file fields
 */
class ImagesAndFilesTest {

    /**
     * The same network name as the content tests.
     */
    private static final String NETWORK = Fixtures.network("contentnet");

    /**
     * Encodes a blank 20 by 10 RGB image as PNG with ImageIO, giving valid image bytes for each
     * upload.
     */
    private static byte[] png() throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    void imagesAreUploadedAndServedBack() throws IOException {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final Client guest = Client.guest("main").network(NETWORK);
        // The temporary upload answers a key, and a guest fetches the image with it without
        // logging in.
        final JsonNode temp = admin.postMultipart("/content/images/temp", Map.of("name", "Red"), "file", "red.png", "image/png", png()).json();
        final Client.Response tempImage = guest.get("/content/images/temp/" + temp.path("result").path("key").asText());
        assertEquals("200 image/png", tempImage.status() + " " + tempImage.headers().firstValue("Content-Type").orElse(""));
        // A text file sent to the image endpoint is refused with ILLEGAL_ARGUMENT.
        assertEquals("ILLEGAL_ARGUMENT", admin.postMultipart("/content/images/temp", Map.of(), "file", "notes.txt", "text/plain", new byte[] { 'x' }).json()
                .path("errorCode").asText());

        final JsonNode category = admin.rpc("systemImageCategoryService", "save", Map.of("name", "Logos", "internalName", "imageLogos")).result();
        // The category goes as its id in text form, and the answer reports the category by name.
        final JsonNode custom = admin.postMultipart("/content/images/systemCustom", Map.of("categoryId", category.asText(), "name", "Logo"), "file", "logo.png",
                "image/png", png()).json().path("result");
        assertEquals("Logos", custom.path("category").path("name").asText());
        // The width and height parameters ask for a scaled image, 10 by 5 from the 20 by 10
        // source, still served as PNG.
        final Client.Response thumbnail = guest.get("/content/images/systemCustom/" + custom.path("key").asText() + "?width=10&height=5");
        assertEquals("200 image/png", thumbnail.status() + " " + thumbnail.headers().firstValue("Content-Type").orElse(""));
    }

    @Test
    void aMemberUploadsAFileForHisFileField() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final ObjectNode field = (ObjectNode) admin.rpc("userCustomFieldService", "getDataForNew").result().path("dto");
        // TEXT in allowedMimeTypes is what lets the text/plain upload below be accepted.
        field.put("name", "Curriculum").put("internalName", "curriculum").put("type", "FILE").put("control", "UPLOAD").putArray("allowedMimeTypes").add("TEXT");
        admin.rpc("userCustomFieldService", "save", field).result();
        // The field is enabled, visible and editable on the Members product, matched by its
        // internal name.
        Fixtures.changeProduct(NETWORK, "Members", product -> product.path("myProfileFields").forEach(f -> {
            if ("curriculum".equals(f.path("profileField").path("internalName").asText())) {
                ((ObjectNode) f).put("enabled", true).put("visible", true).put("editable", true);
            }
        }));
        final Client member = Fixtures.member(NETWORK, "filesmember").client();
        final JsonNode file = member.postMultipart("/content/rawFiles/temp", Map.of(), "file", "cv.txt", "text/plain", "My CV".getBytes(StandardCharsets.UTF_8))
                .json().path("result");
        // The member fetches his temporary file by id and finds it under /api/files/temp.
        assertEquals("My CV", member.get("/content/rawFiles/" + file.path("id").asText()).body());
        assertEquals("cv.txt", member.get("/api/files/temp").json().path(0).path("name").asText());
        // The administrator gets 404 for the member's temporary file.
        assertEquals(404, admin.get("/content/rawFiles/" + file.path("id").asText()).status());
    }
}
