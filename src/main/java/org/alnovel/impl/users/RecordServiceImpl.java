/*
 * Implements the record service over Record entities, which come in two kinds: system records tied
 * to a SystemRecordType, and user records tied to a UserRecordType and an owning User. It extends
 * the generic CRUD base and plugs in save hooks that stamp creator and modifier data and enforce
 * single-form types, a validator and change-log descriptor built from the custom fields the
 * session may act on, and removal of custom values before deletion. Read paths build search forms,
 * per-type counts with permission flags, tiled listings and a CSV export. A type whose results
 * layout disallows multiple records is a single form, holding at most one record per type, or per
 * type and user.
 */
package org.alnovel.impl.users;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductSystemRecordType;
import org.alnovel.entities.users.QRecord;
import org.alnovel.entities.users.QRecordCustomFieldValue;
import org.alnovel.entities.users.QSystemRecord;
import org.alnovel.entities.users.QUserRecord;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldValue;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.SystemRecordDTO;
import org.alnovel.model.users.records.SystemRecordQuery;
import org.alnovel.model.users.records.SystemRecordSearchData;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.records.UserRecordSearchData;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecordServiceImpl extends
		CRUDServiceImpl<Record, QRecord, RecordDTO, RecordData, RecordDataParams> implements RecordServiceLocal {

	/**
	 * Bidirectional map between each entity subclass and its DTO class, so the base class can go
	 * from entity to DTO and resolveValidator can go back from a DTO class to the entity class to
	 * instantiate, through getKey.
	 */
	private static final BidiMap<Class<? extends Record>, Class<? extends RecordDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();
	static {
		SUBCLASS_MAPPINGS.put(SystemRecord.class, SystemRecordDTO.class);
		SUBCLASS_MAPPINGS.put(UserRecord.class, UserRecordDTO.class);
	}

	/**
	 * Used only to add value validations in resolveValidator; the other custom field operations go
	 * through the inherited customFieldValueHandler.
	 */
	@Autowired
	private CustomFieldValueHandler customFieldValueService;
	@Autowired
	private RecordTypeServiceLocal recordTypeService;
	@Autowired
	private RecordCustomFieldServiceLocal recordCustomFieldService;
	@Autowired
	private RecordFieldHandler recordFieldHandler;
	@Autowired
	private NativeQueryHandler nativeQueryHandler;
	@Autowired
	protected CustomOperationServiceLocal customOperationService;
	@Autowired
	private BeanHandler beanHandler;
	@Autowired
	private UserServiceLocal userService;

	/**
	 * Hands the base class the entity class, the QueryDSL root used as $ and by from(), and the
	 * DTO class.
	 */
	public RecordServiceImpl() {
		super(Record.class, QRecord.record, RecordDTO.class);
	}

	/**
	 * Tells whether records of the given type already fit a single-form layout. For user types
	 * that means no user has two records of the type; for any other type, at most one record of
	 * the type exists in all.
	 */
	@Override
	public boolean canChangeToSingleForm(RecordType recordType) {
		if (recordType instanceof UserRecordType) {
			// For each user, there should be only one row
			final QUserRecord ur = QUserRecord.userRecord;
			final QUserRecord ur2 = new QUserRecord("ur2");
			// Self-join that counts ordered pairs of distinct rows sharing type and user. A user
			// with two records of the type yields the pairs (a, b) and (b, a), so the count is 2;
			// any count above zero means some user has more than one record.
			final long totalDuplicates = from(ur, ur2).where(
					ur.type().eq(ur2.type()),
					ur.type().eq(recordType),
					ur.user().eq(ur2.user()),
					ur.ne(ur2)).count();
			if (totalDuplicates == 0) {
				return true;
			}
		} else {
			// There could be only 1 row (but can be 0)
			final QRecord r = QRecord.record;
			final int totalRecords = from(r).where(r.type().eq(recordType)).count();
			if (totalRecords < 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the records matched by the query to a temporary CSV file and returns it as a stream.
	 * On an IOException the partial file is deleted and the error is rethrown unchecked.
	 */
	@Override
	public SerializableInputStream exportToCSV(final RecordQuery query) {
		File file = null;
		final FormatterImpl formatter = getFormatter();
		try {
			file = File.createTempFile("records", ".csv");

			final RecordType type = conversionHandler.convert(RecordType.class, query.getType());
			// Any type that is not a SystemRecordType gets a user column, including a type the
			// conversion could not resolve.
			final boolean hasUser = !(type instanceof SystemRecordType);

			// Header row: five fixed translated columns, an optional user column, then one column
			// per visible custom field. The same list is cleared and refilled for each data row,
			// so data rows follow the same column order.
			final List<String> rowList = new ArrayList<>();
			rowList.add(message(UsersKeys.Records.CREATED_BY));
			rowList.add(message(UsersKeys.Records.CREATION_DATE));
			rowList.add(message(UsersKeys.Records.LAST_MODIFIED_DATE));
			rowList.add(message(UsersKeys.Records.MODIFIED_BY));
			rowList.add(message(UsersKeys.Records.TYPE));
			if (hasUser) {
				rowList.add(message(UsersKeys.Records.USER));
			}
			final List<RecordCustomField> customFields = recordFieldHandler.getAllVisibleCustomFieldsForQuery(query);
			for (final RecordCustomField f : customFields) {
				// Custom field headers carry the field's internal name with a "field." prefix, not
				// its translated label.
				rowList.add("field." + f.getInternalName());
			}

			try (CSVWriter csv = new CSVWriter(new PrintWriter(file))) {
				final CloseableIterator<Record> it = nativeQueryHandler.iterateRecords(query);

				// The header array also serves as the target of toArray for each data row. Every
				// data row has as many entries as the header, so the same array is refilled in
				// place and written at once, before the next row overwrites it.
				String[] row = rowList.toArray(new String[rowList.size()]);

				csv.writeNext(row);

				processBatch(it, (final Record r) -> {
					rowList.clear();

					rowList.add(formatter.format(r.getCreatedBy()));
					rowList.add(formatter.format(r.getCreationDate()));
					rowList.add(formatter.format(r.getLastModifiedDate()));
					rowList.add(formatter.format(r.getModifiedBy()));
					rowList.add(getTranslatedName(r.getType()));
					if (hasUser) {
						User u = null;
						// A record that is not a UserRecord under a user-bearing type still gets
						// the user cell, formatted from null.
						if (r instanceof UserRecord) {
							u = ((UserRecord) r).getUser();
						}
						rowList.add(formatter.format(u));
					}
					customFields.stream().forEach(f -> {
						// Looks up the record's value for this field by field id; a record with no
						// value for the field gets a cell formatted from null, so columns stay
						// aligned.
						final RecordCustomFieldValue val = r.getCustomValues().stream()
								.filter(v -> v.getField().getId().equals(f.getId()))
								.findFirst().orElse(null);
						rowList.add(formatter.format(val));
					});

					csv.writeNext(rowList.toArray(row));

				});
			}
			return new SerializableInputStream(file);
		} catch (final IOException e) {
			if (file != null) {
				file.delete();
			}
			throw new UncheckedIOException("Error exporting file to CSV", e);
		}
	}

	/**
	 * Counts every record of the system type, without any user condition.
	 */
	@Override
	public int getRecordsCount(final SystemRecordType type) {
		return from().where($.type().eq(type)).count();
	}

	@Override
	public int getRecordsCount(final UserRecordType type, final User user) {
		final QUserRecord r = QUserRecord.userRecord;
		return from(r).where(
				r.type().eq(type),
				r.user().eq(user)).count();
	}

	/**
	 * Resolves the owner as either the system or a user and returns the matching per-type counts.
	 * An owner that is neither is rejected with IllegalActionException.
	 */
	@Override
	public List<RecordTypeCountVO> getRecordTypeCount(final InternalAccountOwner owner) throws FrameworkException {
		final LocateAccountOwnerResult result = accountHandler.locate(owner);
		if (result.isSystem()) {
			return getSystemRecordTypeCount();
		} else if (result.isUser()) {
			return getRecordTypeCount(result.getUser());
		} else {
			throw new IllegalActionException();
		}
	}

	/**
	 * Lists the user record types enabled for the user that the session may view, sorted, each
	 * with permission flags and either a record count or the id of the single record.
	 */
	@Override
	public List<RecordTypeCountVO> getRecordTypeCount(final User user) {
		final QProductMyRecordType prt = QProductMyRecordType.productMyRecordType;
		final SessionData sessionData = getSessionData();

		final List<UserRecordType> recordTypes = recordTypeService.listEnabled(user);

		// Viewing one's own records checks the "my record types" product permissions; viewing
		// another user's records checks the user-management record type permissions.
		final boolean my = user.equals(sessionData.getLoggedUser());
		final BooleanPropertiesHolder<UserRecordType> permissions;
		if (my) {
			permissions = sessionData.getProducts().product().getMyRecordTypes();
		} else {
			permissions = sessionData.getProducts().userManagement().getUserRecordTypes();
		}
		// Keeps only types whose view flag is set in the chosen permission holder; any other
		// enabled type is dropped from the result.
		recordTypes.retainAll(permissions.<QProductMyRecordType> keysSet(prt.view));

		// Create, edit and remove are granted only when the session manages the user and the
		// matching permission flag is also set.
		final boolean manages = sessionData.manages(user);
		final List<RecordTypeCountVO> result = new ArrayList<>();
		for (final UserRecordType recordType : CollectionHelper.sort(recordTypes)) {
			final RecordTypeCountVO vo = new RecordTypeCountVO();
			vo.setType(conversionHandler.convert(RecordTypeVO.class, recordType));
			vo.setCanCreateNew(manages && permissions.isSet(recordType, prt.create));
			vo.setCanEdit(manages && permissions.isSet(recordType, prt.edit));
			vo.setCanRemove(manages && permissions.isSet(recordType, prt.remove));
			// Multi-record types report the full count. Single-form types report 0 or 1 from the
			// most recently modified record, and also expose that record's id so the caller can
			// open it directly.
			if (recordType.getResultsLayout().isAllowMultiple()) {
				vo.setCount(getRecordsCount(recordType, user));
			} else {
				final UserRecord record = getFirst(recordType, user);
				vo.setCount(record == null ? 0 : 1);
				vo.setSingleRecordId(record == null ? null : record.getId());
			}
			result.add(vo);
		}
		return result;
	}

	/**
	 * Builds the search form for a record type: the filter and column fields, user-level filters
	 * for user types, and a default query preset with the type. A type that cannot be resolved
	 * raises EntityNotFoundException.
	 */
	@Override
	public RecordSearchData getSearchData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
		final User user = conversionHandler.convert(User.class, locator);
		final RecordType type = conversionHandler.convert(RecordType.class, recordTypeVO);
		if (type == null) {
			throw new EntityNotFoundException(RecordType.class);
		}
		RecordSearchData data;
		List<RecordCustomField> searchableFields = null;
		Set<BasicGroupVO> defaultGroupFilter = null;
		if (type instanceof SystemRecordType) {
			data = new SystemRecordSearchData();
			searchableFields = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) type, RecordFieldAction.VIEW);
		} else {
			final SessionData sessionData = getSessionData();
			final UserRecordSearchData userData = new UserRecordSearchData();
			data = userData;
			// The last argument is true only when the session is a broker acting as a manager of
			// the user.
			searchableFields = recordFieldHandler.getFieldsByAction((UserRecordType) type, user, RecordFieldAction.VIEW, isBroker() && isUserManagerOf(user));
			profileFieldHandler.fill(userData);
			final Map<String, Object> fieldVariables = new HashMap<>();
			fieldVariables.put("user", user);
			fieldVariables.put("recordType", type);
			// Searching over brokered users means a broker is searching records of someone other
			// than themselves, which changes the profile field filters and the group visibility.
			final boolean searchOverBrokeredUsers = sessionData.isBroker() && !sessionData.getLoggedUser().equals(user);
			final List<ProfileField> profileFieldFilters = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.RECORD_FILTER, searchOverBrokeredUsers, fieldVariables);
			userData.setProfileFields(profileFieldFilters);
			// Address query fields are supplied only when the address profile field is among the
			// filters.
			if (profileFieldFilters.contains(BasicProfileField.ADDRESS)) {
				userData.setAddressFields(profileFieldHandler.getAddressQueryFields());
			}
			// With no specific user the search spans users, so group filters are offered. When
			// visibility is limited to group sets, plain groups are removed from the accessible
			// set before sorting.
			if (user == null) {
				final GroupVisibility groupVisibility = userService.getGroupVisibility(searchOverBrokeredUsers);
				final Set<BasicGroup> searchOnGroups = groupsHandler.getAccessibleBasicGroups();
				if (groupVisibility == GroupVisibility.GROUP_SET) {
					searchOnGroups.removeIf(g -> !(g instanceof GroupSet));
				}
				userData.setGroups(groupsHandler.sortHierarchy(searchOnGroups));
				defaultGroupFilter = conversionHandler.convertSet(BasicGroupVO.class, groupsHandler.getDefaultGroupFilter());
			}
		}
		data.setType(conversionHandler.convert(RecordTypeVO.class, type));
		data.setFieldsForSearch(new ArrayList<CustomFieldDetailedVO>());
		data.setFieldsForList(new ArrayList<CustomFieldDetailedVO>());
		// A field may be both a search filter and a list column, in which case each list receives
		// its own converted copy.
		for (final RecordCustomField field : searchableFields) {
			if (field.isShowInSearch()) {
				data.getFieldsForSearch().add(conversionHandler.convert(CustomFieldDetailedVO.class, field));
			}
			if (field.isShowInList()) {
				data.getFieldsForList().add(conversionHandler.convert(CustomFieldDetailedVO.class, field));
			}
		}
		final Map<String, Object> fieldVariables = new HashMap<>();
		fieldVariables.put("recordType", type);
		fieldVariables.put("user", user);
		// Lets field scripts fill the selectable values of the search filters, with the type and
		// user (possibly null) bound as variables.
		customFieldValueHandler.fillValuesFromScript(RecordCustomField.class, LoadValuesScriptFunction.FILTER, fieldVariables, data.getFieldsForSearch());

		RecordQuery query;
		if (type instanceof SystemRecordType) {
			query = QueryHelper.newQuery(SystemRecordQuery.class);
		} else {
			final UserRecordQuery userQuery = QueryHelper.newQuery(UserRecordQuery.class);
			// A user-wide search starts from the default group filter; a search bound to one user
			// carries only that user's id.
			if (user == null) {
				userQuery.setGroups(defaultGroupFilter);
			} else {
				userQuery.setUser(new UserVO(user.getId()));
			}
			query = userQuery;
		}
		query.setType(data.getType());
		data.setQuery(query);
		return data;
	}

	/**
	 * Builds the search form for shared record fields across types. Only fields shown in search or
	 * in the list are kept, and a field shown in both adds the same VO to both lists.
	 */
	@Override
	public SharedRecordFieldsSearchData getSharedFieldsSearchData() {
		final SharedRecordFieldsSearchData data = new SharedRecordFieldsSearchData();
		data.setFieldsForSearch(new ArrayList<CustomFieldDetailedVO>());
		data.setFieldsForList(new ArrayList<CustomFieldDetailedVO>());
		data.setTypes(new ArrayList<RecordTypeVO>());
		final List<UserRecordType> types = getSharedSearchableRecordTypes();
		for (final UserRecordType type : types) {
			data.getTypes().add(conversionHandler.convert(RecordTypeVO.class, type));
		}
		final List<RecordCustomField> sharedFields = recordCustomFieldService.listAllShared();
		for (final RecordCustomField field : sharedFields) {
			if (!field.isShowInSearch() && !field.isShowInList()) {
				continue;
			}
			final CustomFieldDetailedVO vo = conversionHandler.convert(CustomFieldDetailedVO.class, field);
			if (field.isShowInSearch()) {
				data.getFieldsForSearch().add(vo);
			}
			if (field.isShowInList()) {
				data.getFieldsForList().add(vo);
			}
		}
		// Filter value scripts run here with no bound variables, since the search spans many types
		// and users.
		customFieldValueHandler.fillValuesFromScript(RecordCustomField.class, LoadValuesScriptFunction.FILTER, Collections.<String, Object> emptyMap(), data.getFieldsForSearch());
		final UserRecordQuery query = QueryHelper.newQuery(UserRecordQuery.class);
		// Marks the query as a shared-field search; no type or user is preset.
		query.setSharedRecordFieldSearch(true);
		data.setQuery(query);
		return data;
	}

	/**
	 * Keeps the visible user record types that have at least one shared field, in the order the
	 * type service returns them.
	 */
	@Override
	public List<UserRecordType> getSharedSearchableRecordTypes() {
		final List<UserRecordType> result = new ArrayList<>();
		final List<UserRecordType> userRecordTypes = recordTypeService.listVisibleUserTypes();
		for (final UserRecordType type : userRecordTypes) {
			if (!type.getSharedFields().isEmpty()) {
				result.add(type);
			}
		}
		return result;
	}

	/**
	 * Returns null for a null type without querying; otherwise returns the record of the type that
	 * the query's singleResult yields.
	 */
	@Override
	public SystemRecord getSingleFormRecord(final SystemRecordType rt) {
		if (rt == null) {
			return null;
		}
		final QSystemRecord r = QSystemRecord.systemRecord;
		return from(r).where(r.type().eq(rt)).singleResult(r);
	}

	/**
	 * Returns null when either the type or the user is null, without querying.
	 */
	@Override
	public UserRecord getSingleFormRecord(final UserRecordType rt, final User user) {
		if (rt == null || user == null) {
			return null;
		}
		final QUserRecord r = QUserRecord.userRecord;
		return from(r).where(
				r.type().eq(rt),
				r.user().eq(user)).singleResult(r);
	}

	/**
	 * Lists visible system record types with the admin product flags for create, edit and remove,
	 * and either a count or the single record's id. No manage check applies here, unlike the user
	 * variant.
	 */
	@Override
	public List<RecordTypeCountVO> getSystemRecordTypeCount() {
		final QProductSystemRecordType psrt = QProductSystemRecordType.productSystemRecordType;
		final BooleanPropertiesHolder<SystemRecordType> systemRecordTypes = getSessionData().getProducts().admin().getSystemRecordTypes();
		final List<SystemRecordType> recordTypes = recordTypeService.listVisibleSystemTypes();
		final List<RecordTypeCountVO> result = new ArrayList<>();
		for (final SystemRecordType recordType : recordTypes) {
			final RecordTypeCountVO vo = new RecordTypeCountVO();
			vo.setType(conversionHandler.convert(RecordTypeVO.class, recordType));
			vo.setCanCreateNew(systemRecordTypes.isSet(recordType, psrt.create));
			vo.setCanEdit(systemRecordTypes.isSet(recordType, psrt.edit));
			vo.setCanRemove(systemRecordTypes.isSet(recordType, psrt.remove));
			if (recordType.getResultsLayout().isAllowMultiple()) {
				vo.setCount(getRecordsCount(recordType));
			} else {
				final SystemRecord record = getFirst(recordType);
				vo.setCount(record == null ? 0 : 1);
				vo.setSingleRecordId(record == null ? null : record.getId());
			}
			result.add(vo);
		}
		return result;
	}

	/**
	 * Builds the form data for a new record of the type together with all existing records of that
	 * type, converted to the matching VO class. A null locator leaves the user null, so the user
	 * listing spans every user.
	 */
	@Override
	public TiledRecordsData getTiledRecordsData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
		final RecordType type = conversionHandler.convert(RecordType.class, recordTypeVO);
		final User user = locator == null ? null : userLocatorHandler.locate(locator).getUser();
		Record record;
		List<? extends Record> results;
		Class<? extends RecordVO> resultType;
		if (type instanceof SystemRecordType) {
			// A transient template record carries the type, and the user for user types, into
			// getData; being transient, it yields create-mode editable fields and no display or
			// custom operations.
			record = new SystemRecord();
			results = listSystem((SystemRecordType) type);
			resultType = SystemRecordVO.class;
		} else {
			record = new UserRecord();
			((UserRecord) record).setUser(user);
			results = listUser((UserRecordType) type, user);
			resultType = UserRecordVO.class;
		}
		record.setType(type);
		final TiledRecordsData data = getData(record, new TiledRecordsData());
		data.setResults(conversionHandler.convertList(resultType, results));
		return data;
	}

	/**
	 * Records of the system type, most recently modified first.
	 */
	@Override
	public List<SystemRecord> listSystem(final SystemRecordType recordType) {
		final QSystemRecord r = QSystemRecord.systemRecord;
		return from(r).where(r.type().eq(recordType)).orderBy(r.lastModifiedDate.desc()).list(r);
	}

	@Override
	public List<UserRecord> listUser(final UserRecordType recordType, final User user) {
		final QUserRecord r = QUserRecord.userRecord;
		// When the user is null the id-not-null condition holds for every stored row, so records
		// of the type are returned for all users.
		return from(r).where(
				r.type().eq(recordType),
				user != null ? r.user().eq(user) : r.id.isNotNull()).orderBy(r.lastModifiedDate.desc()).list(r);
	}

	/**
	 * A UserRecord converts to UserRecordVO; any other record converts to SystemRecordVO.
	 */
	@Override
	public RecordVO loadVO(final Long id) throws FrameworkException {
		final Record record = find(id);
		if (record instanceof UserRecord) {
			return conversionHandler.convert(UserRecordVO.class, record);
		} else {
			return conversionHandler.convert(SystemRecordVO.class, record);
		}
	}

	/**
	 * Prepares a record for the data form. For single-form types an existing record is returned as
	 * is, so the form edits it instead of creating a second one. A new record gets the type and
	 * the defaults of all type fields.
	 */
	@Override
	public Record newEntity(final RecordDataParams params) {
		final RecordType type = conversionHandler.convert(RecordType.class, params.getRecordType());
		Record record;
		if (type instanceof SystemRecordType) {
			if (!type.getResultsLayout().isAllowMultiple()) {
				final SystemRecord existing = getFirst((SystemRecordType) type);
				if (existing != null) {
					// return the editable one
					return existing;
				}
			}
			record = new SystemRecord();
		} else if (type instanceof UserRecordType) {
			// Without a user in the params, the record belongs to the logged user.
			final User user = params.getUser() == null ? getLoggedUser() : conversionHandler.convert(User.class, params.getUser());
			if (!type.getResultsLayout().isAllowMultiple()) {
				final UserRecord existing = getFirst((UserRecordType) type, user);
				if (existing != null) {
					// return the editable one
					return existing;
				}
			}
			UserRecord userRecord;
			userRecord = new UserRecord();
			userRecord.setUser(user);
			record = userRecord;
		} else {
			// Reached for any type that is neither system nor user, including a type the
			// conversion returned as null.
			throw new IllegalStateException("Unhandled type: " + type);
		}
		record.setType(type);
		customFieldValueHandler.setDefaultValues(record, type.getAllFields());
		return record;
	}

	@Override
	public Page<RecordVO> search(final RecordQuery params) throws QueryParseException {
		// The native query does the filtering and paging; the query class alone picks the VO type,
		// SystemRecordVO for system queries and UserRecordVO for all others.
		final Page<Record> records = nativeQueryHandler.searchRecords(params);

		Class<? extends RecordVO> resultType;
		if (params instanceof SystemRecordQuery) {
			resultType = SystemRecordVO.class;
		} else {
			resultType = UserRecordVO.class;
		}
		// The raw cast lets a page of a RecordVO subtype be returned as a page of RecordVO.
		return (Page) conversionHandler.convertPage(resultType, records);
	}

	/**
	 * Custom field values are removed before the record itself, so the record's removal does not
	 * leave values that still point at it.
	 */
	@Override
	protected void doRemove(final Record record, final boolean flush) {
		// Remove the references
		customFieldValueHandler.removeAll(false, record);
		super.doRemove(record, flush);
	}

	@Override
	protected RecordData getData(final Record record) {
		return getData(record, new RecordData());
	}

	@Override
	protected void onAfterSave(final Record record, final Record currentCopy, final Object dataFromOnBeforeSave) {
		customFieldValueHandler.processAfterSave(record);
	}

	/**
	 * A null current copy means the record is new. New records of single-form types are rejected
	 * with IllegalActionException when one already exists for the type, or for the type and user,
	 * and they get the logged user and the current time as creator and creation date unless
	 * already set. Updates always overwrite the modifier and the modification date.
	 */
	@Override
	protected Object onBeforeSave(final Record record, final Record currentCopy) {
		final Date now = DateHelper.now();
		if (currentCopy == null) {
			if (!record.getType().getResultsLayout().isAllowMultiple()) {
				// Do not allow multiple records
				Record existing;
				if (record instanceof SystemRecord) {
					existing = getFirst((SystemRecordType) record.getType());
				} else {
					existing = getFirst((UserRecordType) record.getType(), ((UserRecord) record).getUser());
				}
				if (existing != null) {
					throw new IllegalActionException();
				}
			}
			if (record.getCreatedBy() == null) {
				record.setCreatedBy(getLoggedUser());
			}
			if (record.getCreationDate() == null) {
				record.setCreationDate(now);
			}
		} else {
			record.setModifiedBy(getLoggedUser());
			record.setLastModifiedDate(now);
		}
		// Nothing needs to reach onAfterSave, which ignores this value.
		return null;
	}

	/**
	 * Calling size() forces the lazy custom value collections, and each value's enumerated values,
	 * to load on the current copy before the DTO's changes are applied.
	 */
	@Override
	protected void preProcessCurrentCopy(final RecordDTO dto, final Record currentCopy) {
		// Eagerly load dependent objects that can be changed and would generate problems when persisting
		currentCopy.getCustomValues().size();
		if (CollectionHelper.isNotEmpty(currentCopy.getCustomValues())) {
			for (final RecordCustomFieldValue cfv : currentCopy.getCustomValues()) {
				cfv.getEnumeratedValues().size();
			}
		}
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Registers the path from a record to its type's network.
		networkPathRegistry.register($.type().network());
	}

	/**
	 * Maps the CRUD operation to the record extension point event of the same enum name.
	 * Operations without such a constant throw from valueOf and yield null, so no extension point
	 * runs for them.
	 */
	@Override
	protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final Record record) {
		RecordExtensionPointEvent event;
		try {
			event = RecordExtensionPointEvent.valueOf(operation.name());
		} catch (final Exception e) {
			return null;
		}
		Group group = null;
		// Extension points filter by the owner's group for user records; system records pass a
		// null group.
		if (record instanceof UserRecord) {
			group = ((UserRecord) record).getUser().getGroup();
		}
		return extensionPointService.newAccessor(
				event,
				new ExtensionPointFilter(
						group,
						record.getType())
				).attribute("record", record);
	}

	/**
	 * Builds the change-log descriptor: the type, audit fields and raw custom values collection
	 * are excluded, and instead the custom fields the session may create or edit are logged
	 * individually, chosen by whether the record is transient.
	 */
	@Override
	protected EntityLogDescriptor resolveLogDescriptor(final Record record) {
		final EntityLogDescriptor log = new EntityLogDescriptor(resolveDTOType(record))
				.ignore(RecordDTO.TYPE)
				.ignore(RecordDTO.CREATED_BY)
				.ignore(RecordDTO.CREATION_DATE)
				.ignore(RecordDTO.LAST_MODIFIED_DATE)
				.ignore(RecordDTO.MODIFIED_BY)
				.ignore(RecordDTO.CUSTOM_VALUES);

		final RecordFieldAction action = record.isTransient() ? RecordFieldAction.CREATE : RecordFieldAction.EDIT;

		List<RecordCustomField> fields = Collections.emptyList();
		if (record instanceof SystemRecord) {
			final SystemRecordType type = (SystemRecordType) record.getType();
			fields = recordFieldHandler.getSystemFieldsByAction(type, action);
		} else if (record instanceof UserRecord) {
			final UserRecord userRecord = (UserRecord) record;
			final UserRecordType type = (UserRecordType) userRecord.getType();
			final User user = userRecord.getUser();
			fields = recordFieldHandler.getFieldsByAction(type, user, action, getSessionData().isBrokerOf(user));
			// The owning user is also left out of the log for user records.
			log.ignore(UserRecordDTO.USER);
		}
		log.customFields(fields, customFieldValueHandler);

		return log;
	}

	/**
	 * Builds the validator for a record DTO from the custom fields the session may create or edit.
	 */
	@Override
	protected Validator resolveValidator(final RecordDTO dto) {
		final Validator validator = new Validator();
		User user = null;
		final Record record;
		final RecordType type;
		final RecordFieldAction action;
		// On edit the stored record decides type and user, and the DTO's type is reset to the
		// stored type, so a changed type in the DTO does not apply.
		if (dto.isPersistent()) {
			// Editing
			record = find(dto.getId());
			type = record.getType();
			if (record instanceof UserRecord) {
				user = ((UserRecord) record).getUser();
			}
			dto.setType(new RecordTypeVO(type.getId()));
			action = RecordFieldAction.EDIT;
		} else {
			// Creating
			validator.property(RecordDTO.TYPE, UsersKeys.Records.TYPE).required();
			type = conversionHandler.convert(RecordType.class, dto.getType());
			// On create, the entity subclass is resolved from the DTO class through the
			// bidirectional mapping, and a transient instance is bound to the value scripts as
			// "record".
			record = beanHandler.instantiate(subClassMappings().getKey(dto.getClass()));
			record.setType(type);
			if (dto instanceof UserRecordDTO) {
				validator.property(UserRecordDTO.USER, UsersKeys.Records.USER).required();
				user = conversionHandler.convert(User.class, ((UserRecordDTO) dto).getUser());
			}
			action = RecordFieldAction.CREATE;
		}

		List<RecordCustomField> fields = null;
		if (type instanceof SystemRecordType) {
			fields = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) type, action);
		} else if (type instanceof UserRecordType && user != null) {
			fields = recordFieldHandler.getFieldsByAction((UserRecordType) type, user, action, getSessionData().isBrokerOf(user));
		}

		if (CollectionHelper.isNotEmpty(fields)) {
			// Each field's validation may evaluate dynamic values against the record bound under
			// the name "record".
			final Map<String, Record> dynamicValueBindings = Collections.singletonMap("record", record);
			for (final RecordCustomField field : fields) {
				customFieldValueService.addValueValidation(validator, field, QRecordCustomFieldValue.recordCustomFieldValue, dynamicValueBindings);
			}
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends Record>, Class<? extends RecordDTO>> subClassMappings() {
		return SUBCLASS_MAPPINGS;
	}

	/**
	 * Fills the form data for a record: all detailed fields of the type, reduced to the visible
	 * ones, plus the ids of fields editable in create or edit mode, display text, custom
	 * operations and the DTO.
	 */
	private <T extends RecordData> T getData(final Record record, final T data) {
		final RecordType type = record.getType();
		final RecordFieldAction action = record.isTransient() ? RecordFieldAction.CREATE : RecordFieldAction.EDIT;

		Set<Long> editableFieldIds;
		Set<Long> visibleFieldIds;

		if (record instanceof UserRecord) {
			final UserRecord userRecord = (UserRecord) record;
			final User user = userRecord.getUser();
			// The session counts as a user manager only when someone is logged in, is not the
			// record's owner and manages that owner; brokering additionally requires the session
			// to be a broker.
			final boolean isUserManager = getSessionData().getLoggedUser() != null && !getSessionData().getLoggedUser().equals(user) && getSessionData().manages(user);
			final boolean brokering = getSessionData().isBroker() && isUserManager;

			editableFieldIds = recordFieldHandler.getFieldsByAction((UserRecordType) userRecord.getType(), user, action,
					brokering).stream().map(f -> f.getId()).collect(Collectors.toSet());
			visibleFieldIds = recordFieldHandler.getFieldsByAction((UserRecordType) userRecord.getType(), user, RecordFieldAction.VIEW,
					brokering).stream().map(f -> f.getId()).collect(Collectors.toSet());
		} else {
			editableFieldIds = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) record.getType(), action).stream()
					.map(f -> f.getId()).collect(Collectors.toSet());
			visibleFieldIds = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) record.getType(), RecordFieldAction.VIEW)
					.stream().map(f -> f.getId()).collect(Collectors.toSet());
		}

		final List<RecordCustomFieldDetailedVO> fields = recordCustomFieldService.listDetailed(type);
		// Keep only the visible fields
		fields.removeIf(f -> !visibleFieldIds.contains(f.getId()));

		// Ensure the colspan is valid
		final int maxColspan = type.getFieldColumns();
		fields.forEach(f -> {
			if (f.getColspan() > maxColspan) {
				f.setColspan(maxColspan);
			}
		});

		final Map<String, Object> fieldVariables = new HashMap<>();
		fieldVariables.put("record", record);
		customFieldValueHandler.fillValuesFromScript(RecordCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, fields);
		// Display text is formatted only for stored records whose type defines a display template.
		if (record.isPersistent() && StringHelper.isNotBlank(type.getDisplayTemplate())) {
			data.setDisplay(getFormatter().format(record));
		}
		data.setRecordType(conversionHandler.convert(RecordTypeVO.class, type));
		data.setFields(fields);
		data.setEditableFieldIds(editableFieldIds);
		// Custom operations need a stored record id, so transient records get none.
		if (record.isPersistent()) {
			data.setCustomOperations(customOperationService.getRunnableOperationsForRecord(new RecordVO(record.getId())));
		}
		data.setDto(toDTO(record));
		return data;
	}

	/**
	 * The most recently modified record of the type, or null when none exists.
	 */
	private SystemRecord getFirst(final SystemRecordType recordType) {
		final QSystemRecord r = QSystemRecord.systemRecord;
		return from(r).where(r.type().eq(recordType)).orderBy(r.lastModifiedDate.desc()).singleResult(r);
	}

	/**
	 * The most recently modified record of the type owned by the user, or null when none exists.
	 */
	private UserRecord getFirst(final UserRecordType recordType, final User user) {
		final QUserRecord r = QUserRecord.userRecord;
		return from(r).where(
				r.type().eq(recordType),
				r.user().eq(user)).orderBy(r.lastModifiedDate.desc()).singleResult(r);
	}

}
