package org.alnovel.model.users.products;

/**
 * Holds what a product grants over the passwords of a type of managed users.
 */
public class UserProductPasswordActionDTO extends ProductPasswordActionDTO {

    /**
     * Changing this value breaks deserializing instances that were written with the old one.
     */
    private static final long serialVersionUID = 1L;
}
