package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomFieldService;

/**
 * Service for ad custom field operations
 */
public interface AdCustomFieldService extends BaseCustomFieldService<AdCustomFieldDTO, AdCustomFieldData, Void> {

    /**
     * Lists the ad custom field entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();
}
