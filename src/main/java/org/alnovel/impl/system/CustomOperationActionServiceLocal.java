/*
 * Local interface for the action service, joining the generic CRUD contract typed with the action
 * entity, its DTO, data and data params to the public action service.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomOperationAction;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionDataParams;
import org.alnovel.services.system.CustomOperationActionService;

public interface CustomOperationActionServiceLocal extends CRUDServiceLocal<CustomOperationAction, CustomOperationActionDTO, CustomOperationActionData, CustomOperationActionDataParams>, CustomOperationActionService {

}
