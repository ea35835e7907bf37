/*
 * Contract for an entity that stores a file for a custom field value and can report its network.
 */
package org.alnovel.entities.system;

import org.alnovel.model.IEntity;

public interface ICustomFieldValueStoredFile extends IEntity, DefinesNetwork {

    public CustomFieldValue<?, ?, ?, ?> getCustomFieldValue();

    public void setCustomFieldValue(CustomFieldValue<?, ?, ?, ?> customFieldValue);

}
