package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service for contact info field possible value category operations
 */
public interface ContactInfoFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
