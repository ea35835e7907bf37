package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service for contact custom field possible value operations
 */
public interface ContactCustomFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
