/*
 * Mapped superclass recording one product's visibility and editability for one user profile field.
 * That field is either a built-in BasicProfileField or a UserCustomField. The setter splits a
 * single ProfileField across two columns and the getter combines them again, so callers only
 * handle ProfileField.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.ObjectHelper;

@SuppressWarnings("serial")
@MappedSuperclass
public class AbstractProductProfileField extends BaseEntity {

    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    /**
     * Stored by enum constant name, so renaming a constant would break existing rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "basic_field")
    private BasicProfileField basicField;

    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    @Basic
    @Column(name = "visible", nullable = false)
    private boolean visible;

    @Basic
    @Column(name = "editable", nullable = false)
    private boolean editable;

    /**
     * The network comes from the product rather than a column; a row without a product throws
     * NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return product.getNetwork();
    }

    public Product getProduct() {
        return this.product;
    }

    /**
     * basicField is passed first and customField second, mirroring how the setter fills the two
     * columns.
     */
    public ProfileField getProfileField() {
        return ObjectHelper.defaultValue(basicField, customField);
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    /**
     * Both columns are reassigned on every call, each through ObjectHelper.ifType against its own
     * type. A BasicProfileField therefore goes to basicField and a UserCustomField to customField.
     */
    public void setProfileField(final ProfileField profileField) {
        this.basicField = ObjectHelper.ifType(profileField,
                BasicProfileField.class);
        this.customField = ObjectHelper.ifType(profileField,
                UserCustomField.class);
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
