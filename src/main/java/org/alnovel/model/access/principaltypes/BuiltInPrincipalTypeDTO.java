package org.alnovel.model.access.principaltypes;

/**
 * Holds the fields of a built-in principal type.
 */
public class BuiltInPrincipalTypeDTO extends PrincipalTypeDTO {

    /**
     * Declares no properties beyond PrincipalTypeDTO, so only the subclass itself differs.
     */
    private static final long serialVersionUID = 1L;
}
