/*
 * Converts Image entities and other sources to ImageVO. The base EntityVOConverter copies ordinary
 * properties, but for an Image the stored key is left out and replaced by one built from that key,
 * the image's dimensions and its content type.
 */
package org.alnovel.security.contentmanagement;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.system.Image;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.ServerImageHelper;
import org.springframework.stereotype.Component;

@Component
public class ImageVOConverter extends EntityVOConverter<ImageVO> {

    /**
     * Key "k1", width 100 and height 50 give "k1_100x50." followed by the extension of the image
     * type matching the content type. A null key is written as "null".
     */
    public static String getKey(final String urlKey, final int width, final int height, final String contentType) {
        return new StringBuilder(String.valueOf(urlKey)).append("_").append(width).append("x").append(height)
                .append(".").append(ServerImageHelper.ImageType.getByContentType(contentType).getExtension()).toString();
    }

    public ImageVOConverter() {
        super(ImageVO.class);
    }

    @Override
    protected void fill(final Object source, final ImageVO vo, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        // The raw key of an image is not copied; a generated one is set below
        if (source instanceof Image) {
            excludingProperties = ArrayUtils.add(excludingProperties, ImageVO.KEY);
        }
        super.fill(source, vo, excludingProperties, context);

        // Build the key from the image key, dimensions and type
        if (source instanceof Image) {
            Image image = (Image) source;
            vo.setKey(getKey(image.getKey(), image.getWidth(), image.getHeight(), image.getContentType()));
        }
    }

}
