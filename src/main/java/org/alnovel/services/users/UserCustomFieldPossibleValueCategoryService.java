package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service for user custom field possible value category operations
 */
public interface UserCustomFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
