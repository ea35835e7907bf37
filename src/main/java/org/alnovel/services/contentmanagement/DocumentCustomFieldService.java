package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomFieldService;

/**
 * Service for document custom field operations
 */
public interface DocumentCustomFieldService extends BaseCustomFieldService<DocumentCustomFieldDTO, DocumentCustomFieldData, Long> {

    /**
     * Lists the document custom field for the given document VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list(DocumentVO documentVO);
}
