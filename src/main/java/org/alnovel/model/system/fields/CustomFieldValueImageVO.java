package org.alnovel.model.system.fields;

/**
 * An image stored as the value of a custom field.
 */
public class CustomFieldValueImageVO extends org.alnovel.model.system.images.ImageVO {

    private static final long serialVersionUID = 1L;

    public CustomFieldValueImageVO() {
    }

    public CustomFieldValueImageVO(final Long id) {
        super(id);
    }
}
