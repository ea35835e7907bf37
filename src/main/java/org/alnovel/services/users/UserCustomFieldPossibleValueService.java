package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service for user custom field possible value operations
 */
public interface UserCustomFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
