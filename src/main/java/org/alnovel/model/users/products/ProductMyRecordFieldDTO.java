package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what a product grants a user over a field of his own records.
 */
public class ProductMyRecordFieldDTO extends ProductRecordFieldDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Adds an enabled flag to the record type, field and action flags inherited from
     * ProductRecordFieldDTO.
     */
    public static final BasicProperty<Boolean, ProductMyRecordFieldDTO> ENABLED = new BasicProperty<Boolean, ProductMyRecordFieldDTO>("enabled", Boolean.class,
            ProductMyRecordFieldDTO.class, false);

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }
}
