package org.alnovel.model.access.principaltypes;

import java.util.List;

/**
 * Holds the principal types a user may be identified with, and the one selected by default.
 */
public interface HasPrincipalTypeInputs {

    /**
     * Nothing in this contract requires the default to be one of the elements of
     * getPrincipalTypes().
     */
    PrincipalTypeInputVO getDefaultPrincipalType();

    List<PrincipalTypeInputVO> getPrincipalTypes();

    void setDefaultPrincipalType(PrincipalTypeInputVO defaultPrincipalType);

    void setPrincipalTypes(List<PrincipalTypeInputVO> principalTypes);
}
