package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service for record custom field possible value operations
 */
public interface RecordCustomFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
