package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomFieldService;

/**
 * Service for contact info field operations
 */
public interface ContactInfoFieldService extends BaseCustomFieldService<ContactInfoFieldDTO, ContactInfoFieldData, Void> {

    /**
     * Lists the contact info field entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();
}
