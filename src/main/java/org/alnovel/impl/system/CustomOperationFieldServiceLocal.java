package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.services.system.CustomOperationFieldService;

/**
 * Local interface for {@link CustomOperationFieldService}
 */
public interface CustomOperationFieldServiceLocal extends
		CRUDServiceLocal<CustomOperationField, CustomOperationFieldDTO, CustomOperationFieldData, CustomOperationVO>, CustomOperationFieldService {

}
