package org.alnovel.services.marketplace;

import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

/**
 * Service for ad custom field possible value operations
 */
public interface AdCustomFieldPossibleValueService extends BaseCustomFieldPossibleValueService {
}
