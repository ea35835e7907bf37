/*
 * Abstract base for product entries tied to a single profile field. It stores the ProfileField
 * under one property constant through the get and set inherited from EntityDTO, and subclasses add
 * whatever the product grants over that field.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.ProfileField;

/**
 * Holds what a product grants over a profile field.
 */
public abstract class AbstractProductProfileFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Keyed to this abstract class, so every subclass shares this one constant for its profile
     * field.
     */
    public static final BasicProperty<ProfileField, AbstractProductProfileFieldDTO> PROFILE_FIELD = new BasicProperty<ProfileField, AbstractProductProfileFieldDTO>("profileField",
            ProfileField.class, AbstractProductProfileFieldDTO.class);

    public ProfileField getProfileField() {
        return get(PROFILE_FIELD);
    }

    public void setProfileField(final ProfileField profileField) {
        set(PROFILE_FIELD, profileField);
    }
}
