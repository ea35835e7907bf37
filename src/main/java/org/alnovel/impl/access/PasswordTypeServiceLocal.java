/*
 * Local contract for password types, which adds to the public and CRUD contracts a lookup by name
 * and a list of all entities.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.services.access.PasswordTypeService;

public interface PasswordTypeServiceLocal extends PasswordTypeService, CRUDServiceLocal<PasswordType, PasswordTypeDTO, PasswordTypeData, Void> {

    PasswordType getByName(String name);

    List<PasswordType> listAll();
}
