/*
 * Extends the per-type password action mapping of ProductPasswordAction with one non-null flag,
 * atRegistration; all other fields and behaviour are inherited.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The actions a product allows users over their own passwords of a type
 */
@Entity
@Table(name = "products_my_password_actions")
public class MyProductPasswordAction extends ProductPasswordAction {

    private static final long serialVersionUID = -4082393375110150386L;

    /**
     * The field is a primitive, so an unset value is false.
     */
    @Basic
    @Column(name = "at_registration", nullable = false)
    private boolean atRegistration;

    public boolean isAtRegistration() {
        return atRegistration;
    }

    public void setAtRegistration(final boolean atRegistration) {
        this.atRegistration = atRegistration;
    }
}
