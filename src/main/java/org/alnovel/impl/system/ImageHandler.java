package org.alnovel.impl.system;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.Path;

import java.util.Date;
import java.util.List;

import org.alnovel.entities.system.QImage;
import org.alnovel.model.system.images.ImageVO;

public interface ImageHandler {

    /**
     * Length of keys produced by newKey.
     */
    public static final int KEY_LENGTH = 64;

    /**
     * Builds an image
     */
    <I extends ImageVO> I build(Class<I> type, Long id, String name,
            Boolean convertedToJpeg, String contentType, Integer width, Integer height, Integer length,
            String key, Date lastModified);

    /**
     * Builds an image from a tuple
     */
    <I extends ImageVO> I build(Class<I> type, Tuple tuple, QImage img);

    /**
     * Generates a new image key
     */
    String newKey();

    /**
     * Returns the fields to use in a projection associated with building images
     */
    List<Path<?>> projection(QImage img);
}
