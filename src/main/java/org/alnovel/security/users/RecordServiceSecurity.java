/*
 * Enforces access rules on records before calling the local record service. The central rule is
 * canPerformOperation(type, user, operation), which picks a permission set by the kind of type.
 * System types use the admin's system record type flags. User types use the owner's "my record
 * types" flags when the logged user is the owner, and otherwise the user management record type
 * flags. Search and CSV export both go through checkQuery, which checks the query kind and narrows
 * its user, group and broker filters to what the session may see. Data sent back to the caller
 * gets its create, edit and remove flags from the same rule.
 */
package org.alnovel.security.users;

import com.querydsl.core.types.Path;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductRecordType;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordCustomFieldServiceLocal;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.SystemRecordQuery;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.users.RecordService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RecordServiceSecurity extends CRUDServiceSecurity<RecordDTO, Record, RecordData, RecordDataParams> implements RecordService {

	public RecordServiceSecurity() {
		// No fixed permissions are given, because every decision is made per record type and
		// operation in canPerformOperation.
		super(Record.class);
	}

	@Autowired
	private RecordServiceLocal recordService;
	@Autowired
	private RecordTypeServiceLocal recordTypeService;
	@Autowired
	private RecordCustomFieldServiceLocal recordCustomFieldService;

	@Override
	public boolean canPerformOperation(final Record record, final CRUDOperation operation) {
		User user = null;
		if (record instanceof UserRecord) {
			user = ((UserRecord) record).getUser();
		}
		return canPerformOperation(record.getType(), user, operation);
	}

	/**
	 * Decides one CRUD operation on a record type, optionally for a record owner, from the
	 * session's product permissions; it is the single source for every check and data flag in this
	 * class.
	 */
	public <T extends RecordType> boolean canPerformOperation(final T type, final User user, CRUDOperation operation) {
		// Special case: handle the logic when trying to create a record on a single form type
		if (operation == CRUDOperation.CREATE && type.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
			Record singleRecord = null;
			if (type instanceof SystemRecordType) {
				singleRecord = recordService.getSingleFormRecord((SystemRecordType) type);
			} else if (type instanceof UserRecordType) {
				singleRecord = recordService.getSingleFormRecord((UserRecordType) type, user);
			}
			if (singleRecord != null) {
				// If trying to create and there is already a record for the single form, treat as read instead
				operation = CRUDOperation.READ;
			}
		}
		final boolean isSystemRT = type instanceof SystemRecordType;
		final SessionData sessionData = getSessionData();
		if (isSystemRT) {
			@SuppressWarnings("unchecked")
			final BooleanPropertiesHolder<T> systemRecordTypes = (BooleanPropertiesHolder<T>) sessionData.getProducts().admin().getSystemRecordTypes();
			return hasRecordTypePermission(type, operation, systemRecordTypes);
		} else {
			// Reaching user record types without naming an owner is reserved for user managers.
			if (user == null && !sessionData.isUserManager()) {
				return false;
			}
			// Anonymous sessions never count as the owner, so they fall to the management
			// permission branch.
			final boolean isMyPermission = sessionData.isLoggedIn() ? sessionData.getLoggedUser().equals(user) : false;
			if (user != null) {
				// Records of a removed user remain readable but can't be created, edited or
				// deleted.
				if (user.isRemoved() && operation != CRUDOperation.READ) {
					return false;
				}
				// Any named owner must be managed by the session, otherwise every operation is
				// denied.
				if (!sessionData.manages(user)) {
					return false;
				}
			}
			@SuppressWarnings("unchecked")
			final BooleanPropertiesHolder<T> myRecordTypes = (BooleanPropertiesHolder<T>) productsHandler.getAccessor(user == null ? sessionData.getLoggedUser()
					: user).product().getMyRecordTypes();
			if (isMyPermission) {
				return hasRecordTypePermission(type, operation, myRecordTypes);
			} else {
				// Get the regular global record types permissions
				@SuppressWarnings("unchecked")
				final BooleanPropertiesHolder<T> userRecordTypes = (BooleanPropertiesHolder<T>) sessionData.getProducts().userManagement().getUserRecordTypes();
				final boolean hasRecordTypePermission = hasRecordTypePermission(type, operation, userRecordTypes);
				// A manager writing another user's record needs both their own permission and the
				// owner's product enabling the type. Example: a manager with edit on a type whose
				// owner has it disabled gets UPDATE denied but READ still allowed.
				if (user != null && operation != CRUDOperation.READ) {
					// Only allow if the record type is allowed on "my record"
					if (hasRecordTypePermission && myRecordTypes.isSet(type, (Path) QProductMyRecordType.productMyRecordType.enabled)) {
						return true;
					} else {
						return false;
					}
				} else {
					return hasRecordTypePermission;
				}
			}
		}
	}

	@Override
	public boolean doHasManageAccess(final Record record) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean doHasViewAccess(final Record record) {
		return canPerformOperation(record, CRUDOperation.READ);
	}

	@Override
	public SerializableInputStream exportToCSV(final RecordQuery query) {
		// Export applies the same validation and filter narrowing as search, so it can't return
		// more than a search would.
		checkQuery(query);
		return recordService.exportToCSV(query);
	}

	@Override
	public List<RecordTypeCountVO> getRecordTypeCount(final InternalAccountOwner owner) throws FrameworkException {
		// Counting records per type requires only a logged-in session; the local service receives
		// the owner as given.
		checkLoggedIn();
		return recordService.getRecordTypeCount(owner);
	}

	@Override
	public RecordSearchData getSearchData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
		final User user = conversionHandler.convert(User.class, locator);
		final RecordType type = conversionHandler.convert(RecordType.class, recordTypeVO);
		// First check the view permission
		checkView(recordTypeVO, locator);
		final RecordSearchData data = recordService.getSearchData(recordTypeVO, locator);
		// Copy the permissions to the data
		data.setCanCreateNew(canPerformOperation(type, user, CRUDOperation.CREATE));
		data.setCanEdit(canPerformOperation(type, user, CRUDOperation.UPDATE));
		data.setCanRemove(canPerformOperation(type, user, CRUDOperation.DELETE));
		return data;
	}

	@Override
	public SharedRecordFieldsSearchData getSharedFieldsSearchData() {
		checkSharedFieldsSearchPermissions();
		return recordService.getSharedFieldsSearchData();
	}

	public TiledRecordsData getTiledRecordsData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
		// A null locator means no owner, which for user types limits access to user managers.
		final User user = locator == null ? null : userLocatorHandler.locate(locator).getUser();
		final RecordType type = conversionHandler.convert(RecordType.class, recordTypeVO);
		// First check the view permission
		checkView(recordTypeVO, locator);
		final TiledRecordsData data = recordService.getTiledRecordsData(recordTypeVO, locator);
		data.setCanCreateNew(canPerformOperation(type, user, CRUDOperation.CREATE));
		data.setCanRemove(canPerformOperation(type, user, CRUDOperation.DELETE));
		data.setEditable(canPerformOperation(type, user, CRUDOperation.UPDATE));
		return data;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final Record entity) {
		// Records are checked per operation using canPerformOperation
		return true;
	}

	@Override
	public RecordVO loadVO(final Long id) throws FrameworkException {
		// The entity is loaded first so the view check runs on its real type and owner, not on
		// anything the caller supplied.
		final Record record = find(id);
		checkViewAccess(record);
		return recordService.loadVO(id);
	}

	@Override
	public Page<RecordVO> search(final RecordQuery query) throws QueryParseException {
		checkQuery(query);
		return recordService.search(query);
	}

	@Override
	protected void checkCreateNew(final RecordDataParams params) {
		final RecordType type = conversionHandler.convert(RecordType.class, params.getRecordType());
		// Only user record types take the owner from the parameters; for system types the owner
		// stays null.
		User user = null;
		if (type instanceof UserRecordType) {
			user = conversionHandler.convert(User.class, params.getUser());
		}
		if (!canPerformOperation(type, user, CRUDOperation.CREATE)) {
			throw new PermissionDeniedException();
		}

	}

	protected void checkSharedFieldsSearchPermissions() {
		// Shared field search needs a user manager with at least one visible user record type and
		// at least one shared field; if any is missing, the call is denied.
		if (!isUserManager() || recordTypeService.listVisibleUserTypes().isEmpty() || recordCustomFieldService.listShared().isEmpty()) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected void customizeData(final RecordData data) {
		super.customizeData(data);
		final RecordDTO record = data.getDto();
		final RecordTypeVO type = record.getType();
		// The type and owner are reloaded from their ids so the permission check runs on stored
		// entities.
		final RecordType recordType = find(RecordType.class, type.getId());
		User user = null;
		if (record instanceof UserRecordDTO) {
			user = find(User.class, ((UserRecordDTO) record).getUser().getId());
		}
		// A new record is editable only if it may be created; an existing one only if it may be
		// updated.
		if (data.getDto().isTransient()) {
			data.setEditable(canPerformOperation(recordType, user, CRUDOperation.CREATE));
		} else {
			data.setEditable(canPerformOperation(recordType, user, CRUDOperation.UPDATE));
		}
		// Removal is offered only for records that are already stored.
		data.setCanRemove(record.isPersistent() && canPerformOperation(recordType, user, CRUDOperation.DELETE));
	}

	@Override
	protected RecordServiceLocal getImplementation() {
		return recordService;
	}

	@Override
	protected void onBeforeSave(final RecordDTO dto, final Record entity) {
		// Do not allow custom creation and modification information
		if (dto.isTransient()) {
			dto.setCreatedBy(null);
			dto.setCreationDate(null);
			dto.setLastModifiedDate(null);
			dto.setModifiedBy(null);
		}
	}

	private void checkQuery(final RecordQuery query) {
		// A shared field search spans record types, so it needs its own permission check and drops
		// any user profile field filters.
		final boolean isSharedSearch = (query instanceof UserRecordQuery && ((UserRecordQuery) query).isSharedRecordFieldSearch());
		if (isSharedSearch) {
			checkSharedFieldsSearchPermissions();
			final UserRecordQuery userQuery = (UserRecordQuery) query;
			userQuery.setUserProfileFields(null);
		}
		if (query instanceof SystemRecordQuery) {
			// Must be a system record
			final Pair<RecordType, User> pair = checkView(query.getType(), null);
			final RecordType type = pair.getFirst();
			if (!(type instanceof SystemRecordType)) {
				throw new ValidationException();
			}
		} else if (query instanceof UserRecordQuery) {
			// Must be a user record
			final SessionData sessionData = getSessionData();
			final UserRecordQuery userQuery = (UserRecordQuery) query;
			RecordType type = null;
			User user = null;
			// Shared searches skip the per-type view check, so type and user stay null here.
			if (!isSharedSearch) {
				final Pair<RecordType, User> pair = checkView(query.getType(), userQuery.getUser());
				type = pair.getFirst();
				user = pair.getSecond();

			}
			if (type != null && !(type instanceof UserRecordType)) {
				throw new ValidationException();
			}
			// With no user, the filter depends on the role: admins are limited to accessible
			// groups, brokers to their brokered users, and anyone else to their own records.
			if (user == null) {
				if (sessionData.isAdmin()) {
					checkIds(BasicGroup.class, EntityVO.getIds(userQuery.getGroups()));

					// Those groups that were paremeterized must be accessible
					final Set<Group> paramGroups = groupsHandler.flattenVOs(userQuery.getGroups());
					// Filter those that must be accessible
					Collection<? extends Group> allowedGroups = groupsHandler.getAccessibleGroups();
					// The requested groups are reduced to those the session can access.
					allowedGroups = PermissionHelper.checkSelection(allowedGroups, paramGroups, true);
					// If no group is left, a broker admin falls back to filtering by their own
					// brokered users, and any other admin is denied.
					if (CollectionHelper.isEmpty(allowedGroups)) {
						if (!isBroker()) {
							throw new PermissionDeniedException();
						} else {
							// Those are in fact broker-managed users - set the broker
							userQuery.setBrokers(CollectionHelper.asSet(new UserVO(getLoggedUser().getId())));
						}
					}
					userQuery.setGroups(conversionHandler.convertSet(BasicGroupVO.class, allowedGroups));
				} else if (sessionData.isBroker()) {
					userQuery.setBrokers(CollectionHelper.asSet(new UserVO(sessionData.getLoggedUser().getId())));
				} else {
					user = sessionData.getLoggedUser();
					userQuery.setUser(new UserVO(sessionData.getLoggedUser().getId()));
				}
			} else {
				// The given user must be managed by the logged user
				checkManagesUser(user);
			}

			// Do not filter by group if not an admin
			if (!sessionData.isAdmin()) {
				userQuery.setGroups(null);
			}
			if (CollectionHelper.isNotEmpty(userQuery.getBrokers())) {
				// Every broker filter, including one set above, must relate to the logged user.
				for (final UserVO broker : userQuery.getBrokers()) {
					checkRelatesToUser(broker);
				}
			}
		} else {
			// Any other query subclass is rejected.
			throw new PermissionDeniedException();
		}
	}

	private Pair<RecordType, User> checkView(final RecordTypeVO typeVO, final UserVO userVO) {
		// Converts both VOs and requires read access, returning the entities so that callers reuse
		// them instead of converting again.
		final RecordType type = conversionHandler.convert(RecordType.class, typeVO);
		final User user = conversionHandler.convert(User.class, userVO);
		if (!canPerformOperation(type, user, CRUDOperation.READ)) {
			throw new PermissionDeniedException();
		}
		return Pair.create(type, user);
	}

	/**
	 * Based on the permission, check if the operation is authorized against the list of record types
	 */
	private <T extends RecordType> boolean hasRecordTypePermission(final T recordType, final CRUDOperation operation, final BooleanPropertiesHolder<T> permissions) {
		// Each CRUD operation maps to one product flag (view, edit, create, remove); any other
		// operation throws IllegalArgumentException.
		if (operation.equals(CRUDOperation.READ)) {
			return permissions.isSet(recordType, (Path) QProductRecordType.productRecordType.view);
		} else if (operation.equals(CRUDOperation.UPDATE)) {
			return permissions.isSet(recordType, (Path) QProductRecordType.productRecordType.edit);
		} else if (operation.equals(CRUDOperation.CREATE)) {
			return permissions.isSet(recordType, (Path) QProductRecordType.productRecordType.create);
		} else if (operation.equals(CRUDOperation.DELETE)) {
			return permissions.isSet(recordType, (Path) QProductRecordType.productRecordType.remove);
		} else {
			throw new IllegalArgumentException();
		}
	}
}
