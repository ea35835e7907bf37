/*
 * Defines the shared persistent state of a selectable value of a custom field: a default flag, an
 * internal name, an order index and a display value, plus links to a field and a category that
 * subclasses map. The public getters and setters go through the EclipseLink _persistence_get_ and
 * _persistence_set_ accessors, which check that the attribute was fetched and report changes
 * before touching the field. The generic _persistence_get and _persistence_set pair reads and
 * writes the same four fields by attribute name without those checks. Values sort by order, then
 * by value text, and take their network from their field.
 */
package org.alnovel.entities.system;

import java.util.Comparator;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.HasOrder;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Base class for the possible values of custom fields
 */
@MappedSuperclass
public abstract class CustomFieldPossibleValue<F extends CustomField<F, C, V>, C extends CustomFieldPossibleValueCategory<F, C, V>, V extends CustomFieldPossibleValue<F, C, V>> extends BaseEntity implements HasOrder, Comparable<V>,
        PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -6379931673568009635L;

    /**
     * Mapped to a non-null column and held as a primitive, so a new value is not the default until
     * set.
     */
    @Basic
    @Column(name = "default_value", nullable = false)
    private boolean defaultValue;

    @Basic
    @Column(name = "internal_name")
    private String internalName;

    /**
     * Stored in the order_index column and nullable, unlike defaultValue.
     */
    @Basic
    @Column(name = "order_index")
    private Integer order;

    @Basic
    @Column(name = "value")
    private String value;

    /**
     * Like the other public getters here, this delegates to the matching _persistence_get_ method
     * so the fetch check runs before the field is read.
     */
    public boolean isDefaultValue() {
        return _persistence_get_defaultValue();
    }

    public String getInternalName() {
        return _persistence_get_internalName();
    }

    @Override
    public Integer getOrder() {
        return _persistence_get_order();
    }

    public String getValue() {
        return _persistence_get_value();
    }

    /**
     * Like the other public setters here, this delegates so that _persistence_propertyChange sees
     * the old and new values. Assigning the field directly would skip both the fetch check and
     * change tracking.
     */
    public void setDefaultValue(final boolean defaultValue) {
        _persistence_set_defaultValue(defaultValue);
    }

    public void setInternalName(final String internalName) {
        _persistence_set_internalName(internalName);
    }

    public void setOrder(final Integer order) {
        _persistence_set_order(order);
    }

    public void setValue(final String value) {
        _persistence_set_value(value);
    }

    /**
     * Compares first by order, with values without an order last, then by value, ignoring case, with values without one first
     */
    @Override
    public int compareTo(final V other) {
        // When the orders tie, byOrder is 0 and the value text decides. For "beta" against "Alpha"
        // the case-insensitive compare is positive, so "Alpha" sorts first.
        final int byOrder = HasOrder.compareOrders(this, other);
        return byOrder != 0 ? byOrder : Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER).compare(getValue(), other.getValue());
    }

    /**
     * Subclasses own the category and field mappings, so each concrete value type can use its own
     * table and join columns.
     */
    public abstract C getCategory();

    public abstract F getField();

    @Override
    public Network getNetwork() {
        // A value with no field has no network. getField() is called twice, once for the check and
        // once for the read.
        return getField() == null ? null : getField().getNetwork();
    }

    public abstract void setCategory(C category);

    public abstract void setField(F field);

    /**
     * Runs the superclass post-clone step, adds none of its own and returns this clone.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    /**
     * Reads a mapped field by attribute name without the fetch check. Names other than the four
     * declared here go to the superclass. defaultValue is returned boxed as a Boolean.
     */
    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "defaultValue") {
            return this.defaultValue;
        }
        if (attribute == "internalName") {
            return this.internalName;
        }
        if (attribute == "order") {
            return this.order;
        }
        if (attribute == "value") {
            return this.value;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        // Writes without change tracking. Each value is cast to the field's type, so a wrong type
        // throws ClassCastException, and a null for defaultValue throws NullPointerException when
        // it is unboxed.
        if (attribute == "defaultValue") {
            this.defaultValue = (Boolean) value;
            return;
        }
        if (attribute == "internalName") {
            this.internalName = (String) value;
            return;
        }
        if (attribute == "order") {
            this.order = (Integer) value;
            return;
        }
        if (attribute == "value") {
            this.value = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    /**
     * Checks that the attribute is fetched before reading the field.
     */
    public boolean _persistence_get_defaultValue() {
        _persistence_checkFetched("defaultValue");
        return defaultValue;
    }

    /**
     * The change is reported before the assignment. Reversing the two steps would report the new
     * value as the old one.
     */
    public void _persistence_set_defaultValue(final boolean defaultValue) {
        _persistence_checkFetchedForSet("defaultValue");
        _persistence_propertyChange("defaultValue", this.defaultValue, defaultValue);
        this.defaultValue = defaultValue;
    }

    public String _persistence_get_internalName() {
        _persistence_checkFetched("internalName");
        return internalName;
    }

    public void _persistence_set_internalName(final String internalName) {
        _persistence_checkFetchedForSet("internalName");
        _persistence_propertyChange("internalName", this.internalName, internalName);
        this.internalName = internalName;
    }

    public Integer _persistence_get_order() {
        _persistence_checkFetched("order");
        return order;
    }

    public void _persistence_set_order(final Integer order) {
        _persistence_checkFetchedForSet("order");
        _persistence_propertyChange("order", this.order, order);
        this.order = order;
    }

    public String _persistence_get_value() {
        _persistence_checkFetched("value");
        return value;
    }

    public void _persistence_set_value(final String value) {
        _persistence_checkFetchedForSet("value");
        _persistence_propertyChange("value", this.value, value);
        this.value = value;
    }
}
