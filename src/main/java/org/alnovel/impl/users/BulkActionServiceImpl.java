/*
 * Runs bulk actions, each applying one operation to every user matched by a stored user query.
 * toEntity serializes the query to JSON and marks the new action running. onAfterSave reads the
 * query back, has the native query handler insert one bulk action user row per match, and
 * schedules BulkActionProcessingBackgroundTask with the action id. Each processNext call takes one
 * pending user of a running action in its own transaction, runs the processor registered in
 * initialize for the action's nature as the action's creator, and records the outcome; failures
 * are recorded in a second transaction. cancel, getStatus and searchUsers read or change these
 * per-user rows.
 */
package org.alnovel.impl.users;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.users.AdjustAccountsBulkAction;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BulkAction;
import org.alnovel.entities.users.BulkActionUser;
import org.alnovel.entities.users.ChangeFieldValueBulkAction;
import org.alnovel.entities.users.ChangeGroupBulkAction;
import org.alnovel.entities.users.CustomOperationBulkAction;
import org.alnovel.entities.users.CustomOperationBulkActionParameter;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBulkAction;
import org.alnovel.entities.users.QBulkActionUser;
import org.alnovel.entities.users.QCustomOperationBulkActionParameter;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.QUserProductPasswordAction;
import org.alnovel.entities.users.ReindexBulkAction;
import org.alnovel.entities.users.ResetPasswordBulkAction;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionDataParams;
import org.alnovel.model.users.bulkactions.BulkActionDetailsData;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionQuery;
import org.alnovel.model.users.bulkactions.BulkActionSearchUsersData;
import org.alnovel.model.users.bulkactions.BulkActionStatus;
import org.alnovel.model.users.bulkactions.BulkActionStatusVO;
import org.alnovel.model.users.bulkactions.BulkActionUserQuery;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.users.bulkactions.BulkActionUserVO;
import org.alnovel.model.users.bulkactions.BulkActionVO;
import org.alnovel.model.users.bulkactions.BulkActionsSearchData;
import org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionDTO;
import org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionData;
import org.alnovel.model.users.bulkactions.ChangeGroupBulkActionDTO;
import org.alnovel.model.users.bulkactions.ChangeGroupBulkActionData;
import org.alnovel.model.users.bulkactions.CustomOperationBulkActionDTO;
import org.alnovel.model.users.bulkactions.CustomOperationBulkActionData;
import org.alnovel.model.users.bulkactions.ReindexBulkActionDTO;
import org.alnovel.model.users.bulkactions.ReindexBulkActionData;
import org.alnovel.model.users.bulkactions.ResetPasswordBulkActionDTO;
import org.alnovel.model.users.bulkactions.ResetPasswordBulkActionData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BulkActionServiceImpl extends
		CRUDServiceImpl<BulkAction, QBulkAction, BulkActionDTO, BulkActionData, BulkActionDataParams> implements BulkActionServiceLocal {

	/**
	 * Bidirectional pairing of each entity subclass with its DTO subclass, handed to the CRUD base
	 * through subClassMappings. Because it is a BidiMap, each DTO class maps back to exactly one
	 * entity class, and putting a DTO class a second time would replace its earlier pairing.
	 */
	private static final BidiMap<Class<? extends BulkAction>, Class<? extends BulkActionDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();

	static {
		SUBCLASS_MAPPINGS.put(ChangeGroupBulkAction.class, ChangeGroupBulkActionDTO.class);
		SUBCLASS_MAPPINGS.put(ResetPasswordBulkAction.class, ResetPasswordBulkActionDTO.class);
		SUBCLASS_MAPPINGS.put(ChangeFieldValueBulkAction.class, ChangeFieldValueBulkActionDTO.class);
		SUBCLASS_MAPPINGS.put(ReindexBulkAction.class, ReindexBulkActionDTO.class);
		SUBCLASS_MAPPINGS.put(CustomOperationBulkAction.class, CustomOperationBulkActionDTO.class);
		SUBCLASS_MAPPINGS.put(AdjustAccountsBulkAction.class, AdjustAccountsBulkActionDTO.class);
	}

	@Autowired private CustomOperationServiceLocal customOperationService;
	@Autowired private UserServiceLocal userService;
	@Autowired private JacksonConfiguration jacksonConfiguration;
	@Autowired private NativeQueryHandler nativeQueryHandler;
	@Autowired private BackgroundTaskHandler backgroundTaskHandler;
	@Autowired private InvokerHandler invokerHandler;
	@Autowired private RawEntityManagerHandler rawEntityManagerHandler;
	/**
	 * Not injected: filled in initialize and keyed by nature. process throws IllegalStateException
	 * for a nature with no entry, so a new nature needs both a processor here and a case in
	 * newEntity and getData.
	 */
	private Map<BulkActionNature, Function<BulkActionUser, BulkActionUserResult>> processors;
	@Autowired private UserValidationServiceLocal userValidationService;
	@Autowired private PasswordServiceLocal passwordService;
	@Autowired private UserGroupServiceLocal userGroupService;
	@Autowired private AccountServiceLocal accountsService;

	public BulkActionServiceImpl() {
		super(BulkAction.class, QBulkAction.bulkAction, BulkActionDTO.class);
	}

	/**
	 * Cancel the specified bulk action. Only running bulk actions can be cancelled. All pending users will be updated to a
	 * cancelled status.
	 * @throws FrameworkException
	 */
	@Override
	public int cancel(final Long bulkActionId) throws FrameworkException {
		// Only a RUNNING action can be cancelled; FINISHED or already CANCELED ones raise
		// IllegalActionException. The bulk update then touches only PENDING users, so users
		// already processed keep their SUCCESS, SKIPPED or ERROR result. The returned number is
		// how many users were switched to CANCELED, narrowed from long to int. Since processNext
		// selects only RUNNING actions with PENDING users, nothing further is processed
		// afterwards.
		final BulkAction bulkAction = find(bulkActionId);
		if (bulkAction.getStatus() != BulkActionStatus.RUNNING) {
			throw new IllegalActionException();
		}
		bulkAction.setStatus(BulkActionStatus.CANCELED);
		final QBulkActionUser bau = QBulkActionUser.bulkActionUser;
		return (int) update(bau)
				.set(bau.status, BulkActionUserStatus.CANCELED)
				.where(bau.bulkAction().eq(bulkAction), bau.status.eq(BulkActionUserStatus.PENDING))
				.execute();
	}

	/**
	 * Returns the stack trace for the given bulk action user.
	 * @throws FrameworkException
	 */
	@Override
	public String getErrorStackTrace(final Long bulkActionUserId) throws FrameworkException {
		// The trace is filled by process when a processor result carries an error, and by
		// markFailure when processing threw.
		final BulkActionUser bau = find(BulkActionUser.class, bulkActionUserId);
		return bau.getErrorStackTrace();
	}

	/**
	 * Returns the data required for running a bulk action
	 */
	@Override
	public BulkActionsSearchData getSearchData() throws FrameworkException {
		final BulkActionsSearchData data = new BulkActionsSearchData();
		// Built-in natures are copied into a new list; custom operations are offered separately
		// and limited to the BULK_ACTION scope, the same scope getCustomOperation and the
		// validator demand.
		data.setRunBuiltIn(new ArrayList<BulkActionNature>(BulkActionNature.builtIn()));
		final List<CustomOperation> customOperations = customOperationService.listByScope(CustomOperationScope.BULK_ACTION);
		data.setRunCustomOperations(conversionHandler.convertList(CustomOperationVO.class, customOperations));
		final BulkActionQuery query = QueryHelper.newQuery(BulkActionQuery.class);
		data.setQuery(query);
		return data;
	}

	@Override
	public BulkActionSearchUsersData getSearchUsersData(final BulkActionDataParams params) throws FrameworkException {
		final BulkActionSearchUsersData data = new BulkActionSearchUsersData();
		final BulkActionNature nature = params.getNature();
		data.setNature(nature);
		// Only the custom operation nature needs the operation itself; getCustomOperation rejects
		// operations of any other scope with EntityNotFoundException.
		if (nature == BulkActionNature.CUSTOM_OPERATION) {
			final CustomOperation customOperation = getCustomOperation(params.getCustomOperation());
			data.setCustomOperation(conversionHandler.convert(CustomOperationVO.class, customOperation));
		}
		data.setSearchData(userService.getSearchData(UserSearchContext.BULK_ACTION));
		return data;
	}

	/**
	 * Return the status of the given bulk action
	 */
	@Override
	public BulkActionStatusVO getStatus(final Long id) throws FrameworkException {
		// Loads the entity, then delegates to the private overload that counts users per status.
		final BulkAction bulkAction = find(id);
		return getStatus(bulkAction);
	}

	@PostConstruct
	public void initialize() {
		// Runs after injection, so the lambdas can reach the injected services. Custom operations
		// are delegated to the custom operation service; every other nature goes to a private
		// method of this class.
		processors = new HashMap<BulkActionNature, Function<BulkActionUser, BulkActionUserResult>>();
		processors.put(BulkActionNature.CHANGE_GROUP, bauUser -> changeGroup(bauUser));
		processors.put(BulkActionNature.CHANGE_FIELD_VALUE, bauUser -> changeFieldValue(bauUser));
		processors.put(BulkActionNature.RESET_PASSWORD, bauUser -> resetPassword(bauUser));
		processors.put(BulkActionNature.REINDEX, bauUser -> reindex(bauUser));
		processors.put(BulkActionNature.CUSTOM_OPERATION, bauUser -> customOperationService.runForBulkAction(bauUser));
		processors.put(BulkActionNature.ADJUST_ACCOUNTS, bauUser -> adjustAccounts(bauUser));
	}

	/**
	 * Marks a bulk action as finished. Does nothing if it is not running
	 */
	@Override
	public void markFinished(final BulkAction bulkAction) {
		// A CANCELED action stays CANCELED and gets no finish date.
		if (bulkAction.getStatus() == BulkActionStatus.RUNNING) {
			bulkAction.setStatus(BulkActionStatus.FINISHED);
			bulkAction.setFinishDate(new Date());
		}
	}

	@Override
	public BulkAction newEntity(final BulkActionDataParams params) {
		// Both params and nature are required, and the custom operation nature also needs a custom
		// operation reference; otherwise a ValidationException is thrown before the switch. A
		// nature without a case yields null.
		if (params == null || params.getNature() == null
				|| (params.getNature() == BulkActionNature.CUSTOM_OPERATION && !RequiredValidation.isValid(params.getCustomOperation()))) {
			throw new ValidationException();
		}
		switch (params.getNature()) {
			case CHANGE_GROUP:
				return new ChangeGroupBulkAction();
			case RESET_PASSWORD:
				return new ResetPasswordBulkAction();
			case CHANGE_FIELD_VALUE:
				return new ChangeFieldValueBulkAction();
			case REINDEX:
				return new ReindexBulkAction();
			case ADJUST_ACCOUNTS:
				return new AdjustAccountsBulkAction();
			case CUSTOM_OPERATION:
				final CustomOperationBulkAction bulkAction = new CustomOperationBulkAction();
				// Resolved through getCustomOperation, so an operation outside the BULK_ACTION
				// scope fails as not found.
				final CustomOperation customOperation = getCustomOperation(params.getCustomOperation());
				bulkAction.setCustomOperation(customOperation);
				return bulkAction;
			default:
				return null;
		}
	}

	public BulkActionUserResult process(final BulkActionUser bulkActionUser) {
		// A user that is no longer PENDING is left untouched and null is returned, so a user is
		// never processed twice.
		if (bulkActionUser.getStatus() != BulkActionUserStatus.PENDING) {
			return null;
		}
		final BulkActionNature nature = bulkActionUser.getBulkAction().getNature();

		final Function<BulkActionUser, BulkActionUserResult> processor = processors.get(nature);
		if (processor == null) {
			throw new IllegalStateException("No suitable bulk action processor for " + nature);
		}

		final BulkActionUserResult result = processor.apply(bulkActionUser);

		// A null result, or a result without a status, counts as SKIPPED. For example, new
		// BulkActionUserResult(SUCCESS) gives SUCCESS with a null message. Exceptions thrown by
		// the processor are not caught here; they reach processNext.
		final BulkActionUserStatus status = ObjectHelper.defaultValue(result == null ? null : result.getStatus(), BulkActionUserStatus.SKIPPED);
		final String message = result == null ? null : result.getMessage();

		bulkActionUser.setStatus(status);
		bulkActionUser.setMessage(message);
		bulkActionUser.setProcessDate(new Date());
		// The stack trace is stored only when the processor reported an error in its result rather
		// than throwing.
		if (result != null && result.getError() != null) {
			bulkActionUser.setErrorStackTrace(ExceptionUtils.getStackTrace(result.getError()));
		}
		return result;
	}

	@Override
	public boolean processNext(final Long id) {
		// bauId carries the picked user's id out of the transaction lambda, so the catch block
		// knows which user to mark as failed.
		final QBulkActionUser bau = QBulkActionUser.bulkActionUser;
		final MutableObject<Long> bauId = new MutableObject<Long>();
		try {
			invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
				// Picks a pending user of this action, and only while the action is RUNNING, so
				// cancelled or finished actions yield null. The action is fetch-joined because its
				// nature, network and creator are read straight away.
				final BulkActionUser baUser = rawEntityManagerHandler.from(bau)
						.innerJoin(bau.bulkAction(), QBulkAction.bulkAction).fetchJoin()
						.where(QBulkAction.bulkAction.id.eq(id),
								QBulkAction.bulkAction.status.eq(BulkActionStatus.RUNNING),
								bau.status.eq(BulkActionUserStatus.PENDING))
						.singleResult(bau);
				if (baUser != null) {
					bauId.set(baUser.getId());
					final BulkAction bulkAction = baUser.getBulkAction();
					// Processing runs as the system within the action's network, wrapped in the
					// creator's session when one is recorded, so processors act on behalf of the
					// user who started the action.
					SessionData runAs = InvocationContext.system(bulkAction.getNetwork());
					if (bulkAction.getBy() != null) {
						runAs = new DirectUserSessionData(bulkAction.getBy(), runAs);
					}
					invokerHandler.runAs(runAs, () -> {
						return process(baUser);
					});
				}
				return baUser;
			});
		} catch (final Exception e) {
			// When the exception came before any user was picked, nothing is recorded. Otherwise
			// the user is loaded again in a separate transaction and marked ERROR, so it is no
			// longer PENDING and the next call moves on to another user. An exception in this
			// second transaction is not caught.
			final Long bulkActionUserId = bauId.get();
			if (bulkActionUserId != null) {

				invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
					final BulkActionUser baUser = rawEntityManagerHandler.find(BulkActionUser.class, bulkActionUserId);
					markFailure(baUser, e);
					return null;
				});
			}
		}
		// True whenever a user was picked, even if processing failed; false only when no pending
		// user of a running action remained, which tells a caller it can stop.
		return bauId.get() != null;
	}

	@Override
	public Page<BulkActionVO> search(final BulkActionQuery params) throws FrameworkException {
		// Filters by creator only when one resolves, always applies the creation period, and lists
		// the newest first.
		final DBQuery<?> query = from(QBulkAction.bulkAction);

		final User by = conversionHandler.convert(User.class, params.getBy());
		if (by != null) {
			query.where(QBulkAction.bulkAction.by().eq(by));
		}
		final DatePeriod created = conversionHandler.convert(DatePeriod.class, params.getCreated());
		query.where(QBulkAction.bulkAction.creationDate.period(created));

		query.orderBy(QBulkAction.bulkAction.creationDate.desc());
		return query.page(BulkActionVO.class, params, QBulkAction.bulkAction);
	}

	@Override
	public Page<BulkActionUserVO> searchUsers(final BulkActionUserQuery params) throws FrameworkException {
		// A bulk action reference that does not resolve gives an empty page instead of an error.
		final SessionData sessionData = getSessionData();
		final BulkAction bulkAction = conversionHandler.convert(BulkAction.class, params.getBulkAction());
		if (bulkAction == null) {
			return PageImpl.empty();
		}
		final QBulkActionUser bau = QBulkActionUser.bulkActionUser;
		final DBQuery<?> query = from(bau).where(bau.bulkAction().eq(bulkAction));

		if (CollectionHelper.isNotEmpty(params.getStatuses())) {
			query.where(bau.status.in(params.getStatuses()));
		}
		final User user = conversionHandler.convert(User.class, params.getUser());
		if (user != null) {
			query.where(bau.user().eq(user));
		}
		// Requested groups are flattened. When none are given, admins fall back to all their
		// accessible basic groups; anyone else keeps an empty set and gets no rows.
		Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
		if (CollectionHelper.isEmpty(groups) && sessionData.isAdmin()) {
			groups = groupsHandler.flatten(groupsHandler.getAccessibleBasicGroups());
		}
		if (groups.isEmpty()) {
			query.where(bau.user().id.isNull()); // Make sure it returns no users
		} else {
			query.where(bau.user().group().in(groups));
		}
		// Results are sorted by user display name and paged with the caller's page settings.
		query.orderBy(bau.user().display.asc());
		return query.page(BulkActionUserVO.class, params, bau);
	}

	@Override
	public BulkAction toEntity(final BulkActionDTO dto) {
		// Only new actions are accepted here; onBeforeSave likewise refuses updates, so a bulk
		// action cannot be edited once created.
		if (dto.isPersistent()) {
			throw new IllegalActionException();
		}
		final UserQuery query = dto.getQuery();
		String queryJson;
		try {
			// The query is stored as JSON text and parsed back by onAfterSave with the same object
			// mapper, so both ends depend on that mapper's configuration.
			queryJson = jacksonConfiguration.getObjectMapper().writeValueAsString(query);
		} catch (final JsonProcessingException e) {
			throw new IllegalStateException(e);
		}

		final BulkAction bulkAction = super.toEntity(dto);
		// Creation date, creator and RUNNING status are set here rather than taken from the DTO.
		bulkAction.setCreationDate(new Date());
		bulkAction.setBy(getLoggedBasicUser());
		bulkAction.setQuery(queryJson);
		bulkAction.setStatus(BulkActionStatus.RUNNING);

		// The chosen value is converted into a string reference kept on the action;
		// changeFieldValue later turns it back into a typed value with getValue.
		if (bulkAction instanceof ChangeFieldValueBulkAction) {
			final ChangeFieldValueBulkActionDTO cfvDTO = (ChangeFieldValueBulkActionDTO) dto;
			final CustomFieldValueDTO fieldValueDTO = cfvDTO.getFieldValue();
			final UserCustomField field = conversionHandler.convert(UserCustomField.class, fieldValueDTO.getField());
			final Object value = customFieldValueHandler.getValue(field, fieldValueDTO, true);
			final ChangeFieldValueBulkAction cfv = (ChangeFieldValueBulkAction) bulkAction;
			cfv.setCustomField(field);
			cfv.setNewFieldValue(customFieldValueHandler.toReference(field, value));
		} else if (bulkAction instanceof CustomOperationBulkAction) {
			final CustomOperationBulkActionDTO coDTO = (CustomOperationBulkActionDTO) dto;
			final CustomOperationBulkAction co = (CustomOperationBulkAction) bulkAction;
			// Form parameters are excluded from the automatic copy (see
			// getExcludedPropertiesToEntity) and built here instead, each linked back to the
			// action with its value stored as a reference. A null parameter list gives an empty
			// set.
			final Set<CustomOperationBulkActionParameter> formParameters = CollectionHelper.orEmpty(coDTO.getFormParameters()).stream()
					.map(p -> {
						final CustomOperationField field = conversionHandler.convert(CustomOperationField.class, p.getField());
						final Object value = customFieldValueHandler.getValue(field, p, true);
						final String reference = customFieldValueHandler.toReference(field, value);
						final CustomOperationBulkActionParameter param = new CustomOperationBulkActionParameter();
						param.setBulkAction(co);
						param.setCustomField(field);
						param.setValue(reference);
						return param;
					}).collect(Collectors.toSet());
			co.setFormParameters(formParameters);
		}
		return bulkAction;
	}

	@Override
	protected BulkActionData getData(final BulkAction bulkAction) {
		// A persisted action gets details: status counts, accessible groups, and a cancel flag
		// that is true only while it is RUNNING. A new action gets the form data for its nature.
		BulkActionData data = null;
		if (bulkAction.isPersistent()) {
			final BulkActionDetailsData details = new BulkActionDetailsData();
			details.setStatus(getStatus(bulkAction));
			final Set<BasicGroup> groups = groupsHandler.getAccessibleBasicGroups();
			details.setGroups(groupsHandler.sortHierarchy(groups));
			details.setCanCancel(bulkAction.getStatus() == BulkActionStatus.RUNNING);
			data = details;
		} else {
			switch (bulkAction.getNature()) {
				case CHANGE_GROUP:
					final ChangeGroupBulkActionData cg = new ChangeGroupBulkActionData();
					final Set<BasicGroup> groups = groupsHandler.getAccessibleBasicGroups();
					cg.setGroups(groupsHandler.sortHierarchy(groups));
					data = cg;
					break;
				case RESET_PASSWORD:
					final ResetPasswordBulkActionData rp = new ResetPasswordBulkActionData();
					// Offers the password types that the session's products list under the reset
					// setting of their user password actions, sorted before conversion.
					final Set<PasswordType> passwordTypes = getProducts().userManagement().getUserPasswordActions()
							.keysSet(QUserProductPasswordAction.userProductPasswordAction.reset);
					rp.setPasswordTypes(conversionHandler.convertList(PasswordTypeVO.class, CollectionHelper.sort(passwordTypes)));
					data = rp;
					break;
				case CHANGE_FIELD_VALUE:
					final ChangeFieldValueBulkActionData cfv = new ChangeFieldValueBulkActionData();
					// Only custom fields that the products' profile field settings mark as
					// editable are offered.
					final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(profileFieldHandler
							.getMatchingFields(getSessionData().getProducts().userManagement().getUserProfileFields(),
									QProductUserProfileField.productUserProfileField.editable));
					cfv.setCustomFields(conversionHandler.convertList(CustomFieldDetailedVO.class, customFields));
					data = cfv;
					break;
				case REINDEX:
					data = new ReindexBulkActionData();
					break;
				case ADJUST_ACCOUNTS:
					// No form data exists for adjusting accounts, so preparing a new action of
					// this nature fails.
					throw new IllegalActionException();
				case CUSTOM_OPERATION:
					final CustomOperationBulkAction coBulkAction = (CustomOperationBulkAction) bulkAction;
					final CustomOperation customOperation = coBulkAction.getCustomOperation();
					final CustomOperationBulkActionData co = new CustomOperationBulkActionData();
					final RunCustomOperationDataParams params = new RunCustomOperationDataParams();
					params.setCustomOperation(new CustomOperationVO(customOperation.getId()));
					co.setRunData(customOperationService.getRunData(params));
					data = co;
					break;
			}
			// Guards natures that have no case in the switch above.
			if (data == null) {
				throw new IllegalStateException("Unhandled bulk action nature: " + bulkAction.getNature());
			}
		}
		data.setDto(toDTO(bulkAction));
		data.setNature(bulkAction.getNature());
		return data;
	}

	@Override
	protected Object[] getExcludedPropertiesToEntity(final BulkActionDTO dto) {
		// FORM_PARAMETERS is left out because toEntity builds the
		// CustomOperationBulkActionParameter entities itself.
		return new Object[] { CustomOperationBulkActionDTO.FORM_PARAMETERS };
	}

	@Override
	protected void onAfterSave(final BulkAction bulkAction, final BulkAction currentCopy, final Object dataFromOnBeforeSave) {
		final UserQuery query;
		try {
			// Users are inserted only after saving, because the rows need the generated action id.
			// Scheduling comes last, so the background task finds the users already present.
			query = jacksonConfiguration.getObjectMapper().readValue(bulkAction.getQuery(), UserQuery.class);
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
		nativeQueryHandler.insertUsersForBulkAction(bulkAction.getId(), query);
		backgroundTaskHandler.schedule(BulkActionProcessingBackgroundTask.class, bulkAction.getId());
	}

	@Override
	protected Object onBeforeSave(final BulkAction bulkAction, final BulkAction currentCopy) {
		// A current copy means the entity already exists; updates are refused.
		if (currentCopy != null) {
			// Do not allow update
			throw new IllegalActionException();
		}
		return super.onBeforeSave(bulkAction, currentCopy);
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Registers the network path for the action itself, its users and its custom operation
		// parameters, each reached through the action's network.
		networkPathRegistry.register(QBulkAction.bulkAction.network());
		networkPathRegistry.register(QBulkActionUser.bulkActionUser.bulkAction().network());
		networkPathRegistry.register(QCustomOperationBulkActionParameter.customOperationBulkActionParameter.bulkAction().network());
	}

	@Override
	protected Validator resolveValidator(final BulkActionDTO dto) {
		final Validator validator = new Validator();
		// The user query is required for every nature; the checks below add the fields each
		// subtype needs.
		validator.property(BulkActionDTO.QUERY, UsersKeys.BulkActions.RUN_APPLY_TO).required();
		if (dto instanceof ChangeGroupBulkActionDTO) {
			validator.property(ChangeGroupBulkActionDTO.NEW_GROUP, UsersKeys.BulkActions.NEW_GROUP).required();
		} else if (dto instanceof ResetPasswordBulkActionDTO) {
			validator.property(ResetPasswordBulkActionDTO.PASSWORD_TYPE, UsersKeys.BulkActions.PASSWORD_TYPE).required();
		} else if (dto instanceof ChangeFieldValueBulkActionDTO) {
			final CustomFieldValueDTO fieldValue = ((ChangeFieldValueBulkActionDTO) dto).getFieldValue();
			final Property fieldValueProp = validator.property(ChangeFieldValueBulkActionDTO.FIELD_VALUE, UsersKeys.BulkActions.FIELD_VALUE);
			fieldValueProp.required();
			// The nested field is required only when a field value exists, so a missing value is
			// reported once as required.
			if (fieldValue != null) {
				fieldValueProp.nested(CustomFieldValueDTO.FIELD, UsersKeys.BulkActions.CUSTOM_FIELD).required();
			}
			final UserCustomField customField = fieldValue == null ? null :
					conversionHandler.convert(UserCustomField.class, fieldValue.getField());
			if (customField != null) {
				// When the field resolves, the value is validated against that field's own rules.
				customFieldValueHandler.addValueValidation(validator, customField, null, null, ChangeFieldValueBulkActionDTO.FIELD_VALUE.getName());
			}
		} else if (dto instanceof CustomOperationBulkActionDTO) {
			final CustomOperationBulkActionDTO coDTO = (CustomOperationBulkActionDTO) dto;
			validator.property(CustomOperationBulkActionDTO.CUSTOM_OPERATION, UsersKeys.BulkActions.CUSTOM_OPERATION)
					.required().entity(CustomOperation.class, new BaseEntityValidation<CustomOperation>() {
						@Override
						protected boolean isValid(final Object object, final Object property, final CustomOperation entity) {
							// Rejects operations of any scope other than BULK_ACTION, in line with
							// getCustomOperation.
							if (entity.getScope() != CustomOperationScope.BULK_ACTION) {
								return false;
							}
							return true;
						}
					});
			final CustomOperation customOperation = conversionHandler.convert(CustomOperation.class, coDTO.getCustomOperation());
			if (customOperation != null) {
				// Each form parameter of the operation is validated, and the operation is passed
				// under the key "customOperation" for the value checks.
				final Map<String, Object> dynamicFieldsMap = Collections.<String, Object> singletonMap("customOperation", customOperation);
				for (final CustomOperationField field : customOperation.getFormParameters()) {
					customFieldValueHandler.addValueValidation(validator, field, null, dynamicFieldsMap, CustomOperationBulkActionDTO.FORM_PARAMETERS.getName());
				}
			}
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends BulkAction>, Class<? extends BulkActionDTO>> subClassMappings() {
		return SUBCLASS_MAPPINGS;
	}

	/**
	 * Processes an adjust accounts bulk action
	 */
	private BulkActionUserResult adjustAccounts(final BulkActionUser bulkActionUser) {
		// Adjusts the user's accounts through the account service. It is SKIPPED when no account
		// was created or disposed, and SUCCESS with a summary message otherwise.
		final User user = bulkActionUser.getUser();

		try {
			final AccountServiceLocal.AdjustAccountsResult result = accountsService.adjustAccounts(user);

			if (result.getCreatedAccounts().isEmpty() && result.getDisposedAccounts().isEmpty()) {
				return new BulkActionUserResult(BulkActionUserStatus.SKIPPED);
			}

			// An empty list yields the ADJUSTED_NONE text; otherwise account type names are
			// translated and joined. For example, two created accounts of types A and B with none
			// disposed give "A, B" and the none text as the two message arguments.
			final Function<List<UserAccount>, String> argResolver = accounts -> {
				final String s;
				if (accounts.isEmpty()) {
					s = message(BankingKeys.Accounts.ADJUSTED_NONE);
				} else {
					s = accounts.stream().map(Account::getType)
							.map(dataTranslationHandler::getName)
							.collect(Collectors.joining(", "));
				}
				return s;
			};

			final String created = argResolver.apply(result.getCreatedAccounts());
			final String disposed = argResolver.apply(result.getDisposedAccounts());
			final String message = message(BankingKeys.Accounts.ADJUSTED, created, disposed);
			return new BulkActionUserResult(BulkActionUserStatus.SUCCESS, message);

		} catch (final ValidationException e) {
			// Validation failures become ERROR with every error message joined by newlines. Other
			// exceptions reach processNext, which marks the user ERROR.
			final List<String> errors = e.getValidation().getAllErrors();
			return new BulkActionUserResult(BulkActionUserStatus.ERROR, StringHelper.join(errors, "\n"));
		}
	}

	/**
	 * Processes a change field value bulk action
	 */
	private BulkActionUserResult changeFieldValue(final BulkActionUser bulkActionUser) {
		// The user is SKIPPED when the field is not enabled for them. Otherwise the stored
		// reference is decoded and written into the user's existing value for the field, or into a
		// new value added to their custom values.
		final ChangeFieldValueBulkAction bulkAction = (ChangeFieldValueBulkAction) bulkActionUser.getBulkAction();
		final UserCustomField field = bulkAction.getCustomField();
		final User user = bulkActionUser.getUser();

		final boolean enabled = profileFieldHandler.isEnabled(user, field);
		final BulkActionUserStatus status = enabled ? BulkActionUserStatus.SUCCESS : BulkActionUserStatus.SKIPPED;
		if (enabled) {
			final Object newValue = customFieldValueHandler.getValue(field, bulkAction.getNewFieldValue(), true);
			final Set<UserCustomFieldValue> customValues = user.getCustomValues();
			UserCustomFieldValue fieldValue = CustomFieldHelper.findValue(field, customValues);
			if (fieldValue == null) {
				fieldValue = new UserCustomFieldValue();
				fieldValue.setOwner(user);
				fieldValue.setField(field);
				customValues.add(fieldValue);
			}
			CustomFieldHelper.setCustomFieldValue(fieldValue, newValue);
		}
		return new BulkActionUserResult(status);
	}

	/**
	 * Processes a change group bulk action
	 */
	private BulkActionUserResult changeGroup(final BulkActionUser bulkActionUser) {
		// Delegates to the group service with a localized comment. A ValidationException or
		// IllegalActionException counts as SKIPPED, not ERROR.
		final ChangeGroupBulkAction bulkAction = (ChangeGroupBulkAction) bulkActionUser.getBulkAction();
		final ChangeGroupDTO dto = new ChangeGroupDTO();
		dto.setGroup(new GroupVO(bulkAction.getNewGroup().getId()));
		dto.setUser(new UserVO(bulkActionUser.getUser().getId()));
		dto.setComment(message(UsersKeys.BulkActions.CHANGE_GROUP_COMMENT));
		BulkActionUserStatus status;
		try {
			userGroupService.changeGroup(dto);
			status = BulkActionUserStatus.SUCCESS;
		} catch (final ValidationException | IllegalActionException e) {
			status = BulkActionUserStatus.SKIPPED;
		}
		return new BulkActionUserResult(status);
	}

	private CustomOperation getCustomOperation(final CustomOperationVO vo) {
		// An operation of another scope is reported as not found.
		final CustomOperation customOperation = conversionHandler.convert(CustomOperation.class, vo);
		if (customOperation.getScope() != CustomOperationScope.BULK_ACTION) {
			throw new EntityNotFoundException(CustomOperation.class);
		}
		return customOperation;
	}

	/**
	 * Return the status of the given bulk action
	 */
	private BulkActionStatusVO getStatus(final BulkAction bulkAction) {
		// Counts users grouped by status, then fills an EnumMap so every status appears, with 0
		// for statuses that have no rows.
		final QBulkActionUser bau = QBulkActionUser.bulkActionUser;
		final Map<BulkActionUserStatus, Long> map = from(bau).where(bau.bulkAction().eq(bulkAction))
				.groupBy(bau.status)
				.map(bau.status, bau.id.count());
		int total = 0;
		final Map<BulkActionUserStatus, Integer> usersByStatus = new EnumMap<BulkActionUserStatus, Integer>(BulkActionUserStatus.class);
		for (final BulkActionUserStatus status : BulkActionUserStatus.values()) {
			final int count = ObjectHelper.defaultValue(map.get(status), 0).intValue();
			usersByStatus.put(status, count);
			total += count;
		}
		final int pending = ObjectHelper.defaultValue(usersByStatus.get(BulkActionUserStatus.PENDING), 0);
		// Progress is the share of users no longer pending; for example, 10 users with 4 pending
		// give 6 / 10 = 0.6. With no users the division is 0.0 / 0.0, which Java double arithmetic
		// evaluates to NaN.
		final double progress = (double) (total - pending) / (double) total;
		final BulkActionStatusVO status = new BulkActionStatusVO();
		status.setStatus(bulkAction.getStatus());
		status.setProgress(progress);
		status.setTotalUsers(total);
		status.setUsersByStatus(usersByStatus);
		return status;
	}

	private void markFailure(final BulkActionUser baUser, final Exception e) {
		// Mirrors what process records, but the status is always ERROR and the trace comes from
		// the thrown exception.
		baUser.setProcessDate(new Date());
		baUser.setStatus(BulkActionUserStatus.ERROR);
		baUser.setMessage(messageFrom(e));
		baUser.setErrorStackTrace(ExceptionUtils.getStackTrace(e));
	}

	private String messageFrom(final Throwable t) {
		// A validation exception gives its first error, or the generic validation message when
		// there is none.
		if (t instanceof ValidationException) {
			final ValidationResult validation = ((ValidationException) t).getValidation();
			final String firstError = validation == null ? null : validation.getFirstError();
			return Objects.toString(firstError, message(GeneralKeys.Errors.VALIDATION));
		} else if (t instanceof EntityNotFoundException) {
			final EntityNotFoundException enfe = (EntityNotFoundException) t;
			final String entityType = enfe.getEntityType();
			// The id takes precedence over the key: Objects.toString falls back to the key only
			// when the id is null. An id of 5 gives "5".
			final String key = Objects.toString(enfe.getId(), enfe.getKey());
			if (entityType == null) {
				return message(GeneralKeys.Errors.NOT_FOUND);
			} else if (key != null) {
				return message(GeneralKeys.Errors.ENTITY_NOT_FOUND_KEY, key);
			} else {
				return message(GeneralKeys.Errors.ENTITY_NOT_FOUND);
			}
		} else {
			// For any other exception, the root cause's message is used, trimmed, and null when
			// blank.
			final Throwable root = ExceptionUtils.getRootCause(t);
			return StringHelper.trimToNull(root.getMessage());
		}
	}

	/**
	 * Processes a reindex bulk action
	 */
	private BulkActionUserResult reindex(final BulkActionUser bulkActionUser) {
		// Always SUCCESS when the reindex returns; exceptions reach processNext.
		userValidationService.reindex(bulkActionUser.getUser());
		return new BulkActionUserResult(BulkActionUserStatus.SUCCESS);
	}

	/**
	 * Processes a reset password bulk action
	 */
	private BulkActionUserResult resetPassword(final BulkActionUser bulkActionUser) {
		// Resets and sends the password of the configured type. IllegalActionException counts as
		// SKIPPED; other exceptions reach processNext, which marks the user ERROR.
		final ResetPasswordBulkAction bulkAction = (ResetPasswordBulkAction) bulkActionUser.getBulkAction();
		final ResetAndSendPasswordDTO params = new ResetAndSendPasswordDTO();
		params.setType(new PasswordTypeVO(bulkAction.getPasswordType().getId()));
		params.setUser(new UserVO(bulkActionUser.getUser().getId()));
		BulkActionUserStatus status;
		try {
			passwordService.resetAndSend(params);
			status = BulkActionUserStatus.SUCCESS;
		} catch (final IllegalActionException e) {
			status = BulkActionUserStatus.SKIPPED;
		}
		return new BulkActionUserResult(status);
	}

}
