/*
 * Local interface binding the generic possible-value category contract to document custom fields,
 * their values and categories. It also exposes the public document service of the same kind.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.services.contentmanagement.DocumentCustomFieldPossibleValueCategoryService;

public interface DocumentCustomFieldPossibleValueCategoryServiceLocal extends BaseCustomFieldPossibleValueCategoryServiceLocal<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue>,
		DocumentCustomFieldPossibleValueCategoryService {
}
