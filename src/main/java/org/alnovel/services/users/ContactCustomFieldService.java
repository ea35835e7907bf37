package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomFieldService;

/**
 * Service for contact custom field operations
 */
public interface ContactCustomFieldService extends BaseCustomFieldService<ContactCustomFieldDTO, ContactCustomFieldData, Void> {

    /**
     * Returns whether there are editable fields
     */
    @Transaction(TransactionLevel.READ_ONLY)
    boolean hasEditableFields(UserLocatorVO ownerVO);

    /**
     * Lists the contact custom field entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();
}
