/*
 * Guards the record custom field service by running a permission check from the base class before
 * each call to the injected local implementation. Calls that change which shared fields a record
 * type uses, or their order, need the manage permission. Listing calls need only the view
 * permission. The constructor gives the base class the entity class and the user configuration
 * view and manage permissions. Whether a single field entity is accessible depends on its record
 * type, or on its network when it has no type.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordCustomFieldServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordfields.RecordCustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseSimpleCustomFieldServiceSecurity;
import org.alnovel.services.users.RecordCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RecordCustomFieldServiceSecurity extends
		BaseSimpleCustomFieldServiceSecurity<RecordCustomFieldDTO, RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, RecordCustomFieldData, RecordTypeVO> implements
		RecordCustomFieldService {

	public RecordCustomFieldServiceSecurity() {
		// These two permissions are what the inherited view and manage checks rely on for this
		// service.
		super(RecordCustomField.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
	}

	@Autowired
	private RecordCustomFieldServiceLocal recordCustomFieldService;
	@Autowired
	private RecordTypeServiceSecurity recordTypeServiceSecurity;

	@Override
	public boolean isAccessible(final SessionData sessionData, final RecordCustomField entity) {
		if (entity.getRecordType() == null) {
			// A field with no record type is shared, so it is visible only within the network that
			// owns it.
			return entity.getNetwork().equals(sessionData.getNetwork());
		} else {
			return recordTypeServiceSecurity.isAccessible(sessionData, entity.getRecordType());
		}
	}

	@Override
	public void linkShared(final RecordTypeVO recordType, final CustomFieldVO field) throws FrameworkException {
		// Linking changes the set of fields on the type, so the manage permission is checked
		// before the local service runs.
		checkManagePermission();
		recordCustomFieldService.linkShared(recordType, field);
	}

	@Override
	public List<RecordCustomFieldVO> list(final RecordTypeVO recordType) {
		// Reading the fields of a type needs only the view permission; the type is passed through
		// unchanged.
		checkViewPermission();
		return recordCustomFieldService.list(recordType);
	}

	@Override
	public List<CustomFieldVO> listShared() {
		checkViewPermission();
		return recordCustomFieldService.listShared();
	}

	@Override
	public void saveOrderOnType(final RecordTypeVO type, final List<CustomFieldVO> customFields) throws FrameworkException {
		// Reordering is a configuration change, so it needs the manage permission; the list order
		// given is what the local service stores.
		checkManagePermission();
		recordCustomFieldService.saveOrderOnType(type, customFields);
	}

	@Override
	public void unlinkShared(final RecordTypeVO recordType, final CustomFieldVO field) throws FrameworkException {
		checkManagePermission();
		recordCustomFieldService.unlinkShared(recordType, field);
	}

	@Override
	protected RecordCustomFieldServiceLocal getImplementation() {
		return recordCustomFieldService;
	}

}
