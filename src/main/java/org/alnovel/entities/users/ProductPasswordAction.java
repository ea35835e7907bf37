/*
 * Base mapping for the flags a product grants over passwords of one type (enable, change, reset
 * and unblock), plus links to the product and the password type. Its public accessors never touch
 * the fields directly. Each goes through a _persistence_get_ or _persistence_set_ method, which
 * first runs the fetch check and, on a set, reports the old and new value before storing. The
 * string-keyed _persistence_get and _persistence_set give EclipseLink access by name to the same
 * six fields and pass any other name to the superclass. As a mapped superclass it has no table of
 * its own; its columns go into each subclass's mapping.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.Network;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The actions a product allows over passwords of a type
 */
@MappedSuperclass
public abstract class ProductPasswordAction extends BaseEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 7336497777721520090L;

    @Basic
    @Column(name = "change", nullable = false)
    private boolean change;

    @Basic
    @Column(name = "enable", nullable = false)
    private boolean enable;

    @ManyToOne
    @JoinColumn(name = "password_type_id")
    private PasswordType passwordType;

    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    @Basic
    @Column(name = "reset", nullable = false)
    private boolean reset;

    @Basic
    @Column(name = "unblock", nullable = false)
    private boolean unblock;

    /**
     * Reads go through _persistence_get_change so the fetch check for the attribute runs before
     * the value is returned. Reading the field directly would skip that check.
     */
    public boolean isChange() {
        return _persistence_get_change();
    }

    public boolean isEnable() {
        return _persistence_get_enable();
    }

    public PasswordType getPasswordType() {
        return _persistence_get_passwordType();
    }

    public Product getProduct() {
        return _persistence_get_product();
    }

    public boolean isReset() {
        return _persistence_get_reset();
    }

    public boolean isUnblock() {
        return _persistence_get_unblock();
    }

    /**
     * Setters delegate so the new value is passed to _persistence_propertyChange together with the
     * old one before the field is overwritten. Assigning the field directly would not report the
     * change.
     */
    public void setChange(final boolean change) {
        _persistence_set_change(change);
    }

    public void setEnable(final boolean enable) {
        _persistence_set_enable(enable);
    }

    public void setPasswordType(final PasswordType passwordType) {
        _persistence_set_passwordType(passwordType);
    }

    public void setProduct(final Product product) {
        _persistence_set_product(product);
    }

    public void setReset(final boolean reset) {
        _persistence_set_reset(reset);
    }

    public void setUnblock(final boolean unblock) {
        _persistence_set_unblock(unblock);
    }

    @Override
    public Network getNetwork() {
        // Reached through getProduct, so the product's fetch check runs first. A null product
        // throws a NullPointerException here.
        return getProduct().getNetwork();
    }

    @Override
    public Object _persistence_post_clone() {
        // This class has nothing of its own to adjust after a clone, so it runs only the
        // superclass step and returns the same instance.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Names are compared with ==, so a branch matches only when the caller passes the same
        // String instance as these literals, such as another compile-time constant. Any other
        // string, equal in content or not, falls through to the superclass. Boolean fields come
        // back boxed.
        if (attribute == "change") {
            return this.change;
        }
        if (attribute == "enable") {
            return this.enable;
        }
        if (attribute == "passwordType") {
            return this.passwordType;
        }
        if (attribute == "product") {
            return this.product;
        }
        if (attribute == "reset") {
            return this.reset;
        }
        if (attribute == "unblock") {
            return this.unblock;
        }
        // Names not declared in this class are resolved by BaseEntity's own mapping.
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "change") {
            // The value is cast to Boolean and unboxed, so null throws a NullPointerException and
            // a non-Boolean value throws a ClassCastException. This path stores the value without
            // the fetch check or the change report that the named setters perform.
            this.change = (Boolean) value;
            return;
        }
        if (attribute == "enable") {
            this.enable = (Boolean) value;
            return;
        }
        if (attribute == "passwordType") {
            // Reference attributes accept null, which clears the link.
            this.passwordType = (PasswordType) value;
            return;
        }
        if (attribute == "product") {
            this.product = (Product) value;
            return;
        }
        if (attribute == "reset") {
            this.reset = (Boolean) value;
            return;
        }
        if (attribute == "unblock") {
            this.unblock = (Boolean) value;
            return;
        }
        // Any name not matched above, including an equal string that is a different instance, is
        // handed to the superclass.
        super._persistence_set(attribute, value);
    }

    public boolean _persistence_get_change() {
        // The check runs before the read, naming the attribute by the same literal used in
        // _persistence_get.
        _persistence_checkFetched("change");
        return change;
    }

    public void _persistence_set_change(final boolean change) {
        // Order matters here. The fetch check for set runs first, then the change is reported
        // while this.change still holds the old value, and only then is the field overwritten.
        // Example: setting true over false reports ("change", false, true); swapping the last two
        // lines would report (true, true).
        _persistence_checkFetchedForSet("change");
        _persistence_propertyChange("change", this.change, change);
        this.change = change;
    }

    public boolean _persistence_get_enable() {
        _persistence_checkFetched("enable");
        return enable;
    }

    public void _persistence_set_enable(final boolean enable) {
        _persistence_checkFetchedForSet("enable");
        _persistence_propertyChange("enable", this.enable, enable);
        this.enable = enable;
    }

    public PasswordType _persistence_get_passwordType() {
        _persistence_checkFetched("passwordType");
        return passwordType;
    }

    public void _persistence_set_passwordType(final PasswordType passwordType) {
        _persistence_checkFetchedForSet("passwordType");
        // Same sequence for the link. Replacing password type A with B reports A as old and B as
        // new; setting null reports A and null.
        _persistence_propertyChange("passwordType", this.passwordType, passwordType);
        this.passwordType = passwordType;
    }

    public Product _persistence_get_product() {
        _persistence_checkFetched("product");
        return product;
    }

    public void _persistence_set_product(final Product product) {
        _persistence_checkFetchedForSet("product");
        _persistence_propertyChange("product", this.product, product);
        // The product is stored last so the report above carries the previous product.
        this.product = product;
    }

    public boolean _persistence_get_reset() {
        _persistence_checkFetched("reset");
        return reset;
    }

    public void _persistence_set_reset(final boolean reset) {
        _persistence_checkFetchedForSet("reset");
        _persistence_propertyChange("reset", this.reset, reset);
        this.reset = reset;
    }

    public boolean _persistence_get_unblock() {
        _persistence_checkFetched("unblock");
        return unblock;
    }

    public void _persistence_set_unblock(final boolean unblock) {
        _persistence_checkFetchedForSet("unblock");
        _persistence_propertyChange("unblock", this.unblock, unblock);
        // The last field follows the same check, report, then store sequence as the other five.
        this.unblock = unblock;
    }
}
