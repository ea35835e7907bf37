/*
 * Per-product settings for the user's own profile fields, stored in products_my_profile_fields and
 * marked cacheable. It adds one flag, manage privacy, to the columns mapped by
 * AbstractProductOwnProfileField.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Defines, per product, the access to own profile fields
 */
@Entity
@Cacheable(true)
@Table(name = "products_my_profile_fields")
public class ProductMyProfileField extends AbstractProductOwnProfileField {

    private static final long serialVersionUID = 7437662165272507334L;

    /**
     * A primitive backs this non-nullable column, so new rows default to false.
     */
    @Basic
    @Column(name = "manage_privacy", nullable = false)
    private boolean managePrivacy;

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }
}
