/*
 * Local interface that ties the generic possible-value contract to document custom field types and
 * to the public document possible-value service.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.services.contentmanagement.DocumentCustomFieldPossibleValueService;

public interface DocumentCustomFieldPossibleValueServiceLocal extends BaseCustomFieldPossibleValueServiceLocal<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue>,
		DocumentCustomFieldPossibleValueService {

}
