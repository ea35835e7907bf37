/*
 * Joins the public record section service contract with the internal CRUD contract for section
 * entities, DTOs and data, with a record type VO as the creation parameter.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.RecordSection;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.services.users.RecordSectionService;

public interface RecordSectionServiceLocal extends RecordSectionService, CRUDServiceLocal<RecordSection, RecordSectionDTO, RecordSectionData, RecordTypeVO> {

}
