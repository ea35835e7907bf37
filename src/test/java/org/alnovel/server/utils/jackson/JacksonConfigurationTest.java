package org.alnovel.server.utils.jackson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.products.ProductNotificationDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Submodule;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The JSON of the web-rpc services: beans of abstract or general declared types, and values of
 * interfaces which enums implement, read back as the program wrote them
 */
class JacksonConfigurationTest {

    private final ObjectMapper json = new JacksonConfiguration().getObjectMapper();

    @Test
    void beansKeepTheirClass() throws Exception {
        final MobilePhoneDTO phone = new MobilePhoneDTO();
        phone.setRawNumber("(201) 555-0123");
        phone.setUser(new UserVO(5L));
        // Read through the declared PhoneDTO, the written class brings back the subclass, and the
        // nested user keeps its class too.
        final PhoneDTO read = json.readValue(json.writeValueAsString(phone), PhoneDTO.class);
        assertEquals(MobilePhoneDTO.class, read.getClass());
        assertEquals(UserVO.class, read.getUser().getClass());
        // Without a class, the declared type
        assertEquals(BasicUserVO.class, json.readValue("{\"id\":7}", BasicUserVO.class).getClass());
        // A PhoneDTO without a class cannot be read.
        assertThrows(JsonMappingException.class, () -> json.readValue("{\"rawNumber\":\"1\"}", PhoneDTO.class));
        // A class that does not fit the declared type is refused.
        assertThrows(JsonMappingException.class, () -> json.readValue("{\"class\":\"" + CustomFieldVO.class.getName() + "\"}", DocumentDTO.class));
        // An abstract model type, such as the payer of a payment
        assertEquals(UserVO.class, json.readValue("{\"class\":\"" + UserVO.class.getName() + "\",\"id\":3}", InternalAccountOwner.class).getClass());
        // Written through the interface type, the system owner is read back with its own class.
        assertEquals(SystemAccountOwner.class, json.readValue(json.writerFor(InternalAccountOwner.class).writeValueAsString(SystemAccountOwner.instance()), InternalAccountOwner.class).getClass());
    }

    @Test
    void submodulesByQualifiedName() throws Exception {
        // A submodule is written as MODULE.SUBMODULE and read back from that name.
        assertEquals("\"CONTENT_MANAGEMENT.DOCUMENTS\"", json.writeValueAsString(ContentManagementSubmodule.DOCUMENTS));
        assertEquals(ContentManagementSubmodule.DOCUMENTS, json.readValue("\"CONTENT_MANAGEMENT.DOCUMENTS\"", Submodule.class));
    }

    @Test
    void enumImplementedInterfacesByName() throws Exception {
        // A field typed with an interface is read from the bare name of the enum that implements
        // it.
        final ProductNotificationDTO notification = json.readValue("{\"type\":\"MEMBER_ASSIGNED\"}", ProductNotificationDTO.class);
        assertSame(BrokeringNotificationType.MEMBER_ASSIGNED, notification.getType());
        assertSame(BasicProfileField.EMAIL, json.readValue("{\"profileField\":\"EMAIL\"}", ProductUserProfileFieldDTO.class).getProfileField());
        // An object, instead of a name, is read as a custom field.
        final Object custom = json.readValue("{\"profileField\":{\"id\":3,\"internalName\":\"gender\"}}", ProductUserProfileFieldDTO.class).getProfileField();
        assertEquals(CustomFieldVO.class, custom.getClass());
        assertEquals("gender", ((CustomFieldVO) custom).getInternalName());
        // An unknown name is refused rather than left null.
        assertThrows(JsonMappingException.class, () -> json.readValue("{\"type\":\"NO_SUCH_TYPE\"}", ProductNotificationDTO.class));
    }

    @Test
    void notificationTypesByPrefixAndPageItemsWithClass() throws Exception {
        // The same name in two families: the prefix tells them apart
        final NotificationTypeSettingsDTO settings = new NotificationTypeSettingsDTO();
        settings.setType(AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION);
        final String written = json.writeValueAsString(settings);
        assertTrue(written.contains("\"ADMIN.PAYMENT_AWAITING_AUTHORIZATION\""), written);
        assertSame(AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION, json.readValue(written, NotificationTypeSettingsDTO.class).getType());
        assertSame(AccountNotificationType.PAYMENT_AWAITING_AUTHORIZATION,
                json.readValue("{\"type\":\"ACCOUNT.PAYMENT_AWAITING_AUTHORIZATION\"}", NotificationTypeSettingsDTO.class).getType());

        // The items of a page keep their class in the written JSON.
        final String page = json.writeValueAsString(new PageImpl<>(List.of(new AdWebShopVO()), 1, 0, 1, false));
        assertTrue(page.contains("\"class\":\"" + AdWebShopVO.class.getName() + "\""), page);
    }
}
