package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Base interface for services that manage a kind of custom field
 */
public interface BaseCustomFieldService<DTO extends CustomFieldDTO, D extends CustomFieldData<DTO>, DP> extends CRUDService<DTO, D, DP> {

    /**
     * Saves the order of the custom fields with the given ids
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> customFieldIds) throws FrameworkException;
}
