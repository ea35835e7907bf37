/*
 * Pairs a property accessor with a label object describing an entity modification; both are set
 * only in the constructor and read back through getters.
 */
package org.alnovel.impl;

import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.utils.StringHelper;

/**
 * Used to save the descriptor of entity modifications
 */
public class PropertyLogDescriptor {
    private PropertyAccess access;
    private Object label;

    public PropertyLogDescriptor(final PropertyAccess access, final Object label) {
        super();
        this.access = access;
        this.label = label;
    }

    public PropertyAccess getAccess() {
        return access;
    }

    public Object getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // The label is held as an Object, so it goes to StringHelper uncast rather than as a
        // String.
        return StringHelper.trimToNull(label);
    }

}
