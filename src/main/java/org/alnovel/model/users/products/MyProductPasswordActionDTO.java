package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what a product grants a user over his own passwords of a type.
 */
public class MyProductPasswordActionDTO extends ProductPasswordActionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * This is the property the subtype adds to the inherited password action. isAtRegistration
     * unboxes it into a primitive, so a null stored here would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, MyProductPasswordActionDTO> AT_REGISTRATION = new BasicProperty<Boolean, MyProductPasswordActionDTO>("atRegistration",
            Boolean.class, MyProductPasswordActionDTO.class, false);

    public boolean isAtRegistration() {
        return get(AT_REGISTRATION);
    }

    public void setAtRegistration(final boolean atRegistration) {
        set(AT_REGISTRATION, atRegistration);
    }
}
