/*
 * Translates alert data between the internal messaging model and the REST model, in both
 * directions. Four switch methods map system and user alert types constant for constant between
 * the two enum families, returning null for null input and for any constant not listed.
 * toUserAlert builds the REST alert through newAlert, which fills the fields shared by every
 * alert, then adds the type and user. toUserAlertQuery parses the REST filter strings into value
 * objects with ModelHelper.voFromString. toUserAlertQueryFilter turns the query's value objects
 * back into strings with ModelHelper.stringOrIdFromVO, so a filter can go out and come back.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.messaging.alerts.AlertVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertSearchData;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Alert;
import org.alnovel.server.rest.model.SystemAlertTypeEnum;
import org.alnovel.server.rest.model.UserAlert;
import org.alnovel.server.rest.model.UserAlertDataForSearch;
import org.alnovel.server.rest.model.UserAlertQueryFilters;
import org.alnovel.server.rest.model.UserAlertTypeEnum;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlertsApiHelper {

	/**
	 * Supplies the shared entity, query and date-period conversions used below.
	 */
	@Autowired
	private ApiHelper apiHelper;
	@Autowired
	private UsersApiHelper usersApiHelper;
	/**
	 * Converts the groups listed in the search data.
	 */
	@Autowired
	private GroupsApiHelper groupsApiHelper;
	
	/**
	 * Each case returns the same-named internal constant; a null argument, or a constant with no
	 * case here, falls through to null.
	 */
	public SystemAlertType toSystemAlertType(SystemAlertTypeEnum type) {
		if (type != null) {
			switch (type) {
				case CUSTOM: return SystemAlertType.CUSTOM;
				case ACCOUNT_FEE_CHARGED_NO_FAILURES: return SystemAlertType.ACCOUNT_FEE_CHARGED_NO_FAILURES;
				case ACCOUNT_FEE_CHARGED_WITH_FAILURES: return SystemAlertType.ACCOUNT_FEE_CHARGED_WITH_FAILURES;
				case APPLICATION_RESTARTED: return SystemAlertType.APPLICATION_RESTARTED;
				case ACCOUNT_BALANCE_FIXED: return SystemAlertType.ACCOUNT_BALANCE_FIXED;
				case MAX_BLOCKED_USERS_REACHED: return SystemAlertType.MAX_BLOCKED_USERS_REACHED;
				case MAX_GLOBAL_SMS_REACHED: return SystemAlertType.MAX_GLOBAL_SMS_REACHED;
				case MAX_INCORRECT_LOGIN_ATTEMPTS: return SystemAlertType.MAX_INCORRECT_LOGIN_ATTEMPTS;
				case EMAIL_SENDING_FAILED: return SystemAlertType.EMAIL_SENDING_FAILED;
				case SMS_SENDING_FAILED: return SystemAlertType.SMS_SENDING_FAILED;
			}
		}
		return null;
	}
	
	/**
	 * Mirror of toSystemAlertType; a constant added to one enum needs a case here as well as
	 * there.
	 */
	public SystemAlertTypeEnum toSystemAlertTypeEnum(SystemAlertType type) {
		if (type != null) {
			switch (type) {
				case CUSTOM: return SystemAlertTypeEnum.CUSTOM;
				case ACCOUNT_FEE_CHARGED_NO_FAILURES: return SystemAlertTypeEnum.ACCOUNT_FEE_CHARGED_NO_FAILURES;
				case ACCOUNT_FEE_CHARGED_WITH_FAILURES: return SystemAlertTypeEnum.ACCOUNT_FEE_CHARGED_WITH_FAILURES;
				case APPLICATION_RESTARTED: return SystemAlertTypeEnum.APPLICATION_RESTARTED;
				case ACCOUNT_BALANCE_FIXED: return SystemAlertTypeEnum.ACCOUNT_BALANCE_FIXED;
				case MAX_BLOCKED_USERS_REACHED: return SystemAlertTypeEnum.MAX_BLOCKED_USERS_REACHED;
				case MAX_GLOBAL_SMS_REACHED: return SystemAlertTypeEnum.MAX_GLOBAL_SMS_REACHED;
				case MAX_INCORRECT_LOGIN_ATTEMPTS: return SystemAlertTypeEnum.MAX_INCORRECT_LOGIN_ATTEMPTS;
				case EMAIL_SENDING_FAILED: return SystemAlertTypeEnum.EMAIL_SENDING_FAILED;
				case SMS_SENDING_FAILED: return SystemAlertTypeEnum.SMS_SENDING_FAILED;
			}
		}
		return null;
	}
	
	/**
	 * The date and text come from newAlert; only the user-alert-specific type and the user are set
	 * here.
	 */
	public UserAlert toUserAlert(UserAlertVO vo) {
		UserAlert alert = newAlert(UserAlert.class, vo);
		alert.setType(toUserAlertTypeEnum(vo.getType()));
		alert.setUser(usersApiHelper.toUser(vo.getUser()));
		return alert;
	}
	
	/**
	 * Requires data.getQuery() to be a UserAlertQuery because of the cast; a null query passes
	 * through as a null filter.
	 */
	public UserAlertDataForSearch toUserAlertDataForSearch(UserAlertSearchData data) {
		UserAlertDataForSearch result = new UserAlertDataForSearch();
		CollectionHelper.orEmpty(data.getGroups()).stream().map(groupsApiHelper::toGroup).forEach(result.getGroups()::add);
		result.setQuery(toUserAlertQueryFilter((UserAlertQuery) data.getQuery()));
		return result;
	}
	
	public UserAlertQuery toUserAlertQuery(UserAlertQueryFilters params) {
		// The paging values (page, page size, skip-total-count flag) go to newQuery, which creates
		// the query object the remaining filters are set on.
		UserAlertQuery query = apiHelper.newQuery(UserAlertQuery.class, params.getPage(), params.getPageSize(), params.getSkipTotalCount());
		query.setDatePeriod(apiHelper.toDatePeriodDTO(params.getDatePeriod()));
		// Collecting into a Set drops repeated types; for example, types [CUSTOM, CUSTOM] become a
		// one-element set, and a null list entry becomes a null element.
		query.setTypes((Set) CollectionHelper.orEmpty(params.getTypes()).stream().map(this::toUserAlertType).collect(Collectors.toSet()));
		// Each group string is parsed into a BasicGroupVO; equal parsed values collapse into one
		// set entry.
		query.setGroups((Set) CollectionHelper.orEmpty(params.getGroups()).stream().map(g -> (BasicGroupVO) ModelHelper.voFromString(BasicGroupVO.class, g)).collect(Collectors.toSet()));
		// Brokers are parsed the same way as groups, but as UserLocatorVO values.
		query.setBrokers((Set) CollectionHelper.orEmpty(params.getBrokers()).stream().map(b -> (UserLocatorVO) ModelHelper.voFromString(UserLocatorVO.class, b)).collect(Collectors.toSet()));
		query.setUser((UserVO) ModelHelper.voFromString(UserLocatorVO.class, params.getUser()));
		return query;
	}
	
	/**
	 * Reverses toUserAlertQuery, so the filters echoed in search data use the same string forms a
	 * client sends.
	 */
	public UserAlertQueryFilters toUserAlertQueryFilter(UserAlertQuery query) {
		if (query == null) {
			return null;
		}
		UserAlertQueryFilters filters = apiHelper.newQueryFilters(UserAlertQueryFilters.class, query);
		filters.setDatePeriod(apiHelper.toFilter(query.getDatePeriod()));
		// Sets become lists in the set's iteration order, so the order of the returned types is
		// not fixed by this code.
		filters.setTypes((List) CollectionHelper.orEmpty(query.getTypes()).stream().map(this::toUserAlertTypeEnum).collect(Collectors.toList()));
		// Groups, brokers and the user are each rendered by stringOrIdFromVO, giving the string
		// form that toUserAlertQuery parses back.
		filters.setGroups((List) CollectionHelper.orEmpty(query.getGroups()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
		filters.setBrokers((List) CollectionHelper.orEmpty(query.getBrokers()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
		filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
		return filters;
	}
	
	/**
	 * Each case maps to the same-named internal constant; null or an unlisted constant yields
	 * null, and toUserAlertQuery collects that null into its type set.
	 */
	public UserAlertType toUserAlertType(UserAlertTypeEnum type) {
		if (type != null) {
			switch (type) {
				case CUSTOM: return UserAlertType.CUSTOM;
				case GIVEN_VERY_BAD_REFS: return UserAlertType.GIVEN_VERY_BAD_REFS;
				case INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT: return UserAlertType.INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT;
				case INCONSISTENT_BALANCE_BELOW_LIMIT: return UserAlertType.INCONSISTENT_BALANCE_BELOW_LIMIT;
				case MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED: return UserAlertType.MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED;
				case MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED: return UserAlertType.MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED;
				case MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED: return UserAlertType.MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED;
				case MAX_USER_LOCALIZATION_ATTEMPTS_REACHED: return UserAlertType.MAX_USER_LOCALIZATION_ATTEMPTS_REACHED;
				case MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED: return UserAlertType.MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED;
				case MOVE_USER_AUTOMATICALLY_FAILED: return UserAlertType.MOVE_USER_AUTOMATICALLY_FAILED;
				case PASSWORD_DISABLED_BY_TRIES: return UserAlertType.PASSWORD_DISABLED_BY_TRIES;
				case PASSWORD_TEMPORARILY_BLOCKED: return UserAlertType.PASSWORD_TEMPORARILY_BLOCKED;
				case RECEIVED_VERY_BAD_REFS: return UserAlertType.RECEIVED_VERY_BAD_REFS;
				case SCHEDULED_PAYMENT_FAILED: return UserAlertType.SCHEDULED_PAYMENT_FAILED;
			}
		}
		return null;
	}
	
	/**
	 * Mirror of toUserAlertType; the two switches must list the same constants to keep the round
	 * trip lossless.
	 */
	public UserAlertTypeEnum toUserAlertTypeEnum(UserAlertType type) {
		if (type != null) {
			switch (type) {
				case CUSTOM: return UserAlertTypeEnum.CUSTOM;
				case GIVEN_VERY_BAD_REFS: return UserAlertTypeEnum.GIVEN_VERY_BAD_REFS;
				case INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT: return UserAlertTypeEnum.INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT;
				case INCONSISTENT_BALANCE_BELOW_LIMIT: return UserAlertTypeEnum.INCONSISTENT_BALANCE_BELOW_LIMIT;
				case MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED: return UserAlertTypeEnum.MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED;
				case MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED: return UserAlertTypeEnum.MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED;
				case MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED: return UserAlertTypeEnum.MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED;
				case MAX_USER_LOCALIZATION_ATTEMPTS_REACHED: return UserAlertTypeEnum.MAX_USER_LOCALIZATION_ATTEMPTS_REACHED;
				case MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED: return UserAlertTypeEnum.MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED;
				case MOVE_USER_AUTOMATICALLY_FAILED: return UserAlertTypeEnum.MOVE_USER_AUTOMATICALLY_FAILED;
				case PASSWORD_DISABLED_BY_TRIES: return UserAlertTypeEnum.PASSWORD_DISABLED_BY_TRIES;
				case PASSWORD_TEMPORARILY_BLOCKED: return UserAlertTypeEnum.PASSWORD_TEMPORARILY_BLOCKED;
				case RECEIVED_VERY_BAD_REFS: return UserAlertTypeEnum.RECEIVED_VERY_BAD_REFS;
				case SCHEDULED_PAYMENT_FAILED: return UserAlertTypeEnum.SCHEDULED_PAYMENT_FAILED;
			}
		}
		return null;
	}
	
	/**
	 * Shared base builder for any Alert subclass: newEntity creates the typed instance from the
	 * value object, then the date and text common to all alerts are copied.
	 */
	private <A extends Alert> A newAlert(Class<A> type, AlertVO vo) {
		A alert = apiHelper.newEntity(type, vo);
		alert.setDate(vo.getDate());
		alert.setText(vo.getText());
		return alert;
	}
}
