/*
 * Edits member profiles through the services the profile pages call: phones, addresses, contact
 * infos, images, custom fields, privacy settings and the REST edit. Several tests first change the
 * network's members product through changeMembersProduct to set a limit, enable a field or grant a
 * permission. After that they use a client that logs in again as the member. Most tests use
 * UserRegistrationTest's network, while the privacy and REST tests use NETWORK_B, and each test
 * creates members with its own usernames.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A member edits his profile: phones, address, extra contact infos, profile images and a custom
 * field, which the administrator enables in the members' product
 */
class ProfileEditTest {

    /**
     * This network is shared with UserRegistrationTest, so the users created here sit beside that
     * class's users.
     */
    private static final String NETWORK = UserRegistrationTest.NETWORK;
    /** The network of the privacy settings and of the REST edit */
    static final String NETWORK_B = "users1b";

    /**
     * Reads the first validation message; a reply without one gives the empty string, because
     * Jackson's path and asText do not fail on missing nodes.
     */
    private static String firstError(final JsonNode error) {
        return error.path("validation").path("result").path("firstError").asText();
    }

    /**
     * Collects each item's name in array order, for example the images first and second.
     */
    private static List<String> names(final JsonNode items) {
        final List<String> result = new ArrayList<>();
        items.forEach(item -> result.add(item.path("name").asText()));
        return result;
    }

    /**
     * The administrator changes the members' product as its page does: its data, changed and saved
     */
    private static void changeMembersProduct(final Client admin, final java.util.function.Consumer<ObjectNode> change) {
        // Searches the products with no filter, edits only the one whose internal name is members,
        // and returns after saving it; if no product matches, the AssertionError fails the test.
        // The callback changes the dto in place before it is saved.
        for (final JsonNode product : admin.rpc("productService", "search", Map.of()).result().path("pageItems")) {
            if ("members".equals(product.path("internalName").asText())) {
                final ObjectNode dto = (ObjectNode) admin.rpc("productService", "getData", product.path("id").asLong()).result().path("dto");
                change.accept(dto);
                admin.rpc("productService", "save", dto).result();
                return;
            }
        }
        throw new AssertionError("No members product");
    }

    /**
     * Asks the service for a new-phone form for this user and nature, with suggestPhoneName on,
     * and sets only the raw number.
     */
    private static ObjectNode newPhone(final Client member, final long id, final String nature, final String number) {
        final ObjectNode dto = (ObjectNode) member.rpc("phoneService", "getDataForNew", Map.of("nature", nature, "user", Map.of("id", id), "suggestPhoneName", true)).result().path("dto");
        return dto.put("rawNumber", number);
    }

    @Test
    void phonesAddressAndContactInfos() {
        final Client member = Fixtures.member(NETWORK, "profilephones").client();
        final long id = UserSearchTest.id(member);
        member.rpc("phoneService", "save", newPhone(member, id, "MOBILE", "(201) 555-0123")).result();
        member.rpc("phoneService", "save", newPhone(member, id, "LANDLINE", "(201) 555-0199")).result();
        // The number 12 is rejected as a mobile number, so only the two numbers above are stored.
        assertEquals("Mobile is not a valid mobile phone number.", firstError(member.rpc("phoneService", "save", newPhone(member, id, "MOBILE", "12")).json()));
        final JsonNode phones = member.rpc("phoneService", "getPhoneListData", Map.of("id", id)).result().path("phones");
        assertEquals(2, phones.size());
        // The stored numbers come back in international form with the country code, for example
        // (201) 555-0123 as +12015550123.
        assertTrue(phones.toString().contains("+12015550123") && phones.toString().contains("+12015550199"), phones.toString());

        final ObjectNode address = (ObjectNode) member.rpc("userAddressService", "getDataForNew", Map.of("user", Map.of("id", id))).result().path("dto");
        member.rpc("userAddressService", "save", address.put("street", "First street").put("city", "Montevideo")).result();
        // The same new-address form is saved a second time, and that second save is refused with
        // MAX_ITEMS.
        assertEquals("MAX_ITEMS", member.rpc("userAddressService", "save", address.put("street", "Second street")).json().path("errorCode").asText());

        final Client admin = Fixtures.networkAdmin(NETWORK);
        // The limit is raised to two contact infos before the member creates two of them.
        changeMembersProduct(admin, product -> product.put("maxContactInfos", 2));
        final Client owner = Client.guest("main").network(NETWORK).login("profilephones", Fixtures.PASSWORD);
        for (final String name : new String[] { "Work", "Shop" }) {
            // getDataForNew takes the user's locator as a map holding his id.
            final ObjectNode info = (ObjectNode) owner.rpc("contactInfoService", "getDataForNew", Map.of("id", id)).result().path("dto");
            owner.rpc("contactInfoService", "save", info.put("name", name).put("email", name.toLowerCase() + "@example.com")).result();
        }
        final ObjectNode invalid = (ObjectNode) owner.rpc("contactInfoService", "getDataForNew", Map.of("id", id)).result().path("dto");
        // A third info with the malformed e-mail bad gets the validation message.
        assertEquals("E-mail is invalid.", firstError(owner.rpc("contactInfoService", "save", invalid.put("name", "Bad").put("email", "bad")).json()));
        final JsonNode infos = owner.rpc("contactInfoService", "getContactInfoListData", Map.of("id", id), false).result();
        // The names are sorted before the comparison, so the service's order is not tested.
        assertEquals(List.of("Shop", "Work"), names(infos.path("contactInfos")).stream().sorted().toList());
        // With two infos at a limit of two, canCreate is false.
        assertTrue(!infos.path("canCreate").asBoolean());
    }

