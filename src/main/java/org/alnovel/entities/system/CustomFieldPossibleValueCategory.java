/*
 * Abstract base for a category that groups the possible values of one custom field. Subclasses map
 * the field and the list of values. The category takes its network from that field, or has none
 * when no field is set.
 */
package org.alnovel.entities.system;

import java.util.List;

import javax.persistence.MappedSuperclass;

import org.alnovel.entities.ConfigurationOrderableEntity;

/**
 * Base class for the categories of possible values of custom fields
 */
@MappedSuperclass
public abstract class CustomFieldPossibleValueCategory<F extends CustomField<F, C, V>, C extends CustomFieldPossibleValueCategory<F, C, V>, V extends CustomFieldPossibleValue<F, C, V>> extends ConfigurationOrderableEntity {

    private static final long serialVersionUID = 426332795991660155L;

    public abstract F getField();

    @Override
    public Network getNetwork() {
        return getField() == null ? null : getField().getNetwork();
    }

    public abstract List<V> getPossibleValues();

    public abstract void setField(F field);
}
