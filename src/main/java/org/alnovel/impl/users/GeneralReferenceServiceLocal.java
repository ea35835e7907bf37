/*
 * Adds a pair lookup, the reference levels and an any-references check to the public reference
 * service and the generic CRUD operations, with GeneralReferenceDataParams as the parameter type
 * newEntity takes.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.services.users.GeneralReferenceService;

public interface GeneralReferenceServiceLocal extends GeneralReferenceService, CRUDServiceLocal<GeneralReference, GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    /**
     * From is the giver and to the receiver; swapping them finds a different reference.
     */
    GeneralReference get(User from, User to);

    List<ReferenceLevel> getReferenceLevels();

    boolean hasReferences(User user);
}
