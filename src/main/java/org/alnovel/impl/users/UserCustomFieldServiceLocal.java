/*
 * Declares the local contract for the user custom field service, joining the public service with
 * CRUD operations and two lookups used within the implementation layer.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.services.users.UserCustomFieldService;

public interface UserCustomFieldServiceLocal extends UserCustomFieldService, CRUDServiceLocal<UserCustomField, UserCustomFieldDTO, UserCustomFieldData, Void> {
    /**
     * Returns true when a user that is not removed already holds this value; the value string is
     * read as text or parsed as an integer, depending on the field type.
     */
    boolean existsUser(final UserCustomField field, final String value);

    List<UserCustomField> listAll();
}
