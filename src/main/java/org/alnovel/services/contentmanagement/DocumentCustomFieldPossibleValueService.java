package org.alnovel.services.contentmanagement;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service for document custom field possible value operations
 */
public interface DocumentCustomFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
