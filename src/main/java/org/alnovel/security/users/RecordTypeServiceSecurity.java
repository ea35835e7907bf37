/*
 * Guards the record type service. Listing record types needs the system configuration view
 * permission, while the list used for general search needs only a logged-in session. Every record
 * type entity is accessible, so the custom field security's type-based check always passes. Other
 * CRUD operations go through the base class, using the local service supplied by
 * getImplementation.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.RecordTypeWithMenuVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.RecordTypeService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RecordTypeServiceSecurity extends SimpleCRUDServiceSecurity<RecordTypeDTO, RecordType, RecordTypeData, RecordTypeNature> implements
		RecordTypeService {

	public RecordTypeServiceSecurity() {
		// The manage permission passed here governs the inherited create, update and remove
		// operations on record types.
		super(RecordType.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
	}

	@Autowired
	private RecordTypeServiceLocal recordTypeService;

	@Override
	public boolean isAccessible(final SessionData sessionData, final RecordType recordType) {
		return true;
	}

	@Override
	public List<RecordTypeVO> list() {
		checkViewPermission();
		return recordTypeService.list();
	}

	@Override
	public List<RecordTypeWithMenuVO> listRecordTypesForGeneralSearch() throws FrameworkException {
		// Any logged-in user may get this list; filtering it to what the user may search is left
		// to the local service.
		checkLoggedIn();
		return recordTypeService.listRecordTypesForGeneralSearch();
	}

	@Override
	protected RecordTypeServiceLocal getImplementation() {
		return recordTypeService;
	}

}
