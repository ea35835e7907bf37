package org.alnovel.model.users.references;

/**
 * Holds the fields of a general reference given by a user to another one.
 */
public class GeneralReferenceDTO extends ReferenceDTO {

    /**
     * Adds no properties to ReferenceDTO; changing this value breaks earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
