/*
 * Describes one stored image: its key, name, content type, pixel size, length, JPEG flag and
 * modification time, each held under a static BasicProperty key and accessed through get and set.
 * copyPropertiesTo moves all of these, plus the id, onto another ImageVO, which may be any
 * subclass such as OwnedImageVO or TempImageVO.
 */
package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * An image, identified by its key in URLs.
 */
public class ImageVO extends EntityVO implements IImage {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ImageVO> KEY = new BasicProperty<String, ImageVO>("key", String.class, ImageVO.class);
    public static final BasicProperty<String, ImageVO> NAME = new BasicProperty<String, ImageVO>("name", String.class, ImageVO.class);
    public static final BasicProperty<String, ImageVO> CONTENT_TYPE = new BasicProperty<String, ImageVO>("contentType", String.class, ImageVO.class);
    /**
     * Width, height and length take 0 as their default, so getWidth, getHeight and getLength can
     * return a primitive int even when never set.
     */
    public static final BasicProperty<Integer, ImageVO> WIDTH = new BasicProperty<Integer, ImageVO>("width", Integer.class, ImageVO.class, 0);
    public static final BasicProperty<Integer, ImageVO> HEIGHT = new BasicProperty<Integer, ImageVO>("height", Integer.class, ImageVO.class, 0);
    public static final BasicProperty<Integer, ImageVO> LENGTH = new BasicProperty<Integer, ImageVO>("length", Integer.class, ImageVO.class, 0);
    /**
     * Defaults to false for the same reason, feeding the primitive isConvertedToJpeg.
     */
    public static final BasicProperty<Boolean, ImageVO> CONVERTED_TO_JPEG = new BasicProperty<Boolean, ImageVO>(
            "convertedToJpeg", Boolean.class, ImageVO.class, false);
    public static final BasicProperty<DateTime, ImageVO> LAST_MODIFIED = new BasicProperty<DateTime, ImageVO>(
            "lastModified", DateTime.class, ImageVO.class);
    /**
     * The modification time as a String of milliseconds, held apart from LAST_MODIFIED; nothing
     * here derives one from the other, so setting one leaves the other unchanged.
     */
    public static final BasicProperty<String, ImageVO> LAST_MODIFIED_IN_MILLIS = new BasicProperty<String, ImageVO>(
            "lastModifiedInMillis", String.class, ImageVO.class);

    public ImageVO() {
    }

    public ImageVO(final Long id) {
        super(id);
    }

    public String getContentType() {
        return get(CONTENT_TYPE);
    }

    public int getHeight() {
        return get(HEIGHT);
    }

    public String getKey() {
        return get(KEY);
    }

    public DateTime getLastModified() {
        return get(LAST_MODIFIED);
    }

    public String getLastModifiedInMillis() {
        return get(LAST_MODIFIED_IN_MILLIS);
    }

    public int getLength() {
        return get(LENGTH);
    }

    public String getName() {
        return get(NAME);
    }

    public int getWidth() {
        return get(WIDTH);
    }

    public boolean isConvertedToJpeg() {
        return get(CONVERTED_TO_JPEG);
    }

    public void setContentType(final String contentType) {
        set(CONTENT_TYPE, contentType);
    }

    public void setConvertedToJpeg(final boolean convertedToJpeg) {
        set(CONVERTED_TO_JPEG, convertedToJpeg);
    }

    public void setHeight(final int height) {
        set(HEIGHT, height);
    }

    public void setKey(final String key) {
        set(KEY, key);
    }

    public void setLastModified(final DateTime lastModified) {
        set(LAST_MODIFIED, lastModified);
    }

    public void setLastModifiedInMillis(final String lastModifiedInMillis) {
        set(LAST_MODIFIED_IN_MILLIS, lastModifiedInMillis);
    }

    public void setLength(final int length) {
        set(LENGTH, length);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setWidth(final int width) {
        set(WIDTH, width);
    }

    /**
     * Copies the id and the image data to another image
     */
    public void copyPropertiesTo(final ImageVO other) {
        // Copies the id first, then each of the nine image properties, so the target describes the
        // same image; properties a subclass adds, such as the category of SystemCustomImageVO, are
        // left untouched on the target.
        other.setId(getId());
        other.setKey(getKey());
        other.setName(getName());
        other.setContentType(getContentType());
        other.setWidth(getWidth());
        other.setHeight(getHeight());
        other.setLength(getLength());
        // Values pass through the primitive getters, so an unset width, height, length or JPEG
        // flag arrives on the target as 0 or false rather than unset.
        other.setConvertedToJpeg(isConvertedToJpeg());
        other.setLastModified(getLastModified());
        other.setLastModifiedInMillis(getLastModifiedInMillis());
    }
}
