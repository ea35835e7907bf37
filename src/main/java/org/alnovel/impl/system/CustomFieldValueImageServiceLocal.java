/*
 * Local interface joining the public custom field value image service with the base image service
 * contract, using Void as creation parameter.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.model.system.fields.CustomFieldValueImageVO;
import org.alnovel.services.system.CustomFieldValueImageService;

public interface CustomFieldValueImageServiceLocal extends CustomFieldValueImageService, BaseImageServiceLocal<CustomFieldValueImage, CustomFieldValueImageVO, Void> {

}
