/*
 * Image service for custom field values, set up through the base image service with the
 * CUSTOM_FIELD_VALUE nature and the value image entity, VO and query types. Direct creation
 * through newImage is refused, so images of this kind must reach the service by another path.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QCustomFieldValueImage;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.system.fields.CustomFieldValueImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.springframework.stereotype.Service;

@Service
public class CustomFieldValueImageServiceImpl extends BaseImageServiceImpl<CustomFieldValueImage, CustomFieldValueImageVO, QCustomFieldValueImage, Void> implements CustomFieldValueImageServiceLocal {

    public CustomFieldValueImageServiceImpl() {
        super(ImageNature.CUSTOM_FIELD_VALUE, CustomFieldValueImage.class, CustomFieldValueImageVO.class, QCustomFieldValueImage.customFieldValueImage);
    }

    @Override
    public CustomFieldValueImage newImage(final Void param) {
        // Throws on every call; with a Void parameter the only argument a caller can pass is null.
        throw new IllegalActionException("Custom field value images are always created via temp images");
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // A single network path is registered, with no intermediate association before network().
        networkPathRegistry.register($.network());
    }

}
