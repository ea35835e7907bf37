/*
 * Local contract for record custom fields, adding to the public service and the generic CRUD
 * contract two lookups for the implementation layer: shared fields as entities and detailed views
 * of a type's fields.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.services.users.RecordCustomFieldService;

public interface RecordCustomFieldServiceLocal extends RecordCustomFieldService, CRUDServiceLocal<RecordCustomField, RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO> {

    List<RecordCustomField> listAllShared();

    List<RecordCustomFieldDetailedVO> listDetailed(RecordType recordType);

}
