package org.alnovel.model.users.products;

/**
 * Holds what a product grants a user over his own records of a type.
 */
public class ProductMyRecordTypeDTO extends ProductRecordTypeDTO {

    /**
     * Adds no properties; all state comes from ProductRecordTypeDTO.
     */
    private static final long serialVersionUID = 1L;
}
