/*
 * Guards the record section service: listing sections needs the system configuration view
 * permission, and moving one needs the manage permission. Each method checks first and then
 * delegates to the local service. Any section entity is accessible, so these role-level checks are
 * the only restriction.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.RecordSection;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordSectionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.RecordSectionService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RecordSectionServiceSecurity extends SimpleCRUDServiceSecurity<RecordSectionDTO, RecordSection, RecordSectionData, RecordTypeVO>
		implements RecordSectionService {

	public RecordSectionServiceSecurity() {
		// These permissions back the inherited checkViewPermission and checkManagePermission calls
		// used below and in the base CRUD methods.
		super(RecordSection.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
	}

	@Autowired
	private RecordSectionServiceLocal recordSectionService;

	@Override
	public boolean isAccessible(final SessionData sessionData, final RecordSection recordSection) {
		// Allow everyone to see the sections
		return true;
	}

	@Override
	public List<RecordSectionVO> list(final RecordTypeVO recordType) throws FrameworkException {
		checkViewPermission();
		return recordSectionService.list(recordType);
	}

	@Override
	public void move(final Long id, final boolean up) throws FrameworkException {
		checkManagePermission();
		recordSectionService.move(id, up);
	}

	@Override
	protected RecordSectionServiceLocal getImplementation() {
		return recordSectionService;
	}

}
