/*
 * Local interface for document custom fields, whose Long creation parameter is the owning
 * document's id, as the implementation's newEntity uses it.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.services.contentmanagement.DocumentCustomFieldService;

public interface DocumentCustomFieldServiceLocal extends DocumentCustomFieldService, CRUDServiceLocal<DocumentCustomField, DocumentCustomFieldDTO, DocumentCustomFieldData, Long> {
}
