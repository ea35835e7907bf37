package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access a product gives to an advertisement custom field of advertisements of managed users
 */
@Entity
@DiscriminatorValue("USER")
public class ProductUserAdField extends ProductAdField {

    /**
     * Adds no columns. These rows are told apart from own ad field rows, which use "MY", by
     * discriminator "USER".
     */
    private static final long serialVersionUID = -1832992924978286141L;
}
