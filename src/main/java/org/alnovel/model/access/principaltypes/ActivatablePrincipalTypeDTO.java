/*
 * Adds a per-user maximum and a plural name to the principal type fields. Both the access client
 * and token principal type DTOs extend it, so it is their shared base.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;

/**
 * Holds the fields of an activatable principal type.
 */
public class ActivatablePrincipalTypeDTO extends PrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, so both the getter and the setter accept and return null, unlike the
     * primitive boolean accessors in the subclasses.
     */
    public static final BasicProperty<Integer, ActivatablePrincipalTypeDTO> MAXIMUM_PER_USER = new BasicProperty<Integer, ActivatablePrincipalTypeDTO>(
            "maximumPerUser", Integer.class, ActivatablePrincipalTypeDTO.class);
    public static final BasicProperty<String, ActivatablePrincipalTypeDTO> PLURAL_NAME = new BasicProperty<String, ActivatablePrincipalTypeDTO>("pluralName",
            String.class, ActivatablePrincipalTypeDTO.class);

    public Integer getMaximumPerUser() {
        return get(MAXIMUM_PER_USER);
    }

    public String getPluralName() {
        return get(PLURAL_NAME);
    }

    public void setMaximumPerUser(final Integer maximumPerUser) {
        set(MAXIMUM_PER_USER, maximumPerUser);
    }

    public void setPluralName(final String pluralName) {
        set(PLURAL_NAME, pluralName);
    }
}
