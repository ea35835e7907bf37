package org.alnovel.services.system;

/**
 * Service for custom operation field possible value operations
 */
public interface CustomOperationFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
