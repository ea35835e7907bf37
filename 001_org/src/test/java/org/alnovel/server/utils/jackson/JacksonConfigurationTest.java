package org.alnovel.server.utils.jackson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.utils.Submodule;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The JSON of the web-rpc services, as the browser client reads and writes it
 */
class JacksonConfigurationTest {

    private final ObjectMapper mapper = new JacksonConfiguration().getObjectMapper();

    @Test
    void beansKeepTheirClassAndInterfaceValuesTheirKind() throws Exception {
        final DocumentDTO document = mapper.readValue("{\"class\":\"" + StaticDocumentDTO.class.getName() + "\",\"name\":\"Terms\"}", DocumentDTO.class);
        assertEquals(StaticDocumentDTO.class, document.getClass());
        assertEquals(DocumentDTO.class, mapper.readValue("{\"name\":\"Terms\"}", DocumentDTO.class).getClass());

        final ProductMyProfileFieldDTO field = new ProductMyProfileFieldDTO();
        field.setProfileField(new CustomFieldVO(5L));
        final ProductMyProfileFieldDTO read = mapper.readValue(mapper.writeValueAsString(field), ProductMyProfileFieldDTO.class);
        assertEquals(5L, ((CustomFieldVO) read.getProfileField()).getId());
        field.setProfileField(BasicProfileField.EMAIL);
        assertEquals(BasicProfileField.EMAIL, mapper.readValue(mapper.writeValueAsString(field), ProductMyProfileFieldDTO.class).getProfileField());

        assertEquals("\"CONTENT_MANAGEMENT.DOCUMENTS\"", mapper.writeValueAsString(ContentManagementSubmodule.DOCUMENTS));
        assertEquals(ContentManagementSubmodule.DOCUMENTS, mapper.readValue("\"CONTENT_MANAGEMENT.DOCUMENTS\"", Submodule.class));
    }

    @Test
    void aClassOfAnotherTypeOrAnUnknownNameIsRefused() {
        assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"class\":\"" + CustomFieldVO.class.getName() + "\"}", DocumentDTO.class));
        assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"profileField\":\"NO_SUCH_FIELD\"}", ProductMyProfileFieldDTO.class));
    }
}
