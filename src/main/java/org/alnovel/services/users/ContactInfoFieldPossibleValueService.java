package org.alnovel.services.users;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service for contact info field possible value operations
 */
public interface ContactInfoFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