    @Test
    void imagesAndCustomField() throws Exception {
        final Client member = Fixtures.member(NETWORK, "profileimages").client();
        final long id = UserSearchTest.id(member);
        // A blank 40 by 30 RGB image is encoded once as PNG, and the same bytes are uploaded under
        // two file names.
        final BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        for (final String name : new String[] { "first.png", "second.png" }) {
            // Each upload is posted to the user's image path, keyed by his id, and must report
            // success.
            final JsonNode uploaded = member.upload("/content/images/user/" + id, name, "image/png", png.toByteArray()).json();
            assertTrue(uploaded.path("success").asBoolean(), uploaded.toString());
        }
        // A text file sent to the same path is refused with ILLEGAL_ARGUMENT.
        assertEquals("ILLEGAL_ARGUMENT", member.upload("/content/images/user/" + id, "notes.txt", "text/plain", new byte[] { 1 }).json().path("errorCode").asText());
        final JsonNode images = member.rpc("userImageService", "getListData", Map.of("id", id)).result().path("images");
        // The image names are the file names without the .png extension, in upload order.
        assertEquals(List.of("first", "second"), names(images));
        // saveOrder receives the ids in the new order, here swapped: the id of second, then the id
        // of first.
        member.rpc("userImageService", "saveOrder", id, List.of(images.path(1).path("id").asLong(), images.path(0).path("id").asLong())).result();
        assertEquals(List.of("second", "first"), names(member.rpc("userImageService", "getListData", Map.of("id", id)).result().path("images")));
        // images was read before the reorder, so path(0) is still the image named first; its key
        // lets a guest of the network fetch it with status 200.
        final String key = images.path(0).path("key").asText();
        assertEquals(200, Client.guest("main").network(NETWORK).get("/content/images/user/" + key).status());

        // A custom profile field, which members see and edit on their profile
        final Client admin = Fixtures.networkAdmin(NETWORK);
        // The cast to Object sends null as a single argument to rpc.
        final ObjectNode field = (ObjectNode) admin.rpc("userCustomFieldService", "getDataForNew", (Object) null).result().path("dto");
        field.put("name", "Nickname").put("internalName", "profilenickname").put("type", "STRING").put("control", "TEXT").put("size", "MEDIUM");
        final long fieldId = admin.rpc("userCustomFieldService", "save", field).result().asLong();
        // The field is enabled, visible and editable among the member's own profile fields, and
        // visible among the fields shown on other users' profiles; each list is matched by the id
        // that save returned.
        changeMembersProduct(admin, product -> {
            product.path("myProfileFields").forEach(f -> {
                if (f.path("profileField").path("id").asLong() == fieldId) {
                    ((ObjectNode) f).put("enabled", true).put("visible", true).put("editable", true);
                }
            });
            product.path("userProfileFields").forEach(f -> {
                if (f.path("profileField").path("id").asLong() == fieldId) {
                    ((ObjectNode) f).put("visible", true);
                }
            });
        });
        final Client owner = Client.guest("main").network(NETWORK).login("profileimages", Fixtures.PASSWORD);
        final ObjectNode profile = (ObjectNode) owner.rpc("userService", "getData", id).result().path("dto");
        // putArray replaces any existing customValues with one value, tied to the field by its id.
        profile.putArray("customValues").addObject().put("stringValue", "Imi").putObject("field").put("id", fieldId);
        owner.rpc("userService", "save", profile).result();
        // A different member, viewing by id, sees the saved value.
        final JsonNode viewed = Fixtures.member(NETWORK, "profileviewer").client().rpc("userService", "getViewProfileData", Map.of("id", id)).result();
        assertEquals("Imi", viewed.path("customValues").path(0).path("stringValue").asText(), viewed.path("customValues").toString());
    }

