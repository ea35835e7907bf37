package org.alnovel.entities.users;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Defines, per product, the access to contact custom fields of managed users
 */
@Entity
@Cacheable(true)
@Table(name = "products_user_contact_fields")
public class ProductUserContactField extends AbstractProductContactField {

    /**
     * Has no fields of its own. It keeps a separate table, products_user_contact_fields, instead
     * of using a discriminator.
     */
    private static final long serialVersionUID = 8116236588976966926L;
}
