/*
 * Defaults both the identifier and toString to the property name.
 */
package org.alnovel.impl.utils.validation;

public abstract class BasePropertyAccess implements PropertyAccess {

    @Override
    public Object getIdentifier() {
        return getPropertyName();
    }

    @Override
    public String toString() {
        return getPropertyName();
    }
}
