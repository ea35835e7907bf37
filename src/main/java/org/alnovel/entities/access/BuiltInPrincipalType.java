/*
 * Single-table subtype of PrincipalType, stored with discriminator BUILT_IN, whose kind is found
 * by looking up its internal name among the ExistingBuiltInPrincipalType constants.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * Represents a principal type built into Alnovel
 */
@Entity
@DiscriminatorValue("BUILT_IN")
public class BuiltInPrincipalType extends PrincipalType {

    static final long serialVersionUID = -6708535582315802827L;

    public ExistingBuiltInPrincipalType getBuiltInType() {
        return ExistingBuiltInPrincipalType.getByInternalName(getInternalName());
    }

    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.BUILT_IN;
    }

    /**
     * True only for the EMAIL and MOBILE_PHONE built-in types; any other constant, or no match for
     * the internal name, gives false.
     */
    @Override
    public boolean isUsedExternalPayment() {
        ExistingBuiltInPrincipalType builtIn = getBuiltInType();
        return builtIn == ExistingBuiltInPrincipalType.EMAIL || builtIn == ExistingBuiltInPrincipalType.MOBILE_PHONE;
    }
}
