/*
 * Reads one property's value from an object, exposing its identifier and name.
 */
package org.alnovel.impl.utils.validation;

public interface PropertyAccess {

     Object get(Object object);

     Object getIdentifier();

     String getPropertyName();

}
