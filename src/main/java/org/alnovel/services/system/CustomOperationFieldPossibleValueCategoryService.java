package org.alnovel.services.system;

/**
 * Service for custom operation field possible value category operations
 */
public interface CustomOperationFieldPossibleValueCategoryService extends BaseCustomFieldPossibleValueCategoryService {
}
