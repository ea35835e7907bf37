/*
 * Converts notification settings between the internal model (settings data, settings DTOs and the
 * per-family notification-type enums) and the REST model (views, edit forms and the flat
 * NotificationKind enum). On the read side, toNotificationSettingsView and
 * toNotificationSettingsDataForEdit first build the shared header with
 * newBaseNotificationSettings. They then branch on admin versus user data to fill the list fields
 * for that side and convert each notification-type setting into a NotificationKindMediums. On the
 * write side, toAdminNotificationSettingsDTO and toUserNotificationSettingsDTO rebuild DTOs from
 * an edit form and a user identifier string, and both go through newNotificationSettingsDTO. The
 * toNotificationKind overloads and toNotificationType translate between the two enum worlds, and
 * toNotificationSettingsEdit writes references as internalNameOrId strings, which is the form the
 * write side reads back with voFromString.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AccountNotificationSettings;
import org.alnovel.server.rest.model.AccountNotificationSettingsView;
import org.alnovel.server.rest.model.BaseNotificationSettings;
import org.alnovel.server.rest.model.NotificationKind;
import org.alnovel.server.rest.model.NotificationKindMediums;
import org.alnovel.server.rest.model.NotificationSettingsDataForEdit;
import org.alnovel.server.rest.model.NotificationSettingsEdit;
import org.alnovel.server.rest.model.NotificationSettingsView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean with no per-request state: every method works only on its arguments and the injected
 * helper beans below.
 */
@Component
public class NotificationSettingsApiHelper {

	/**
	 * Used for generic entity references (voucher configurations, message categories) and for
	 * converting payment amount decimal ranges in both directions.
	 */
	@Autowired
	private ApiHelper apiHelper;
	/**
	 * Used only in newBaseNotificationSettings, to turn the settings owner into its REST form.
	 */
	@Autowired
	private UsersApiHelper usersApiHelper;
	/**
	 * Converts transfer types for the admin lists and account types for the user account entries.
	 */
	@Autowired
	private AccountsApiHelper accountsApiHelper;
	/**
	 * Converts the role of the settings data into the REST role enum for the shared header.
	 */
	@Autowired
	private AuthApiHelper authApiHelper;
	/**
	 * Converts user groups for both the admin view and the admin edit options.
	 */
	@Autowired
	private GroupsApiHelper groupsApiHelper;
	/**
	 * Converts system and user alert types; the *Enum methods serve reading and
	 * toSystemAlertType/toUserAlertType serve writing.
	 */
	@Autowired
	private AlertsApiHelper alertsApiHelper;

	/**
	 * Builds the admin DTO from the edit form, which holds every reference as a string. Each list
	 * goes through CollectionHelper.orEmpty, so a missing list in the request becomes an empty set
	 * rather than null. For example, getPayments() returning null leaves payments as an empty set.
	 * Results are collected with Collectors.toSet, so whether duplicate strings collapse depends
	 * on the equality of the resulting VOs.
	 */
	public AdminNotificationSettingsDTO toAdminNotificationSettingsDTO(final String user,
			final NotificationSettingsEdit edit) {
		final AdminNotificationSettingsDTO dto = newNotificationSettingsDTO(AdminNotificationSettingsDTO.class, user,
				edit);
		dto.setAuthorizablePayments(CollectionHelper.orEmpty(edit.getAuthorizablePayments()).stream()
				.<TransferTypeVO>map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
				.collect(Collectors.toSet()));
		dto.setExternalPaymentsExpired(CollectionHelper.orEmpty(edit.getExternalPaymentsExpired()).stream()
				.<TransferTypeVO>map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
				.collect(Collectors.toSet()));
		dto.setExternalPaymentsFailed(CollectionHelper.orEmpty(edit.getExternalPaymentsFailed()).stream()
				.<TransferTypeVO>map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
				.collect(Collectors.toSet()));
		// The REST name forwardMessageCategories maps onto the DTO field
		// fwdMessageCategoriesToEmail; the reverse mapping is in toNotificationSettingsEdit.
		dto.setFwdMessageCategoriesToEmail(CollectionHelper.orEmpty(edit.getForwardMessageCategories()).stream()
				.<MessageCategoryVO>map(s -> ModelHelper.voFromString(MessageCategoryVO.class, s))
				.collect(Collectors.toSet()));
		dto.setPayments(CollectionHelper.orEmpty(edit.getPayments()).stream()
				.<TransferTypeVO>map(s -> ModelHelper.voFromString(TransferTypeVO.class, s))
				.collect(Collectors.toSet()));
		// Alert types do not use voFromString; alertsApiHelper converts them, and the reverse
		// direction uses its *Enum methods.
		dto.setSystemAlerts(CollectionHelper.orEmpty(edit.getSystemAlerts()).stream()
				.map(alertsApiHelper::toSystemAlertType).collect(Collectors.toSet()));
		dto.setUserAlerts(CollectionHelper.orEmpty(edit.getUserAlerts()).stream()
				.map(alertsApiHelper::toUserAlertType).collect(Collectors.toSet()));
		dto.setUserGroups(CollectionHelper.orEmpty(edit.getUserGroups()).stream()
				.<GroupVO>map(s -> ModelHelper.voFromString(GroupVO.class, s)).collect(Collectors.toSet()));
		dto.setVoucherConfigurations(CollectionHelper.orEmpty(edit.getVoucherConfigurations()).stream()
				.<VoucherConfigurationVO>map(s -> ModelHelper.voFromString(VoucherConfigurationVO.class, s))
				.collect(Collectors.toSet()));
		dto.setVoucherConfigurationsBuying(CollectionHelper.orEmpty(edit.getVoucherConfigurationsBuying()).stream()
				.<VoucherConfigurationVO>map(s -> ModelHelper.voFromString(VoucherConfigurationVO.class, s))
				.collect(Collectors.toSet()));
		return dto;
	}

