package org.alnovel.model.users.references;

/**
 * Value object for a general reference.
 */
public class GeneralReferenceVO extends ReferenceVO {

    /**
     * Adds no properties to ReferenceVO; changing this value breaks earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
