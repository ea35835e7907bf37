package org.alnovel.model.access.principaltypes;

import org.alnovel.model.access.channels.IdentificationMethod;

/**
 * Holds principal types and the other methods a user may be identified with.
 */
public interface HasPrincipalTypeInputsWithIdMethods extends HasPrincipalTypeInputs {

    /**
     * The default among identification methods other than principal types.
     */
    IdentificationMethod getDefaultIdMethod();

    /**
     * Both flags are primitive booleans, so an implementation cannot return null for them.
     */
    boolean isAllowAutocomplete();

    boolean isAllowContacts();
}