	/**
	 * Maps each account notification type to the REST kind with the ACCOUNT_ prefix. The prefix
	 * keeps it apart from same-named admin types, such as EXTERNAL_PAYMENT_EXPIRED. A null input,
	 * or a constant with no case, returns null, so callers must allow a null kind.
	 */
	public NotificationKind toNotificationKind(final AccountNotificationType type) {
		if (type != null) {
			switch (type) {
				case ALL_NON_SMS_PERFORMED_PAYMENTS:
					return NotificationKind.ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS;
				case AUTHORIZED_PAYMENT_CANCELED:
					return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_CANCELED;
				case AUTHORIZED_PAYMENT_DENIED:
					return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_DENIED;
				case AUTHORIZED_PAYMENT_EXPIRED:
					return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_EXPIRED;
				case AUTHORIZED_PAYMENT_SUCCEEDED:
					return NotificationKind.ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED;
				case BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
					return NotificationKind.ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE;
				case BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
					return NotificationKind.ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED;
				case BOUGHT_VOUCHERS_EXPIRED:
					return NotificationKind.ACCOUNT_BOUGHT_VOUCHERS_EXPIRED;
				case EXTERNAL_PAYMENT_EXPIRED:
					return NotificationKind.ACCOUNT_EXTERNAL_PAYMENT_EXPIRED;
				case EXTERNAL_PAYMENT_PERFORMED_FAILED:
					return NotificationKind.ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED;
				case EXTERNAL_PAYMENT_RECEIVED_FAILED:
					return NotificationKind.ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED;
				case INCOMING_RECURRING_PAYMENT_CANCELED:
					return NotificationKind.ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED;
				case INCOMING_RECURRING_PAYMENT_FAILED:
					return NotificationKind.ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED;
				case INCOMING_RECURRING_PAYMENT_RECEIVED:
					return NotificationKind.ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED;
				case INCOMING_SCHEDULED_PAYMENT_CANCELED:
					return NotificationKind.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED;
				case INCOMING_SCHEDULED_PAYMENT_FAILED:
					return NotificationKind.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED;
				case INCOMING_SCHEDULED_PAYMENT_RECEIVED:
					return NotificationKind.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED;
				case LIMIT_CHANGE:
					return NotificationKind.ACCOUNT_LIMIT_CHANGE;
				case OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
					return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING;
				case OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
					return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED;
				case OPERATOR_AUTHORIZED_PAYMENT_DENIED:
					return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED;
				case OPERATOR_AUTHORIZED_PAYMENT_EXPIRED:
					return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_EXPIRED;
				case OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
					return NotificationKind.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED;
				case OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
					return NotificationKind.ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION;
				case PAYMENT_AWAITING_AUTHORIZATION:
					return NotificationKind.ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION;
				case PAYMENT_RECEIVED:
					return NotificationKind.ACCOUNT_PAYMENT_RECEIVED;
				case PAYMENT_REQUEST_CANCELED:
					return NotificationKind.ACCOUNT_PAYMENT_REQUEST_CANCELED;
				case PAYMENT_REQUEST_DENIED:
					return NotificationKind.ACCOUNT_PAYMENT_REQUEST_DENIED;
				case PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
					return NotificationKind.ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
				case PAYMENT_REQUEST_EXPIRED:
					return NotificationKind.ACCOUNT_PAYMENT_REQUEST_EXPIRED;
				case PAYMENT_REQUEST_PROCESSED:
					return NotificationKind.ACCOUNT_PAYMENT_REQUEST_PROCESSED;
				case PAYMENT_REQUEST_RECEIVED:
					return NotificationKind.ACCOUNT_PAYMENT_REQUEST_RECEIVED;
				case RECURRING_PAYMENT_FAILED:
					return NotificationKind.ACCOUNT_RECURRING_PAYMENT_FAILED;
				case RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
					return NotificationKind.ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED;
				case SCHEDULED_PAYMENT_FAILED:
					return NotificationKind.ACCOUNT_SCHEDULED_PAYMENT_FAILED;
				case SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
					return NotificationKind.ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED;
				case SCHEDULED_PAYMENT_REQUEST_FAILED:
					return NotificationKind.ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED;
				case SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
					return NotificationKind.ACCOUNT_SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
				case SMS_PERFORMED_PAYMENT:
					return NotificationKind.ACCOUNT_SMS_PERFORMED_PAYMENT;
				case TICKET_WEBHOOK_FAILED:
					return NotificationKind.ACCOUNT_TICKET_WEBHOOK_FAILED;
				// Constants not listed here leave the switch and reach the null return below.
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Admin types get the ADMIN_ prefix. AccountNotificationType also has
	 * EXTERNAL_PAYMENT_EXPIRED, EXTERNAL_PAYMENT_PERFORMED_FAILED and
	 * PAYMENT_AWAITING_AUTHORIZATION, and the prefix keeps those apart in the flat REST enum.
	 */
	public NotificationKind toNotificationKind(final AdminNotificationType type) {
		if (type != null) {
			switch (type) {
				case AD_PENDING_AUTHORIZATION:
					return NotificationKind.ADMIN_AD_PENDING_AUTHORIZATION;
				case APPLICATION_ERROR:
					return NotificationKind.ADMIN_APPLICATION_ERROR;
				case EXTERNAL_PAYMENT_EXPIRED:
					return NotificationKind.ADMIN_EXTERNAL_PAYMENT_EXPIRED;
				case EXTERNAL_PAYMENT_PERFORMED_FAILED:
					return NotificationKind.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED;
				case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
					return NotificationKind.ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
				case GENERATED_VOUCHERS_EXPIRED:
					return NotificationKind.ADMIN_GENERATED_VOUCHERS_EXPIRED;
				case NETWORK_CREATED:
					return NotificationKind.ADMIN_NETWORK_CREATED;
				case PAYMENT_AWAITING_AUTHORIZATION:
					return NotificationKind.ADMIN_PAYMENT_AWAITING_AUTHORIZATION;
				case PAYMENT_PERFORMED:
					return NotificationKind.ADMIN_PAYMENT_PERFORMED;
				case SYSTEM_ALERT:
					return NotificationKind.ADMIN_SYSTEM_ALERT;
				case USER_ALERT:
					return NotificationKind.ADMIN_USER_ALERT;
				case USER_IMPORT_REGISTRATION:
					return NotificationKind.ADMIN_USER_IMPORT_REGISTRATION;
				case USER_REGISTRATION:
					return NotificationKind.ADMIN_USER_REGISTRATION;
				case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
					return NotificationKind.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE;
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Brokering types get the BROKERING_ prefix, which separates AD_PENDING_AUTHORIZATION here
	 * from the admin constant of the same name.
	 */
	public NotificationKind toNotificationKind(final BrokeringNotificationType type) {
		if (type != null) {
			switch (type) {
				case AD_PENDING_AUTHORIZATION:
					return NotificationKind.BROKERING_AD_PENDING_AUTHORIZATION;
				case MEMBER_ASSIGNED:
					return NotificationKind.BROKERING_MEMBER_ASSIGNED;
				case MEMBER_UNASSIGNED:
					return NotificationKind.BROKERING_MEMBER_UNASSIGNED;
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Feedback and reference types keep their names unchanged as REST kinds, with no family
	 * prefix.
	 */
	public NotificationKind toNotificationKind(
			final FeedbackAndReferenceNotificationType type) {
		if (type != null) {
			switch (type) {
				case FEEDBACK_CHANGED:
					return NotificationKind.FEEDBACK_CHANGED;
				case FEEDBACK_CREATED:
					return NotificationKind.FEEDBACK_CREATED;
				case FEEDBACK_EXPIRATION_REMINDER:
					return NotificationKind.FEEDBACK_EXPIRATION_REMINDER;
				case FEEDBACK_OPTIONAL:
					return NotificationKind.FEEDBACK_OPTIONAL;
				case FEEDBACK_REPLY_CREATED:
					return NotificationKind.FEEDBACK_REPLY_CREATED;
				case FEEDBACK_REQUIRED:
					return NotificationKind.FEEDBACK_REQUIRED;
				case REFERENCE_CHANGED:
					return NotificationKind.REFERENCE_CHANGED;
				case REFERENCE_CREATED:
					return NotificationKind.REFERENCE_CREATED;
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Entry point for a type whose family is known only at run time: it picks the matching typed
	 * overload by the runtime class. Each of the seven enum types is a separate class, so at most
	 * one branch can match and the order of the checks does not change the result. A null input
	 * fails every instanceof and returns null, as does an implementation outside these seven
	 * families.
	 */
	public NotificationKind toNotificationKind(final INotificationType type) {
		if (type instanceof AdminNotificationType) {
			return toNotificationKind((AdminNotificationType) type);
		} else 	if (type instanceof AccountNotificationType) {
			return toNotificationKind((AccountNotificationType) type);
		} else 	if (type instanceof BrokeringNotificationType) {
			return toNotificationKind((BrokeringNotificationType) type);
		} else 	if (type instanceof FeedbackAndReferenceNotificationType) {
			return toNotificationKind((FeedbackAndReferenceNotificationType) type);
		} else 	if (type instanceof MarketplaceBuyerNotificationType) {
			return toNotificationKind((MarketplaceBuyerNotificationType) type);
		} else 	if (type instanceof MarketplaceSellerNotificationType) {
			return toNotificationKind((MarketplaceSellerNotificationType) type);
		} else 	if (type instanceof PersonalNotificationType) {
			return toNotificationKind((PersonalNotificationType) type);
		}
		return null;
	}

	/**
	 * Buyer types get the BUYER_ prefix, and several are renamed on the way. For example,
	 * ORDER_REALIZED_SELLER becomes BUYER_ORDER_PROCESSED_BY_SELLER, and SALE_REJECTED_SELLER
	 * becomes BUYER_SALE_REJECTED_BY_SELLER. toNotificationType must mirror these renames.
	 */
	public NotificationKind toNotificationKind(
			final MarketplaceBuyerNotificationType type) {
		if (type != null) {
			switch (type) {
				case AD_INTEREST_NOTIFICATION:
					return NotificationKind.BUYER_AD_INTEREST_NOTIFICATION;
				case AD_QUESTION_ANSWERED:
					return NotificationKind.BUYER_AD_QUESTION_ANSWERED;
				case ORDER_CANCELED_BUYER:
					return NotificationKind.BUYER_ORDER_CANCELED;
				case ORDER_PAYMENT_CANCELED_BUYER:
					return NotificationKind.BUYER_ORDER_PAYMENT_CANCELED;
				case ORDER_PAYMENT_DENIED_BUYER:
					return NotificationKind.BUYER_ORDER_PAYMENT_DENIED;
				case ORDER_PAYMENT_EXPIRED_BUYER:
					return NotificationKind.BUYER_ORDER_PAYMENT_EXPIRED;
				case ORDER_PENDING_AUTHORIZATION_BUYER:
					return NotificationKind.BUYER_ORDER_PENDING_AUTHORIZATION;
				case ORDER_PENDING_BUYER:
					return NotificationKind.BUYER_ORDER_PENDING;
				case ORDER_PENDING_DELIVERY_DATA_BUYER:
					return NotificationKind.BUYER_ORDER_PENDING_DELIVERY_DATA;
				case ORDER_REALIZED_SELLER:
					return NotificationKind.BUYER_ORDER_PROCESSED_BY_SELLER;
				case ORDER_REJECTED_BY_SELLER:
					return NotificationKind.BUYER_ORDER_REJECTED_BY_SELLER;
				case SALE_PENDING_BUYER:
					return NotificationKind.BUYER_SALE_PENDING;
				case SALE_REJECTED_SELLER:
					return NotificationKind.BUYER_SALE_REJECTED_BY_SELLER;
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Seller types get the SELLER_ prefix with renames: ARTICLE_OUT_OF_STOCK becomes
	 * SELLER_AD_OUT_OF_STOCK, LOW_STOCK_QUANTITY becomes SELLER_AD_LOW_STOCK, and
	 * ORDER_REALIZED_BUYER becomes SELLER_ORDER_PROCESSED_BY_BUYER.
	 */
	public NotificationKind toNotificationKind(
			final MarketplaceSellerNotificationType type) {
		if (type != null) {
			switch (type) {
				case AD_AUTHORIZED:
					return NotificationKind.SELLER_AD_AUTHORIZED;
				case AD_EXPIRED:
					return NotificationKind.SELLER_AD_EXPIRED;
				case AD_QUESTION_CREATED:
					return NotificationKind.SELLER_AD_QUESTION_CREATED;
				case AD_REJECTED:
					return NotificationKind.SELLER_AD_REJECTED;
				case ARTICLE_OUT_OF_STOCK:
					return NotificationKind.SELLER_AD_OUT_OF_STOCK;
				case LOW_STOCK_QUANTITY:
					return NotificationKind.SELLER_AD_LOW_STOCK;
				case ORDER_CANCELED_SELLER:
					return NotificationKind.SELLER_ORDER_CANCELED;
				case ORDER_CREATED:
					return NotificationKind.SELLER_ORDER_CREATED;
				case ORDER_PAYMENT_CANCELED_SELLER:
					return NotificationKind.SELLER_ORDER_PAYMENT_CANCELED;
				case ORDER_PAYMENT_DENIED_SELLER:
					return NotificationKind.SELLER_ORDER_PAYMENT_DENIED;
				case ORDER_PAYMENT_EXPIRED_SELLER:
					return NotificationKind.SELLER_ORDER_PAYMENT_EXPIRED;
				case ORDER_PENDING_AUTHORIZATION_SELLER:
					return NotificationKind.SELLER_ORDER_PENDING_AUTHORIZATION;
				case ORDER_PENDING_DELIVERY_DATA_SELLER:
					return NotificationKind.SELLER_ORDER_PENDING_DELIVERY_DATA;
				case ORDER_REALIZED_BUYER:
					return NotificationKind.SELLER_ORDER_PROCESSED_BY_BUYER;
				case ORDER_REJECTED_BY_BUYER:
					return NotificationKind.SELLER_ORDER_REJECTED_BY_BUYER;
				case SALE_REALIZED_BUYER:
					return NotificationKind.SELLER_SALE_PROCESSED_BY_BUYER;
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Personal types get the PERSONAL_ prefix; null or unlisted constants return null like the
	 * other family mappings.
	 */
	public NotificationKind toNotificationKind(final PersonalNotificationType type) {
		if (type != null) {
			switch (type) {
				case BROKER_ASSIGNED:
					return NotificationKind.PERSONAL_BROKER_ASSIGNED;
				case BROKER_UNASSIGNED:
					return NotificationKind.PERSONAL_BROKER_UNASSIGNED;
				case MAX_SMS_PER_MONTH_REACHED:
					return NotificationKind.PERSONAL_MAX_SMS_PER_MONTH_REACHED;
				case NEW_TOKEN:
					return NotificationKind.PERSONAL_NEW_TOKEN;
				case NEW_TOKEN_PENDING_ACTIVATION:
					return NotificationKind.PERSONAL_NEW_TOKEN_PENDING_ACTIVATION;
				case PASSWORD_STATUS_CHANGED:
					return NotificationKind.PERSONAL_PASSWORD_STATUS_CHANGED;
				case TOKEN_STATUS_CHANGED:
					return NotificationKind.PERSONAL_TOKEN_STATUS_CHANGED;
				case USER_STATUS_CHANGED:
					return NotificationKind.PERSONAL_USER_STATUS_CHANGED;
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Builds what an edit screen needs: the header, the options that may be chosen and the current
	 * settings as a form. The header is built first and calls data.getUser(), so null data fails
	 * there before the type check below. Data that is neither admin nor user throws
	 * IllegalStateException, unlike toNotificationSettingsView, which tolerates it.
	 */
	public NotificationSettingsDataForEdit toNotificationSettingsDataForEdit(final NotificationSettingsData data) {
		final NotificationSettingsDataForEdit dataForEdit = newBaseNotificationSettings(NotificationSettingsDataForEdit.class, data);
		final NotificationSettingsDTO dto;
		if (data instanceof AdminNotificationSettingsData) {
			final AdminNotificationSettingsData adminData = (AdminNotificationSettingsData) data;
			dto = adminData.getNotificationSettings();
			// Options are appended to the lists the new instance returns, so these getters must
			// hand back mutable collections. Note the source names differ from the targets:
			// newPendingPayments fills authorizablePayments, and newUsers fills userGroups.
			CollectionHelper.orEmpty(adminData.getPayments()).stream().map(accountsApiHelper::toTransferType)
					.forEach(dataForEdit.getPayments()::add);
			CollectionHelper.orEmpty(adminData.getNewPendingPayments()).stream()
					.map(accountsApiHelper::toTransferType).forEach(dataForEdit.getAuthorizablePayments()::add);
			CollectionHelper.orEmpty(adminData.getExternalPayments()).stream().map(accountsApiHelper::toTransferType)
					.forEach(dataForEdit.getExternalPayments()::add);
			CollectionHelper.orEmpty(adminData.getVoucherConfigurations()).stream().map(apiHelper::toReference)
					.forEach(dataForEdit.getVoucherConfigurations()::add);
			CollectionHelper.orEmpty(adminData.getNewUsers()).stream().map(groupsApiHelper::toGroup)
					.forEach(dataForEdit.getUserGroups()::add);
			CollectionHelper.orEmpty(adminData.getMessageCategories()).stream().map(apiHelper::toReference)
					.forEach(dataForEdit.getMessageCategories()::add);
		} else 	if (data instanceof UserNotificationSettingsData) {
			final UserNotificationSettingsData userData = (UserNotificationSettingsData) data;
			dto = userData.getNotificationSettings();
			// For users, the selectable accounts are the account types that already have an
			// account notification entry in the current settings. getNotificationSettings() is
			// read without a null guard here, unlike the entry list.
			CollectionHelper.orEmpty(userData.getNotificationSettings().getAccountNotificationSettings()).stream()
					.map(AccountNotificationSettingsDTO::getAccountType).map(accountsApiHelper::toAccountType)
					.forEach(dataForEdit.getUserAccounts()::add);
		} else {
			throw new IllegalStateException("Unhandled data: " + data);
		}
		// Runs after the branch so that dto is set in both paths; toNotificationSettingsEdit
		// branches again on the DTO subtype to fill the admin or user fields.
		dataForEdit.setSettings(toNotificationSettingsEdit(dto));
		return dataForEdit;
	}

	/**
	 * Builds the read-only view: the shared header, then the fields for admin or user data via the
	 * matching fill overload. Data of any other subtype leaves notificationTypes null, which
	 * orEmpty turns into an empty list, so the view then carries only the header fields.
	 */
	public NotificationSettingsView toNotificationSettingsView(final NotificationSettingsData data) {
		final NotificationSettingsView view = newBaseNotificationSettings(NotificationSettingsView.class, data);
		List<NotificationTypeSettingsDTO> notificationTypes = null;
		if (data instanceof AdminNotificationSettingsData) {
			notificationTypes = fill((AdminNotificationSettingsData)data, view);
		} else if (data instanceof UserNotificationSettingsData) {
			notificationTypes = fill((UserNotificationSettingsData) data, view);
		}
		// Each type setting becomes one kind/mediums entry; a type with no REST mapping produces
		// an entry whose kind is null.
		CollectionHelper.orEmpty(notificationTypes).stream().map(this::toNotificationKindMediums).forEach(view.getNotifications()::add);
		return view;
	}

	/**
	 * Reverse of the toNotificationKind overloads: strips the family prefix and returns the
	 * constant from the right enum family. For example, ADMIN_EXTERNAL_PAYMENT_EXPIRED gives
	 * AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED, while ACCOUNT_EXTERNAL_PAYMENT_EXPIRED gives
	 * AccountNotificationType.EXTERNAL_PAYMENT_EXPIRED. Renamed marketplace kinds map back to
	 * their original names. Cases follow the REST enum's alphabetical order, so the families are
	 * interleaved.
	 */
	public INotificationType toNotificationType(final NotificationKind kind) {
		if (kind != null) {
			switch (kind) {
				case ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS:
					return AccountNotificationType.ALL_NON_SMS_PERFORMED_PAYMENTS;
				case ACCOUNT_AUTHORIZED_PAYMENT_CANCELED:
					return AccountNotificationType.AUTHORIZED_PAYMENT_CANCELED;
				case ACCOUNT_AUTHORIZED_PAYMENT_DENIED:
					return AccountNotificationType.AUTHORIZED_PAYMENT_DENIED;
				case ACCOUNT_AUTHORIZED_PAYMENT_EXPIRED:
					return AccountNotificationType.AUTHORIZED_PAYMENT_EXPIRED;
				case ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED:
					return AccountNotificationType.AUTHORIZED_PAYMENT_SUCCEEDED;
				case ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
					return AccountNotificationType.BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE;
				case ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
					return AccountNotificationType.BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED;
				case ACCOUNT_BOUGHT_VOUCHERS_EXPIRED:
					return AccountNotificationType.BOUGHT_VOUCHERS_EXPIRED;
				case ACCOUNT_EXTERNAL_PAYMENT_EXPIRED:
					return AccountNotificationType.EXTERNAL_PAYMENT_EXPIRED;
				case ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED:
					return AccountNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED;
				case ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED:
					return AccountNotificationType.EXTERNAL_PAYMENT_RECEIVED_FAILED;
				case ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED:
					return AccountNotificationType.INCOMING_RECURRING_PAYMENT_CANCELED;
				case ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED:
					return AccountNotificationType.INCOMING_RECURRING_PAYMENT_FAILED;
				case ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED:
					return AccountNotificationType.INCOMING_RECURRING_PAYMENT_RECEIVED;
				case ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED:
					return AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_CANCELED;
				case ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED:
					return AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_FAILED;
				case ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED:
					return AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_RECEIVED;
				case ACCOUNT_LIMIT_CHANGE:
					return AccountNotificationType.LIMIT_CHANGE;
				case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
					return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING;
				case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
					return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_CANCELED;
				case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED:
					return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_DENIED;
				case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_EXPIRED:
					return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_EXPIRED;
				case ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
					return AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED;
				case ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
					return AccountNotificationType.OPERATOR_PAYMENT_AWAITING_AUTHORIZATION;
				case ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION:
					return AccountNotificationType.PAYMENT_AWAITING_AUTHORIZATION;
				case ACCOUNT_PAYMENT_RECEIVED:
					return AccountNotificationType.PAYMENT_RECEIVED;
				case ACCOUNT_PAYMENT_REQUEST_CANCELED:
					return AccountNotificationType.PAYMENT_REQUEST_CANCELED;
				case ACCOUNT_PAYMENT_REQUEST_DENIED:
					return AccountNotificationType.PAYMENT_REQUEST_DENIED;
				case ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
					return AccountNotificationType.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
				case ACCOUNT_PAYMENT_REQUEST_EXPIRED:
					return AccountNotificationType.PAYMENT_REQUEST_EXPIRED;
				case ACCOUNT_PAYMENT_REQUEST_PROCESSED:
					return AccountNotificationType.PAYMENT_REQUEST_PROCESSED;
				case ACCOUNT_PAYMENT_REQUEST_RECEIVED:
					return AccountNotificationType.PAYMENT_REQUEST_RECEIVED;
				case ACCOUNT_RECURRING_PAYMENT_FAILED:
					return AccountNotificationType.RECURRING_PAYMENT_FAILED;
				case ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
					return AccountNotificationType.RECURRING_PAYMENT_OCCURRENCE_PROCESSED;
				case ACCOUNT_SCHEDULED_PAYMENT_FAILED:
					return AccountNotificationType.SCHEDULED_PAYMENT_FAILED;
				case ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
					return AccountNotificationType.SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED;
				case ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED:
					return AccountNotificationType.SCHEDULED_PAYMENT_REQUEST_FAILED;
				case ACCOUNT_SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
					return AccountNotificationType.SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
				case ACCOUNT_SMS_PERFORMED_PAYMENT:
					return AccountNotificationType.SMS_PERFORMED_PAYMENT;
				case ACCOUNT_TICKET_WEBHOOK_FAILED:
					return AccountNotificationType.TICKET_WEBHOOK_FAILED;
				case ADMIN_AD_PENDING_AUTHORIZATION:
					return AdminNotificationType.AD_PENDING_AUTHORIZATION;
				case ADMIN_APPLICATION_ERROR:
					return AdminNotificationType.APPLICATION_ERROR;
				case ADMIN_EXTERNAL_PAYMENT_EXPIRED:
					return AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED;
				case ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED:
					return AdminNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED;
				case ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
					return AdminNotificationType.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
				case ADMIN_GENERATED_VOUCHERS_EXPIRED:
					return AdminNotificationType.GENERATED_VOUCHERS_EXPIRED;
				case ADMIN_NETWORK_CREATED:
					return AdminNotificationType.NETWORK_CREATED;
				case ADMIN_PAYMENT_AWAITING_AUTHORIZATION:
					return AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION;
				case ADMIN_PAYMENT_PERFORMED:
					return AdminNotificationType.PAYMENT_PERFORMED;
				case ADMIN_SYSTEM_ALERT:
					return AdminNotificationType.SYSTEM_ALERT;
				case ADMIN_USER_ALERT:
					return AdminNotificationType.USER_ALERT;
				case ADMIN_USER_IMPORT_REGISTRATION:
					return AdminNotificationType.USER_IMPORT_REGISTRATION;
				case ADMIN_USER_REGISTRATION:
					return AdminNotificationType.USER_REGISTRATION;
				case ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE:
					return AdminNotificationType.VOUCHER_BUYING_ABOUT_TO_EXPIRE;
				case BROKERING_AD_PENDING_AUTHORIZATION:
					return BrokeringNotificationType.AD_PENDING_AUTHORIZATION;
				case BROKERING_MEMBER_ASSIGNED:
					return BrokeringNotificationType.MEMBER_ASSIGNED;
				case BROKERING_MEMBER_UNASSIGNED:
					return BrokeringNotificationType.MEMBER_UNASSIGNED;
				case BUYER_AD_INTEREST_NOTIFICATION:
					return MarketplaceBuyerNotificationType.AD_INTEREST_NOTIFICATION;
				case BUYER_AD_QUESTION_ANSWERED:
					return MarketplaceBuyerNotificationType.AD_QUESTION_ANSWERED;
				case BUYER_ORDER_CANCELED:
					return MarketplaceBuyerNotificationType.ORDER_CANCELED_BUYER;
				case BUYER_ORDER_PAYMENT_CANCELED:
					return MarketplaceBuyerNotificationType.ORDER_PAYMENT_CANCELED_BUYER;
				case BUYER_ORDER_PAYMENT_DENIED:
					return MarketplaceBuyerNotificationType.ORDER_PAYMENT_DENIED_BUYER;
				case BUYER_ORDER_PAYMENT_EXPIRED:
					return MarketplaceBuyerNotificationType.ORDER_PAYMENT_EXPIRED_BUYER;
				case BUYER_ORDER_PENDING:
					return MarketplaceBuyerNotificationType.ORDER_PENDING_BUYER;
				case BUYER_ORDER_PENDING_AUTHORIZATION:
					return MarketplaceBuyerNotificationType.ORDER_PENDING_AUTHORIZATION_BUYER;
				case BUYER_ORDER_PENDING_DELIVERY_DATA:
					return MarketplaceBuyerNotificationType.ORDER_PENDING_DELIVERY_DATA_BUYER;
				case BUYER_ORDER_PROCESSED_BY_SELLER:
					return MarketplaceBuyerNotificationType.ORDER_REALIZED_SELLER;
				case BUYER_ORDER_REJECTED_BY_SELLER:
					return MarketplaceBuyerNotificationType.ORDER_REJECTED_BY_SELLER;
				case BUYER_SALE_PENDING:
					return MarketplaceBuyerNotificationType.SALE_PENDING_BUYER;
				case BUYER_SALE_REJECTED_BY_SELLER:
					return MarketplaceBuyerNotificationType.SALE_REJECTED_SELLER;
				case FEEDBACK_CHANGED:
					return FeedbackAndReferenceNotificationType.FEEDBACK_CHANGED;
				case FEEDBACK_CREATED:
					return FeedbackAndReferenceNotificationType.FEEDBACK_CREATED;
				case FEEDBACK_EXPIRATION_REMINDER:
					return FeedbackAndReferenceNotificationType.FEEDBACK_EXPIRATION_REMINDER;
				case FEEDBACK_OPTIONAL:
					return FeedbackAndReferenceNotificationType.FEEDBACK_OPTIONAL;
				case FEEDBACK_REPLY_CREATED:
					return FeedbackAndReferenceNotificationType.FEEDBACK_REPLY_CREATED;
				case FEEDBACK_REQUIRED:
					return FeedbackAndReferenceNotificationType.FEEDBACK_REQUIRED;
				case PERSONAL_BROKER_ASSIGNED:
					return PersonalNotificationType.BROKER_ASSIGNED;
				case PERSONAL_BROKER_UNASSIGNED:
					return PersonalNotificationType.BROKER_UNASSIGNED;
				case PERSONAL_MAX_SMS_PER_MONTH_REACHED:
					return PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED;
				case PERSONAL_NEW_TOKEN:
					return PersonalNotificationType.NEW_TOKEN;
				case PERSONAL_NEW_TOKEN_PENDING_ACTIVATION:
					return PersonalNotificationType.NEW_TOKEN_PENDING_ACTIVATION;
				case PERSONAL_PASSWORD_STATUS_CHANGED:
					return PersonalNotificationType.PASSWORD_STATUS_CHANGED;
				case PERSONAL_TOKEN_STATUS_CHANGED:
					return PersonalNotificationType.TOKEN_STATUS_CHANGED;
				case PERSONAL_USER_STATUS_CHANGED:
					return PersonalNotificationType.USER_STATUS_CHANGED;
				case REFERENCE_CHANGED:
					return FeedbackAndReferenceNotificationType.REFERENCE_CHANGED;
				case REFERENCE_CREATED:
					return FeedbackAndReferenceNotificationType.REFERENCE_CREATED;
				case SELLER_AD_AUTHORIZED:
					return MarketplaceSellerNotificationType.AD_AUTHORIZED;
				case SELLER_AD_EXPIRED:
					return MarketplaceSellerNotificationType.AD_EXPIRED;
				case SELLER_AD_LOW_STOCK:
					return MarketplaceSellerNotificationType.LOW_STOCK_QUANTITY;
				case SELLER_AD_OUT_OF_STOCK:
					return MarketplaceSellerNotificationType.ARTICLE_OUT_OF_STOCK;
				case SELLER_AD_QUESTION_CREATED:
					return MarketplaceSellerNotificationType.AD_QUESTION_CREATED;
				case SELLER_AD_REJECTED:
					return MarketplaceSellerNotificationType.AD_REJECTED;
				case SELLER_ORDER_CANCELED:
					return MarketplaceSellerNotificationType.ORDER_CANCELED_SELLER;
				case SELLER_ORDER_CREATED:
					return MarketplaceSellerNotificationType.ORDER_CREATED;
				case SELLER_ORDER_PAYMENT_CANCELED:
					return MarketplaceSellerNotificationType.ORDER_PAYMENT_CANCELED_SELLER;
				case SELLER_ORDER_PAYMENT_DENIED:
					return MarketplaceSellerNotificationType.ORDER_PAYMENT_DENIED_SELLER;
				case SELLER_ORDER_PAYMENT_EXPIRED:
					return MarketplaceSellerNotificationType.ORDER_PAYMENT_EXPIRED_SELLER;
				case SELLER_ORDER_PENDING_AUTHORIZATION:
					return MarketplaceSellerNotificationType.ORDER_PENDING_AUTHORIZATION_SELLER;
				case SELLER_ORDER_PENDING_DELIVERY_DATA:
					return MarketplaceSellerNotificationType.ORDER_PENDING_DELIVERY_DATA_SELLER;
				case SELLER_ORDER_PROCESSED_BY_BUYER:
					return MarketplaceSellerNotificationType.ORDER_REALIZED_BUYER;
				case SELLER_ORDER_REJECTED_BY_BUYER:
					return MarketplaceSellerNotificationType.ORDER_REJECTED_BY_BUYER;
				case SELLER_SALE_PROCESSED_BY_BUYER:
					return MarketplaceSellerNotificationType.SALE_REALIZED_BUYER;
				// A null kind, or a kind with no case, returns null; that null is stored as the
				// DTO type by toNotificationTypeSettingsDTO.
				default:
				// Keep going
			}
		}
		return null;
	}

	/**
	 * Builds the user DTO from the edit form, with the user given as a string that
	 * newNotificationSettingsDTO turns into a VO. Account settings come from a map keyed by
	 * account type string; a null map yields an empty list. The list order follows the map's
	 * iteration order.
	 */
	public UserNotificationSettingsDTO toUserNotificationSettingsDTO(final String user,
			final NotificationSettingsEdit edit) {
		final UserNotificationSettingsDTO dto = newNotificationSettingsDTO(UserNotificationSettingsDTO.class, user, edit);
		// Boolean.TRUE.equals turns a missing flag into false instead of failing on unboxing null.
		dto.setFwdMessageToEmail(Boolean.TRUE.equals(edit.getForwardMessages()));
		dto.setAccountNotificationSettings(CollectionHelper.orEmpty(edit.getUserAccounts()).entrySet()
				.stream().map(this::toAccountNotificationSettingsDTO).collect(Collectors.toList()));
		return dto;
	}

	/**
	 * Copies every admin-only list from the DTO into the view by appending, so the view's lists
	 * must start out non-null. It returns the type settings for the caller to convert into
	 * kind/mediums entries.
	 */
	private List<NotificationTypeSettingsDTO> fill(final AdminNotificationSettingsData data, final NotificationSettingsView view) {
		final AdminNotificationSettingsDTO dto = data.getNotificationSettings();
		CollectionHelper.orEmpty(dto.getAuthorizablePayments()).stream().map(accountsApiHelper::toTransferType)
			.forEach(view.getAuthorizablePayments()::add);
		CollectionHelper.orEmpty(dto.getExternalPaymentsExpired()).stream().map(accountsApiHelper::toTransferType)
			.forEach(view.getExternalPaymentsExpired()::add);
		CollectionHelper.orEmpty(dto.getExternalPaymentsFailed()).stream().map(accountsApiHelper::toTransferType)
			.forEach(view.getExternalPaymentsFailed()::add);
		CollectionHelper.orEmpty(dto.getFwdMessageCategoriesToEmail()).stream().map(apiHelper::toReference)
			.forEach(view.getForwardMessageCategories()::add);
		CollectionHelper.orEmpty(dto.getPayments()).stream().map(accountsApiHelper::toTransferType)
			.forEach(view.getPayments()::add);
		CollectionHelper.orEmpty(dto.getSystemAlerts()).stream().map(alertsApiHelper::toSystemAlertTypeEnum)
			.forEach(view.getSystemAlerts()::add);
		CollectionHelper.orEmpty(dto.getUserAlerts()).stream().map(alertsApiHelper::toUserAlertTypeEnum)
			.forEach(view.getUserAlerts()::add);
		CollectionHelper.orEmpty(dto.getUserGroups()).stream().map(groupsApiHelper::toGroup).forEach(view.getUserGroups()::add);
		CollectionHelper.orEmpty(dto.getVoucherConfigurations()).stream().map(apiHelper::toReference)
			.forEach(view.getVoucherConfigurations()::add);
		CollectionHelper.orEmpty(dto.getVoucherConfigurationsBuying()).stream().map(apiHelper::toReference)
			.forEach(view.getVoucherConfigurationsBuying()::add);
		// The user-only account section is set to null for admin data, mirroring how the user
		// overload nulls the admin-only fields.
		view.setUserAccounts(null);
		return dto.getNotificationTypeSettings();
	}

	/**
	 * Fills the user account entries and returns the type settings for the caller to convert. It
	 * must run on a freshly built view, because it appends to getUserAccounts().
	 */
	private List<NotificationTypeSettingsDTO> fill(final UserNotificationSettingsData data, final NotificationSettingsView view) {
		final UserNotificationSettingsDTO dto = data.getNotificationSettings();
		CollectionHelper.orEmpty(dto.getAccountNotificationSettings()).stream().map(this::toAccountNotificationSettingsView)
			.forEach(view.getUserAccounts()::add);
		// Nulls exactly the ten fields that the admin overload of fill populates, so a user view
		// carries none of the admin lists.
		view.setPayments(null);
		view.setAuthorizablePayments(null);
		view.setExternalPaymentsFailed(null);
		view.setExternalPaymentsExpired(null);
		view.setVoucherConfigurations(null);
		view.setVoucherConfigurationsBuying(null);
		view.setUserGroups(null);
		view.setSystemAlerts(null);
		view.setUserAlerts(null);
		view.setForwardMessageCategories(null);
		return dto.getNotificationTypeSettings();
	}

	/**
	 * Shared by the edit-form map values (AccountNotificationSettings) and the view entries
	 * (AccountNotificationSettingsView). For that reason it copies only the payment amount range,
	 * and callers add anything else, such as the account type in the view.
	 */
	private <AS extends AccountNotificationSettings> AS newAccountNotificationSettings(final Class<AS> type,
			final AccountNotificationSettingsDTO dto) {
		final AS as = ClassHelper.instantiate(type);
		as.setPaymentAmount(apiHelper.toDecimalRange(dto.getPaymentAmount()));
		return as;
	}

	/**
	 * Fills the header fields common to the view and the edit data: owner, role, permission flags
	 * and SMS quota. For example, currentSmsCount 3 with maxSmsPerMonth 10 is shown as
	 * smsCountThisMonth 3 and maxSmsPerMonth 10.
	 */
	private <NS extends BaseNotificationSettings> NS newBaseNotificationSettings(final Class<NS> type,
			final NotificationSettingsData data) {
		final NS ns = ClassHelper.instantiate(type);
		ns.setUser(usersApiHelper.toUser(data.getUser()));
		ns.setRole(authApiHelper.toRoleEnum(data.getRole()));
		ns.setCanEdit(data.isCanManage());
		// Editable is read back from canEdit after it is set, so both flags always carry the same
		// value taken from isCanManage.
		ns.setEditable(ns.getCanEdit());
		ns.setEmailAllowed(data.isEmailAllowed());
		ns.setSmsAllowed(data.isSmsAllowed());
		ns.setSmsCountThisMonth(data.getCurrentSmsCount());
		ns.setMaxSmsPerMonth(data.getMaxSmsPerMonth());
		// The forwarding flags exist only for user data; for admin data they stay as
		// ClassHelper.instantiate leaves them.
		if (data instanceof UserNotificationSettingsData) {
			final UserNotificationSettingsData userData = (UserNotificationSettingsData) data;
			final UserNotificationSettingsDTO dto = userData.getNotificationSettings();
			ns.setForwardMessages(dto.isFwdMessageToEmail());
			ns.setForwardMessagesAllowed(userData.isForwardAllowed());
		}
		return ns;
	}

	/**
	 * Common part of both write paths. It creates the requested DTO subtype and copies the version
	 * from the form. The user string is parsed into a BasicUserVO, and each submitted kind/mediums
	 * entry is converted into a type setting, with a null notifications list giving an empty list.
	 */
	private <DTO extends NotificationSettingsDTO> DTO newNotificationSettingsDTO(final Class<DTO> type,
			final String user, final NotificationSettingsEdit edit) {
		final DTO dto = ClassHelper.instantiate(type);
		dto.setVersion(edit.getVersion());
		dto.setUser(ModelHelper.voFromString(BasicUserVO.class, user));
		dto.setNotificationTypeSettings(CollectionHelper.orEmpty(edit.getNotifications())
				.stream().map(this::toNotificationTypeSettingsDTO).collect(Collectors.toList()));
		return dto;
	}

	/**
	 * Turns one map entry from the user edit form into a DTO. The key is parsed as an
	 * AccountTypeWithCurrencyVO, which matches how toNotificationSettingsEdit writes it with
	 * internalNameOrId. A null value still yields a DTO with the account type set and no payment
	 * amount.
	 */
	private AccountNotificationSettingsDTO toAccountNotificationSettingsDTO(
			final Map.Entry<String, AccountNotificationSettings> entry) {
		final AccountNotificationSettings settings = entry.getValue();
		final AccountNotificationSettingsDTO dto = new AccountNotificationSettingsDTO();
		dto.setAccountType(ModelHelper.voFromString(AccountTypeWithCurrencyVO.class, entry.getKey()));
		if (settings != null) {
			dto.setPaymentAmount(apiHelper.toDecimalRangeDTO(settings.getPaymentAmount()));
		}
		return dto;
	}

	/**
	 * A view entry is the shared payment amount from newAccountNotificationSettings plus the
	 * account type converted for REST output.
	 */
	private AccountNotificationSettingsView toAccountNotificationSettingsView(
			final AccountNotificationSettingsDTO dto) {
		final AccountNotificationSettingsView view = newAccountNotificationSettings(AccountNotificationSettingsView.class,
				dto);
			view.setAccountType(accountsApiHelper.toAccountType(dto.getAccountType()));
			return view;
	}

	/**
	 * The type is cast to INotificationType so that the dispatching overload resolves the family
	 * at run time; a type of any other class would throw ClassCastException. The medium flags are
	 * copied as they are, whereas the write path turns null flags into false.
	 */
	private NotificationKindMediums toNotificationKindMediums(final NotificationTypeSettingsDTO dto) {
		final NotificationKindMediums mediums = new NotificationKindMediums();
		mediums.setKind(toNotificationKind((INotificationType)dto.getType()));
		mediums.setInternal(dto.getNotifyByInternal());
		mediums.setEmail(dto.getNotifyByEmail());
		mediums.setSms(dto.getNotifyBySms());
		return mediums;
	}

	/**
	 * Builds the current state as an edit form. References are written as internalNameOrId
	 * strings, the same form that the write methods parse back with voFromString, so an unchanged
	 * form can be submitted as is. For a DTO that is neither user nor admin, only the version and
	 * notifications are filled.
	 */
	private NotificationSettingsEdit toNotificationSettingsEdit(final NotificationSettingsDTO dto) {
		final NotificationSettingsEdit edit = new NotificationSettingsEdit();
		edit.setVersion(dto.getVersion());
		CollectionHelper.orEmpty(dto.getNotificationTypeSettings()).stream().map(this::toNotificationKindMediums)
			.forEach(edit.getNotifications()::add);
		if (dto instanceof UserNotificationSettingsDTO) {
			final UserNotificationSettingsDTO userDTO = (UserNotificationSettingsDTO) dto;
			edit.setForwardMessages(userDTO.isFwdMessageToEmail());
			// Account entries are keyed by the account type's internal name or id; two entries
			// producing the same key leave only the last one in the map, because put overwrites.
			CollectionHelper.orEmpty(userDTO.getAccountNotificationSettings()).forEach(a -> {
				final String key = ModelHelper.internalNameOrId(a.getAccountType());
				edit.getUserAccounts().put(key, newAccountNotificationSettings(AccountNotificationSettings.class, a));
			});
		} else if (dto instanceof AdminNotificationSettingsDTO) {
			final AdminNotificationSettingsDTO adminDTO = (AdminNotificationSettingsDTO) dto;
			CollectionHelper.orEmpty(adminDTO.getAuthorizablePayments()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getAuthorizablePayments()::add);
			CollectionHelper.orEmpty(adminDTO.getExternalPaymentsExpired()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getExternalPaymentsExpired()::add);
			CollectionHelper.orEmpty(adminDTO.getExternalPaymentsFailed()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getExternalPaymentsFailed()::add);
			CollectionHelper.orEmpty(adminDTO.getFwdMessageCategoriesToEmail()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getForwardMessageCategories()::add);
			CollectionHelper.orEmpty(adminDTO.getPayments()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getPayments()::add);
			// Alert types go through the same *Enum converters as the view, not through
			// internalNameOrId, and are read back by the non-Enum converters on save.
			CollectionHelper.orEmpty(adminDTO.getSystemAlerts()).stream().map(alertsApiHelper::toSystemAlertTypeEnum)
				.forEach(edit.getSystemAlerts()::add);
			CollectionHelper.orEmpty(adminDTO.getUserAlerts()).stream().map(alertsApiHelper::toUserAlertTypeEnum)
				.forEach(edit.getUserAlerts()::add);
			CollectionHelper.orEmpty(adminDTO.getUserGroups()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getUserGroups()::add);
			CollectionHelper.orEmpty(adminDTO.getVoucherConfigurations()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getVoucherConfigurations()::add);
			CollectionHelper.orEmpty(adminDTO.getVoucherConfigurationsBuying()).stream()
				.map(ModelHelper::internalNameOrId).forEach(edit.getVoucherConfigurationsBuying()::add);
		}
		return edit;
	}

	/**
	 * Converts one submitted kind/mediums entry. Each missing medium flag becomes false, so an
	 * entry with only email true saves as internal false, email true and SMS false. A null or
	 * unmapped kind leaves the type null.
	 */
	private NotificationTypeSettingsDTO toNotificationTypeSettingsDTO(final NotificationKindMediums input) {
		final NotificationTypeSettingsDTO dto = new NotificationTypeSettingsDTO();
		dto.setType(toNotificationType(input.getKind()));
		dto.setNotifyByInternal(Boolean.TRUE.equals(input.getInternal()));
		dto.setNotifyByEmail(Boolean.TRUE.equals(input.getEmail()));
		dto.setNotifyBySms(Boolean.TRUE.equals(input.getSms()));
		return dto;
	}
}