    @Test
    void aFieldWhoseScriptLoadsNoValuesTakesAnyValue() {
        final long id = UserSearchTest.id(Fixtures.member(NETWORK, "profilescript").client());
        // The script is saved by the global administrator while logged into this network.
        final Client global = Client.guest("main").network(NETWORK).login(Fixtures.ADMIN, Fixtures.ADMIN_PASSWORD);
        // The script's ENTITY function is the code null.
        final long script = global.rpc("customScriptService", "save", Map.of("type", "LOAD_CUSTOM_FIELD_VALUES", "name", "No values",
                "functions", Map.of("ENTITY", "null"))).result().asLong();
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final ObjectNode field = (ObjectNode) admin.rpc("userCustomFieldService", "getDataForNew", (Object) null).result().path("dto");
        // A single-selection field whose allowed values come from that script.
        field.put("name", "Team").put("internalName", "profileteam").put("type", "STRING").put("control", "SINGLE_SELECTION").put("size", "MEDIUM")
                .putObject("loadValuesScript").put("id", script);
        final long fieldId = admin.rpc("userCustomFieldService", "save", field).result().asLong();
        changeMembersProduct(admin, product -> product.path("myProfileFields").forEach(f -> {
            if (f.path("profileField").path("id").asLong() == fieldId) {
                ((ObjectNode) f).put("enabled", true).put("visible", true).put("editable", true);
            }
        }));
        // A script that returns null puts no restriction on the value
        final Client owner = Client.guest("main").network(NETWORK).login("profilescript", Fixtures.PASSWORD);
        final ObjectNode profile = (ObjectNode) owner.rpc("userService", "getData", id).result().path("dto");
        profile.putArray("customValues").addObject().put("stringValue", "Blue").putObject("field").put("id", fieldId);
        owner.rpc("userService", "save", profile).result();
        // The value is checked in the owner's own data through a text search for the quoted
        // string.
        assertTrue(owner.rpc("userService", "getData", id).result().path("dto").path("customValues").toString().contains("\"Blue\""));
    }

    @Test
    void privacySettingsGrantedByTheMembersProduct() {
        final Client admin = Fixtures.networkAdmin(NETWORK_B);
        // Two privacy controls are created, and only Administration is enabled, because enabled is
        // true only for that name.
        for (final String name : new String[] { "Administration", "Disabled" }) {
            final ObjectNode control = (ObjectNode) admin.rpc("privacyControlService", "getDataForNew", (Object) null).result().path("dto");
            admin.rpc("privacyControlService", "save", control.put("name", name).put("enabled", name.equals("Administration"))).result();
        }
        final Client member = Fixtures.member(NETWORK_B, "profileprivate").client();
        final Map<String, String> locator = Map.of("principal", "profileprivate");
        // Before the permission is granted, the member is refused his own privacy settings.
        assertEquals("PERMISSION_DENIED", member.rpc("privacySettingsService", "getData", locator).json().path("errorCode").asText());

        // Granted in the members' product, and kept when the product is saved again
        changeMembersProduct(admin, product -> ((ArrayNode) product.path("permissions")).add("MY_PRIVACY_SETTINGS_VIEW"));
        // A second, unrelated save of the product; the next getData shows that the granted
        // permission survived it.
        changeMembersProduct(admin, product -> product.put("maxContactInfos", 1));
        final JsonNode data = member.rpc("privacySettingsService", "getData", locator).result();
        // Only the enabled control is offered to the member.
        assertEquals(List.of("Administration"), names(data.path("privacyControls")));
        final ObjectNode settings = ((ObjectNode) data.path("setting")).put("enablePrivacyControl", true);
        // The chosen control is sent back as the same node that the service returned.
        settings.putArray("privacyControls").add(data.path("privacyControls").path(0));
        member.rpc("privacySettingsService", "save", settings).result();
        final JsonNode saved = member.rpc("privacySettingsService", "getData", locator).result().path("setting");
        assertTrue(saved.path("enablePrivacyControl").asBoolean());
        assertEquals(List.of("Administration"), names(saved.path("privacyControls")));
        final Client other = Fixtures.member(NETWORK_B, "profileother").client();
        // Another member is refused profileprivate's settings.
        assertEquals("PERMISSION_DENIED", other.rpc("privacySettingsService", "getData", locator).json().path("errorCode").asText());
    }

    @Test
    void restEditSendsBackTheDataForEdit() {
        final Client member = Fixtures.member(NETWORK_B, "profilerest").client();
        // For this member the REST edit data carries customValues as JSON null.
        final ObjectNode user = (ObjectNode) member.get("/api/users/self/data-for-edit").json().path("user");
        assertTrue(user.path("customValues").isNull(), user.toString());
        // The PUT answers 204, and the new e-mail is read back through data-for-edit.
        assertEquals(204, member.put("/api/users/self", user.put("email", "profilerest.new@example.com")).status());
        assertEquals("profilerest.new@example.com", member.get("/api/users/self/data-for-edit").json().path("user").path("email").asText());
        // The name's rules apply to an existing user too
        final Client admin = Fixtures.networkAdmin(NETWORK_B);
        final ObjectNode named = (ObjectNode) admin.get("/api/users/profilerest/data-for-edit").json().path("user");
        // Changing the name to the two-letter Al is rejected with 422 for an existing user, this
        // time by the network's administrator.
        assertEquals(422, admin.put("/api/users/profilerest", named.put("name", "Al")).status());
    }
}
