package org.alnovel.services.banking;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service for transaction custom field possible value operations
 */
public interface TransactionCustomFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
