/*
 * Describes a stored file by its entity id plus name, content type and length, each kept in the
 * entity bean through a static property descriptor. copyPropertiesTo transfers those four values
 * onto another instance, so a subclass such as RawFileVO can be filled from a plain StoredFileVO.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A stored file: its name, content type and length
 */
public class StoredFileVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, StoredFileVO> NAME = new BasicProperty<String, StoredFileVO>("name", String.class, StoredFileVO.class);
    public static final BasicProperty<String, StoredFileVO> CONTENT_TYPE = new BasicProperty<String, StoredFileVO>("contentType", String.class, StoredFileVO.class);
    public static final BasicProperty<Integer, StoredFileVO> LENGTH = new BasicProperty<Integer, StoredFileVO>("length", Integer.class, StoredFileVO.class);

    /**
     * Copies the id, name, content type and length to another stored file
     */
    public void copyPropertiesTo(final StoredFileVO other) {
        // Each value is written through the target's setter, overwriting what the target held,
        // nulls included; other must not be null.
        other.setId(getId());
        other.setName(getName());
        other.setContentType(getContentType());
        other.setLength(getLength());
    }

    public String getContentType() {
        return get(CONTENT_TYPE);
    }

    /**
     * The length of the content, in bytes
     */
    public Integer getLength() {
        return get(LENGTH);
    }

    public String getName() {
        return get(NAME);
    }

    public void setContentType(final String contentType) {
        set(CONTENT_TYPE, contentType);
    }

    public void setLength(final Integer length) {
        set(LENGTH, length);
    }

    public void setName(final String name) {
        set(NAME, name);
    }
}
