package org.alnovel.model.system.fields;

/**
 * A possible value of an enumerated custom field, either an entity or a model, in a category of type C.
 */
public interface ICustomFieldPossibleValue<C> {

}
