package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service for contact custom field possible value category operations
 */
public interface ContactCustomFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
