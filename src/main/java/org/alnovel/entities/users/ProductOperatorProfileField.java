/*
 * Per-product settings on where operators' profile fields are used, stored in
 * products_operator_profile_fields. It adds an operator list flag to the columns inherited from
 * AbstractProductOwnProfileField.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Defines, per product, where profile fields of operators are used
 */
@Entity
@Table(name = "products_operator_profile_fields")
public class ProductOperatorProfileField extends AbstractProductOwnProfileField {

    private static final long serialVersionUID = 4533733096511690750L;

    /**
     * Non-nullable column backed by a primitive, so new rows start with false.
     */
    @Basic
    @Column(name = "operator_list", nullable = false)
    private boolean operatorList;

    public boolean isOperatorList() {
        return operatorList;
    }

    public void setOperatorList(final boolean operatorList) {
        this.operatorList = operatorList;
    }
}
