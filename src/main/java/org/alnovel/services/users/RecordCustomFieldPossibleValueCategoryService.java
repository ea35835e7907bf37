package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service for record custom field possible value category operations
 */
public interface RecordCustomFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
