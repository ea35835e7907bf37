package org.alnovel.entities.system;

import java.util.Collection;

/**
 * An entity that holds values of custom fields
 */
public interface EntityWithCustomValues<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, ?>> {

    /**
     * Returns the class of the custom fields whose values this entity holds
     */
    Class<CF> getCustomFieldClass();

    /**
     * Returns the class of the custom field values of this entity
     */
    Class<V> getCustomFieldValueClass();

    /**
     * Returns the custom field values of this entity
     */
    Collection<V> getCustomValues();
}
