/*
 * Builds image value objects and generates image keys that are not yet used. The tuple-based build
 * reads the same nine paths that projection lists, so a query must select projection(img) for its
 * rows to be passed to build. Both build variants end in the column-based one, which fills the
 * value object.
 */
package org.alnovel.impl.system;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.Path;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.system.QImage;
import org.alnovel.impl.AbstractNetworkedServerComponent;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

@Component
public class ImageHandlerImpl extends AbstractNetworkedServerComponent implements ImageHandler {

    private static final QImage $ = QImage.image;

    @Override
    public <I extends ImageVO> I build(Class<I> type, Long id, String name,
            Boolean convertedToJpeg, String contentType, Integer width, Integer height,
            Integer length, String key, Date lastModified) {
        // A row without an image id yields null rather than an empty image object.
        if (id == null) {
            return null;
        }
        I image = ClassHelper.instantiate(type);
        image.setId(id);
        image.setName(name);
        // A null flag counts as not converted, and null width, height or length become 0.
        image.setConvertedToJpeg(Boolean.TRUE.equals(convertedToJpeg));
        image.setContentType(contentType);
        image.setWidth(ObjectHelper.defaultValue(width, 0));
        image.setHeight(ObjectHelper.defaultValue(height, 0));
        image.setLength(ObjectHelper.defaultValue(length, 0));
        // The public key is derived by ImageVOConverter from the stored key, the width and height
        // as received, and the content type.
        image.setKey(ImageVOConverter.getKey(key, width, height, contentType));
        // Modification time is optional. When present, it is stored both as a converted date-time
        // and as epoch milliseconds in text, so a date 1500 ms after the epoch gives "1500".
        if (lastModified != null) {
            image.setLastModified(conversionHandler.toDateTime(lastModified));
            image.setLastModifiedInMillis(String.valueOf(lastModified.getTime()));
        }
        return image;
    }

    @Override
    public <I extends ImageVO> I build(Class<I> type, Tuple tuple, QImage img) {
        return build(type, tuple.get(img.id), tuple.get(img.name), tuple.get(img.convertedToJpeg),
                tuple.get(img.contentType), tuple.get(img.width), tuple.get(img.height), tuple.get(img.length),
                tuple.get(img.key), tuple.get(img.lastModified));
    }

    @Override
    public String newKey() {
        // Keeps drawing 64-character random alphanumeric keys until isUsed finds no image with
        // that key. Each attempt costs one query.
        while (true) {
            String key = StringHelper.randomAlphanumeric(KEY_LENGTH);
            if (!isUsed(key)) {
                return key;
            }
        }
    }

    @Override
    public List<Path<?>> projection(QImage img) {
        return Arrays.<Path<?>> asList(img.id, img.name, img.convertedToJpeg,
                img.contentType, img.width, img.height, img.length, img.key, img.lastModified);
    }

    /**
     * Returns true if the key has already been used
     */
    private boolean isUsed(String key) {
        // True when at least one image row already has this key.
        return from($).where($.key.eq(key)).hasResults();
    }
}
