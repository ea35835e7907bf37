package org.alnovel.services.banking;

import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

/**
 * Service for transaction custom field possible value category operations
 */
public interface TransactionCustomFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
