package org.alnovel.services.contentmanagement;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service for document custom field possible value category operations
 */
public interface DocumentCustomFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
