package org.alnovel.services.system;

import org.alnovel.model.system.fields.CustomFieldValueImageVO;

/**
 * Service for custom field value image operations
 */
public interface CustomFieldValueImageService extends BaseImageService<CustomFieldValueImageVO, Void> {
}
