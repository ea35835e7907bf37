package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomFieldService;

/**
 * Service for user custom field operations
 */
public interface UserCustomFieldService extends BaseCustomFieldService<UserCustomFieldDTO, UserCustomFieldData, Void> {

    /**
     * Lists the user custom field entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();
}
