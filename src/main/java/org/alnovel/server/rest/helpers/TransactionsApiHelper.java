/*
 * Converts between the banking model's transaction objects and the REST API model types, in both
 * directions. API filters become a TransactionQuery in toTransactionQuery, and
 * toTransactionQueryFilters does the reverse. Model VOs and data holders become Transaction,
 * TransactionView, TransactionResult or DataForTransaction objects. Nested users, accounts,
 * transfer types, tickets, groups and previews are handed to the injected sibling helpers. The
 * many enum mappers are plain switches that return null for null input and for any constant they
 * do not list, and the larger converters reuse them. Besides the injected helpers the component
 * holds no state, so its public methods need no particular call order.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentTypeData;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.ChargebackVO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceVO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionSubjects;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AccountKind;
import org.alnovel.server.rest.model.Authorization;
import org.alnovel.server.rest.model.AuthorizationLevelData;
import org.alnovel.server.rest.model.AuthorizationPermissions;
import org.alnovel.server.rest.model.AuthorizationStatusEnum;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.ExternalPaymentStatusEnum;
import org.alnovel.server.rest.model.IdentificationMethodEnum;
import org.alnovel.server.rest.model.InternalTransactionPreview;
import org.alnovel.server.rest.model.MaturityPolicyEnum;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentRequestPermissions;
import org.alnovel.server.rest.model.PaymentRequestStatusEnum;
import org.alnovel.server.rest.model.PerformInternalTransaction;
import org.alnovel.server.rest.model.PerformTransaction;
import org.alnovel.server.rest.model.RecurringPaymentOccurrence;
import org.alnovel.server.rest.model.RecurringPaymentOccurrenceStatusEnum;
import org.alnovel.server.rest.model.RecurringPaymentStatusEnum;
import org.alnovel.server.rest.model.ScheduledPaymentInstallment;
import org.alnovel.server.rest.model.ScheduledPaymentInstallmentStatusEnum;
import org.alnovel.server.rest.model.ScheduledPaymentStatusEnum;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.rest.model.TransactionDataForSearch;
import org.alnovel.server.rest.model.TransactionKind;
import org.alnovel.server.rest.model.TransactionPreview;
import org.alnovel.server.rest.model.TransactionQueryFilters;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.TransactionSubjectsEnum;
import org.alnovel.server.rest.model.TransactionTypeData;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Spring-managed component whose only fields are the autowired helpers below; each one converts
 * one family of nested objects for the methods of this class.
 */
@Component
public class TransactionsApiHelper {

	/**
	 * Generic conversions used throughout: entity, query and filter creation, references, amounts,
	 * ids, custom field values, date periods and API URIs.
	 */
	@Autowired
	private ApiHelper apiHelper;
	/**
	 * Converts user VOs to API users for the by, from, to, related, operator, broker and
	 * allowed-user fields.
	 */
	@Autowired
	private UsersApiHelper usersApiHelper;
	/**
	 * Supplies the password inputs and principal type inputs placed on form data, views and
	 * previews.
	 */
	@Autowired
	private AuthApiHelper authApiHelper;
	/**
	 * Maps transfer directions both ways and builds the transfer and transfer view objects for
	 * payment data and chargebacks.
	 */
	@Autowired
	private TransfersApiHelper transfersApiHelper;
	/**
	 * Converts account owners to kinds and users, and converts transfer types, currencies and
	 * accounts; it also builds the subject identifier for internal transactions.
	 */
	@Autowired
	private AccountsApiHelper accountsApiHelper;
	/**
	 * Maps ticket statuses both ways, for query filters and for ticket views.
	 */
	@Autowired
	private TicketsApiHelper ticketsApiHelper;
	/**
	 * Used only to convert the managed groups of the search data.
	 */
	@Autowired
	private GroupsApiHelper groupsApiHelper;
	/**
	 * Used only to build the payment preview embedded in ticket views.
	 */
	@Autowired
	private PaymentsApiHelper paymentsApiHelper;

	/**
	 * This key goes into the Location URI of transaction responses. It is the transaction number
	 * when one is set; otherwise it falls back to ApiHelper.toId of the numeric id. For example, a
	 * VO with no number and id 42 yields ApiHelper.toId(42).
	 */
	public String getKey(final TransactionVO vo) {
		String key = vo.getTransactionNumber();
		if (key == null) {
			key = ApiHelper.toId(vo.getId());
		}
		return key;
	}

	/**
	 * Converts one authorization record into its API form. Null input yields null, so it can be
	 * mapped over the authorization list in toTransactionView without any filtering.
	 */
	public Authorization toAuthorization(final TransactionAuthorizationVO vo) {
		if (vo == null) {
			return null;
		}
		final Authorization auth = apiHelper.newEntity(Authorization.class, vo);
		auth.setBy(usersApiHelper.toUser(vo.getBy()));
		auth.setDate(vo.getDate());
		auth.setLevel(vo.getLevelNumber());
		auth.setComments(vo.getComments());
		return auth;
	}

	/**
	 * Model authorization status to API enum. The four states map one to one, and null or any
	 * unlisted constant yields null.
	 */
	public AuthorizationStatusEnum toAuthorizationStatusEnum(final TransactionAuthorizationStatus authorizationStatus) {
		if (authorizationStatus != null) {
			switch (authorizationStatus) {
				case PENDING_AUTHORIZATION:
					return AuthorizationStatusEnum.PENDING;
				case AUTHORIZATION_CANCELED:
					return AuthorizationStatusEnum.CANCELED;
				case AUTHORIZATION_DENIED:
					return AuthorizationStatusEnum.DENIED;
				case AUTHORIZED:
					return AuthorizationStatusEnum.AUTHORIZED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Form data for creating a ticket. Payment types and accounts are read through orEmpty, so a
	 * null source list just leaves the result list empty. The type data goes through
	 * toTransactionTypeData, which returns null for null.
	 */
	public DataForTransaction toDataForTransaction(final CreateTicketData data) {
		final DataForTransaction result = new DataForTransaction();
		CollectionHelper.orEmpty(data.getPaymentTypes()).stream()
				.map(item -> accountsApiHelper.toTransferTypeWithCurrency(item))
				.forEach(item -> result.getPaymentTypes().add(item));
		CollectionHelper.orEmpty(data.getAccounts()).stream()
				.map(item -> accountsApiHelper.toAccountWithStatus(item))
				.forEach(item -> result.getAccounts().add(item));
		result.setPaymentTypeData(toTransactionTypeData(data.getPaymentTypeData()));

		return result;
	}

	/**
	 * Form data for paying an owner. When the argument is a PerformPaymentData, the source
	 * accounts and the from owner are added as well. When no destination is fixed, the recipient
	 * selection options are also added. A fixed destination removes principal types, and an empty
	 * allowed-user list is nulled at the end.
	 */
	public DataForTransaction toDataForTransaction(
			final PerformPaymentToOwnerData data) {
		final DataForTransaction result = new DataForTransaction();
		// The destination may be absent; the kind and user are derived from whatever data.getTo()
		// holds.
		result.setToKind(accountsApiHelper.toAccountKind(data.getTo()));
		result.setToUser(accountsApiHelper.toUser(data.getTo()));
		CollectionHelper.orEmpty(data.getPaymentTypes()).stream()
				.map(item -> accountsApiHelper.toTransferTypeWithCurrency(item))
				.forEach(item -> result.getPaymentTypes().add(item));
		result.setPaymentTypeData(toTransactionTypeData(data.getPaymentTypeData()));
		// Narrowing once here lets the later blocks test pData for null instead of repeating the
		// instanceof check.
		final PerformPaymentData pData = data instanceof PerformPaymentData ? (PerformPaymentData) data
				: null;
		if (pData != null) {
			CollectionHelper.orEmpty(pData.getAccounts()).stream()
					.map(item -> accountsApiHelper.toAccountWithStatus(item))
					.forEach(item -> result.getAccounts().add(item));
			result.setFromKind(accountsApiHelper.toAccountKind(pData.getFrom()));
			result.setFromUser(accountsApiHelper.toUser(pData.getFrom()));
			// With no fixed destination the recipient still has to be chosen. This branch copies
			// the autocomplete and contacts flags and the list of users that may be picked.
			if (pData.getTo() == null) {
				result.setAllowAutocomplete(pData.isAllowAutocomplete());
				result.setAllowContacts(pData.isAllowContacts());
				CollectionHelper.orEmpty(pData.getAllowedUsers()).stream()
						.map(item -> usersApiHelper.toUser(item))
						.forEach(item -> result.getAllowedUsers().add(item));
			}
		}
		// A fixed destination clears principal types to null. Otherwise they are copied, together
		// with the default principal type and id method, only when the perform data actually has a
		// principal type list.
		if (data.getTo() != null) {
			result.setPrincipalTypes(null);
		} else if (pData != null && pData.getPrincipalTypes() != null) {
			CollectionHelper.orEmpty(pData.getPrincipalTypes()).stream()
					.map(item -> authApiHelper.toPrincipalTypeInput(item))
					.forEach(item -> result.getPrincipalTypes().add(item));
			result.setDefaultPrincipalType(ModelHelper.internalNameOrId(pData.getDefaultPrincipalType()));
			result.setDefaultIdMethod(toIdentificationMethodEnum(pData.getDefaultIdMethod()));
		}
		// The result holds null instead of an empty list whenever no allowed user was added. That
		// covers a plain PerformPaymentToOwnerData, a fixed destination, and an empty source list.
		if (CollectionHelper.isEmpty(result.getAllowedUsers())) {
			result.setAllowedUsers(null);
		}
		return result;
	}

	/**
	 * Form data for receiving a payment. Unlike the perform variant, the selection flags,
	 * principal types and identification defaults are copied unconditionally, and no payment type
	 * data is set.
	 */
	public DataForTransaction toDataForTransaction(
			final ReceivePaymentData data) {
		final DataForTransaction result = new DataForTransaction();
		CollectionHelper.orEmpty(data.getPaymentTypes()).stream()
				.map(item -> accountsApiHelper.toTransferTypeWithCurrency(item))
				.forEach(item -> result.getPaymentTypes().add(item));
		CollectionHelper.orEmpty(data.getAccounts()).stream()
				.map(item -> accountsApiHelper.toAccountWithStatus(item))
				.forEach(item -> result.getAccounts().add(item));
		result.setAllowAutocomplete(data.isAllowAutocomplete());
		result.setAllowContacts(data.isAllowContacts());
		CollectionHelper.orEmpty(data.getPrincipalTypes()).stream()
				.map(item -> authApiHelper.toPrincipalTypeInput(item))
				.forEach(item -> result.getPrincipalTypes().add(item));
		result.setDefaultPrincipalType(ModelHelper.internalNameOrId(data.getDefaultPrincipalType()));
		result.setDefaultIdMethod(toIdentificationMethodEnum(data.getDefaultIdMethod()));
		return result;
	}

	/**
	 * Here the paying side is always a user, so the from kind is fixed to USER and the from user
	 * is converted directly.
	 */
	public DataForTransaction toDataForTransaction(
			final ReceivePaymentFromUserData data) {
		final DataForTransaction result = new DataForTransaction();
		result.setFromKind(AccountKind.USER);
		result.setFromUser(usersApiHelper.toUser(data.getFrom()));
		CollectionHelper.orEmpty(data.getPaymentTypes()).stream()
				.map(item -> accountsApiHelper.toTransferTypeWithCurrency(item))
				.forEach(item -> result.getPaymentTypes().add(item));
		result.setPaymentTypeData(toTransactionTypeData(data.getPaymentTypeData()));
		return result;
	}

	/**
	 * Form data for a payment request. The payee fills the from side and the payer the to side, so
	 * a request by A to be paid by B shows A as from and B as to. The selection flags and
	 * principal types depend on whether a payer is already fixed.
	 */
	public DataForTransaction toDataForTransaction(
			final RequestPaymentData data) {
		final DataForTransaction result = new DataForTransaction();
		result.setFromKind(accountsApiHelper.toAccountKind(data.getPayee()));
		result.setFromUser(accountsApiHelper.toUser(data.getPayee()));
		result.setToKind(accountsApiHelper.toAccountKind(data.getPayer()));
		result.setToUser(accountsApiHelper.toUser(data.getPayer()));
		CollectionHelper.orEmpty(data.getPaymentTypes()).stream()
				.map(item -> accountsApiHelper.toTransferTypeWithCurrency(item))
				.forEach(item -> result.getPaymentTypes().add(item));
		result.setPaymentTypeData(toTransactionTypeData(data.getPaymentTypeData()));
		CollectionHelper.orEmpty(data.getAccounts()).stream()
				.map(item -> accountsApiHelper.toAccountWithStatus(item))
				.forEach(item -> result.getAccounts().add(item));
		// Recipient selection flags only matter when the payer is still open.
		if (data.getPayer() == null) {
			result.setAllowAutocomplete(data.isAllowAutocomplete());
			result.setAllowContacts(data.isAllowContacts());
		}
		// Same rule as the perform variant: a fixed payer nulls principal types, and otherwise
		// they are copied only when present.
		if (data.getPayer() != null) {
			result.setPrincipalTypes(null);
		} else if (data != null && data.getPrincipalTypes() != null) {
			CollectionHelper.orEmpty(data.getPrincipalTypes()).stream()
					.map(item -> authApiHelper.toPrincipalTypeInput(item))
					.forEach(item -> result.getPrincipalTypes().add(item));
			result.setDefaultPrincipalType(ModelHelper.internalNameOrId(data.getDefaultPrincipalType()));
			result.setDefaultIdMethod(toIdentificationMethodEnum(data.getDefaultIdMethod()));
		}
		// Request forms never expose an allowed-user list, so this field is null on every path
		// through this method.
		result.setAllowedUsers(null);
		return result;
	}

	/**
	 * Ticket type data on its own carries no accounts, principal types or payment types. Those
	 * three lists are set to null and only the type data is converted.
	 */
	public DataForTransaction toDataForTransaction(
			final TicketPaymentTypeData data) {
		final DataForTransaction result = new DataForTransaction();
		result.setPaymentTypeData(toTransactionTypeData(data));
		result.setAccounts(null);
		result.setPrincipalTypes(null);
		result.setPaymentTypes(null);
		return result;
	}

	/**
	 * API status to model status, used when building a query. It is the inverse of
	 * toExternalPaymentStatusEnum, and both cover the same five constants.
	 */
	public ExternalPaymentStatus toExternalPaymentStatus(
			final ExternalPaymentStatusEnum status) {
		if (status != null) {
			switch (status) {
				case CANCELED:
					return ExternalPaymentStatus.CANCELED;
				case EXPIRED:
					return ExternalPaymentStatus.EXPIRED;
				case FAILED:
					return ExternalPaymentStatus.FAILED;
				case PENDING:
					return ExternalPaymentStatus.PENDING;
				case PROCESSED:
					return ExternalPaymentStatus.PROCESSED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Model status to API status for views and filters. Null or an unlisted constant yields null.
	 */
	public ExternalPaymentStatusEnum toExternalPaymentStatusEnum(
			final ExternalPaymentStatus status) {
		if (status != null) {
			switch (status) {
				case PENDING:
					return ExternalPaymentStatusEnum.PENDING;
				case EXPIRED:
					return ExternalPaymentStatusEnum.EXPIRED;
				case PROCESSED:
					return ExternalPaymentStatusEnum.PROCESSED;
				case FAILED:
					return ExternalPaymentStatusEnum.FAILED;
				case CANCELED:
					return ExternalPaymentStatusEnum.CANCELED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Used for the default identification method of perform, receive and request forms. Null or an
	 * unlisted method yields null, which leaves the form field empty.
	 */
	public IdentificationMethodEnum toIdentificationMethodEnum(
			final IdentificationMethod method) {
		if (method != null) {
			switch (method) {
				case AUTOCOMPLETE:
					return IdentificationMethodEnum.AUTOCOMPLETE;
				case CONTACTS:
					return IdentificationMethodEnum.CONTACTS;
				case PRINCIPAL_TYPE:
					return IdentificationMethodEnum.PRINCIPAL_TYPE;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Converts the MaturityPolicy model type to an API enum type
	 */
	public MaturityPolicyEnum toMaturityPolicyEnum(final MaturityPolicy policy) {
		// A type data without a maturity policy, or with an unlisted one, gets a null API value.
		if (policy != null) {
			switch (policy) {
				case ALWAYS:
					return MaturityPolicyEnum.ALWAYS;
				case HISTORY:
					return MaturityPolicyEnum.HISTORY;
				case ZERO:
					return MaturityPolicyEnum.ZERO;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Wraps the converted transaction in a 200 response with a Location header pointing at the
	 * transaction. See doToResponseTransaction for how the key and URI are formed.
	 */
	public ResponseEntity<Transaction> toOkResponseTransaction(
			final List<String> fields, final TransactionVO vo) {
		return doToResponseTransaction(fields, vo, false);
	}

	/**
	 * Applied to each status in the filter set by toTransactionQuery. An unlisted constant maps to
	 * null, and Collectors.toSet would keep that null as a member of the set.
	 */
	public PaymentRequestStatus toPaymentRequestStatus(
			final PaymentRequestStatusEnum status) {
		if (status != null) {
			switch (status) {
				case CANCELED:
					return PaymentRequestStatus.CANCELED;
				case DENIED:
					return PaymentRequestStatus.DENIED;
				case EXPIRED:
					return PaymentRequestStatus.EXPIRED;
				case OPEN:
					return PaymentRequestStatus.OPEN;
				case PROCESSED:
					return PaymentRequestStatus.PROCESSED;
				case SCHEDULED:
					return PaymentRequestStatus.SCHEDULED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Reverse of toPaymentRequestStatus, covering the same six constants.
	 */
	public PaymentRequestStatusEnum toPaymentRequestStatusEnum(
			final PaymentRequestStatus status) {
		if (status != null) {
			switch (status) {
				case OPEN:
					return PaymentRequestStatusEnum.OPEN;
				case SCHEDULED:
					return PaymentRequestStatusEnum.SCHEDULED;
				case PROCESSED:
					return PaymentRequestStatusEnum.PROCESSED;
				case DENIED:
					return PaymentRequestStatusEnum.DENIED;
				case CANCELED:
					return PaymentRequestStatusEnum.CANCELED;
				case EXPIRED:
					return PaymentRequestStatusEnum.EXPIRED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Only PROCESSED and FAILED are listed, so any other occurrence status is reported as null.
	 */
	public RecurringPaymentOccurrenceStatusEnum toRecurringPaymentOccurrenceStatusEnum(
			final RecurringPaymentOccurrenceStatus status) {
		if (status != null) {
			switch (status) {
				case PROCESSED:
					return RecurringPaymentOccurrenceStatusEnum.PROCESSED;
				case FAILED:
					return RecurringPaymentOccurrenceStatusEnum.FAILED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * The explicit null branch and the fall-through both return null, so null and unlisted
	 * constants behave the same.
	 */
	public RecurringPaymentStatus toRecurringPaymentStatus(
			final RecurringPaymentStatusEnum status) {
		if (status == null) {
			return null;
		} else {
			switch (status) {
				case CANCELED:
					return RecurringPaymentStatus.CANCELED;
				case CLOSED:
					return RecurringPaymentStatus.CLOSED;
				case OPEN:
					return RecurringPaymentStatus.OPEN;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Inverse of toRecurringPaymentStatus over the same three constants.
	 */
	public RecurringPaymentStatusEnum toRecurringPaymentStatusEnum(
			final RecurringPaymentStatus status) {
		if (status == null) {
			return null;
		} else {
			switch (status) {
				case OPEN:
					return RecurringPaymentStatusEnum.OPEN;
				case CLOSED:
					return RecurringPaymentStatusEnum.CLOSED;
				case CANCELED:
					return RecurringPaymentStatusEnum.CANCELED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Same conversion as toOkResponseTransaction, but answered as 201 Created with the Location
	 * header.
	 */
	public ResponseEntity<Transaction> toResponseTransaction(
			final List<String> fields, final TransactionVO vo) {
		return doToResponseTransaction(fields, vo, true);
	}

	/**
	 * Installment status mapping used by toScheduledPaymentInstallment. It covers six constants,
	 * and anything else gives null.
	 */
	public ScheduledPaymentInstallmentStatusEnum toScheduledPaymentInstallmentStatusEnum(
			final ScheduledPaymentInstallmentStatus status) {
		if (status != null) {
			switch (status) {
				case SCHEDULED:
					return ScheduledPaymentInstallmentStatusEnum.SCHEDULED;
				case PROCESSED:
					return ScheduledPaymentInstallmentStatusEnum.PROCESSED;
				case CANCELED:
					return ScheduledPaymentInstallmentStatusEnum.CANCELED;
				case SETTLED:
					return ScheduledPaymentInstallmentStatusEnum.SETTLED;
				case FAILED:
					return ScheduledPaymentInstallmentStatusEnum.FAILED;
				case BLOCKED:
					return ScheduledPaymentInstallmentStatusEnum.BLOCKED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Used in toTransactionQuery for scheduled payment status filters.
	 */
	public ScheduledPaymentStatus toScheduledPaymentStatus(
			final ScheduledPaymentStatusEnum status) {
		if (status != null) {
			switch (status) {
				case BLOCKED:
					return ScheduledPaymentStatus.BLOCKED;
				case CANCELED:
					return ScheduledPaymentStatus.CANCELED;
				case CLOSED:
					return ScheduledPaymentStatus.CLOSED;
				case OPEN:
					return ScheduledPaymentStatus.OPEN;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Used both for the scheduled payment view status and when query statuses are turned back into
	 * filters.
	 */
	public ScheduledPaymentStatusEnum toScheduledPaymentStatusEnum(
			final ScheduledPaymentStatus status) {
		if (status != null) {
			switch (status) {
				case OPEN:
					return ScheduledPaymentStatusEnum.OPEN;
				case CLOSED:
					return ScheduledPaymentStatusEnum.CLOSED;
				case BLOCKED:
					return ScheduledPaymentStatusEnum.BLOCKED;
				case CANCELED:
					return ScheduledPaymentStatusEnum.CANCELED;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Create a Transaction object from the id
	 */
	public Transaction toTransaction(final Long id,
			final TransactionNature nature) {
		// Either argument being null yields null. The result carries only the API id and the kind,
		// with no amount, date or parties.
		if (id == null || nature == null) {
			return null;
		}
		final Transaction tx = new Transaction();
		tx.setId(ApiHelper.toId(id));
		tx.setKind(toTransactionKind(nature));
		return tx;
	}

	/**
	 * Summary form of a transaction. All of its fields come from newTransaction, the same routine
	 * the detailed view starts from, so the two representations agree.
	 */
	public Transaction toTransaction(final TransactionVO vo) {
		if (vo == null) {
			return null;
		}
		return newTransaction(Transaction.class, vo);
	}

	/**
	 * Converts the search form data. Each list is read through orEmpty, so a null source leaves
	 * the API list empty. The embedded query is turned back into API filters by
	 * toTransactionQueryFilters, so data.getQuery() must be non-null.
	 */
	public TransactionDataForSearch toTransactionDataForSearch(
			final TransactionSearchData data) {
		final TransactionDataForSearch result = new TransactionDataForSearch();
		CollectionHelper.orEmpty(data.getChannels()).stream()
				.map(item -> apiHelper.toReference(item))
				.forEach(item -> result.getChannels().add(item));
		// The managed groups of the data fill the result's groups list.
		CollectionHelper.orEmpty(data.getManagedGroups()).stream()
				.map(item -> groupsApiHelper.toGroup(item))
				.forEach(item -> result.getGroups().add(item));
		CollectionHelper.orEmpty(data.getAccessClients()).stream()
				.map(item -> apiHelper.toReference(item))
				.forEach(item -> result.getAccessClients().add(item));
		CollectionHelper.orEmpty(data.getOperators()).stream()
				.map(item -> usersApiHelper.toUser(item))
				.forEach(item -> result.getOperators().add(item));
		result.setCanViewAuthorized(data.isCanViewAuthorized());
		result.setCanViewScheduled(data.isCanViewScheduled());
		result.setQuery(toTransactionQueryFilters(data.getQuery()));

		return result;
	}

	/**
	 * ORDER_PAYMENT becomes ORDER, and every other listed nature keeps its name.
	 * toTransactionNature is the exact inverse over these nine constants.
	 */
	public TransactionKind toTransactionKind(final TransactionNature nature) {
		if (nature != null) {
			switch (nature) {
				case PAYMENT:
					return TransactionKind.PAYMENT;
				case ORDER_PAYMENT:
					return TransactionKind.ORDER;
				case SCHEDULED_PAYMENT:
					return TransactionKind.SCHEDULED_PAYMENT;
				case RECURRING_PAYMENT:
					return TransactionKind.RECURRING_PAYMENT;
				case IMPORT:
					return TransactionKind.IMPORT;
				case CHARGEBACK:
					return TransactionKind.CHARGEBACK;
				case PAYMENT_REQUEST:
					return TransactionKind.PAYMENT_REQUEST;
				case EXTERNAL_PAYMENT:
					return TransactionKind.EXTERNAL_PAYMENT;
				case TICKET:
					return TransactionKind.TICKET;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Used by toTransactionQuery to turn requested kinds into natures.
	 */
	public TransactionNature toTransactionNature(final TransactionKind kind) {
		if (kind != null) {
			switch (kind) {
				case CHARGEBACK:
					return TransactionNature.CHARGEBACK;
				case EXTERNAL_PAYMENT:
					return TransactionNature.EXTERNAL_PAYMENT;
				case IMPORT:
					return TransactionNature.IMPORT;
				case ORDER:
					return TransactionNature.ORDER_PAYMENT;
				case PAYMENT:
					return TransactionNature.PAYMENT;
				case PAYMENT_REQUEST:
					return TransactionNature.PAYMENT_REQUEST;
				case RECURRING_PAYMENT:
					return TransactionNature.RECURRING_PAYMENT;
				case SCHEDULED_PAYMENT:
					return TransactionNature.SCHEDULED_PAYMENT;
				case TICKET:
					return TransactionNature.TICKET;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Builds the model query for the given owner string from the API filters. filters is
	 * dereferenced directly, so it must be non-null. Single references go through voFromString and
	 * lists through vosFromString. Each status list is read through orEmpty, so a missing list
	 * becomes an empty set, not null.
	 */
	public TransactionQuery toTransactionQuery(final String owner,
			final TransactionQueryFilters filters) {
		final TransactionQuery query = apiHelper.newQuery(
				TransactionQuery.class, filters);
		query.setOwner(ModelHelper.accountOwner(owner));
		query.setDirection(transfersApiHelper.toTransferDirection(filters.getDirection()));
		// Kinds are collected into a set, so duplicates collapse. For example, kinds [PAYMENT,
		// PAYMENT, ORDER] give the natures {PAYMENT, ORDER_PAYMENT}.
		query.setNatures(CollectionHelper.orEmpty(filters.getKinds()).stream()
				.map(this::toTransactionNature).collect(Collectors.toSet()));

		query.setTransferTypes(ModelHelper.vosFromString(
				TransferTypeVO.class, filters.getTransferTypes()));

		query.setPeriod(apiHelper.toDatePeriodDTO(filters.getDatePeriod()));
		query.setTransactionNumber(filters.getTransactionNumber());
		query.setUser(ModelHelper.voFromString(UserVO.class, filters.getUser()));
		query.setGroups(ModelHelper.vosFromString(BasicGroupVO.class, filters.getGroups()));
		query.setBy(ModelHelper.voFromString(UserVO.class, filters.getBy()));
		query.setBroker(ModelHelper.voFromString(UserVO.class, filters.getBroker()));
		query.setChannels(ModelHelper.vosFromString(ChannelVO.class, filters.getChannels()));
		query.setAccountTypes(ModelHelper.vosFromString(AccountTypeVO.class, filters.getAccountTypes()));
		query.setAccessClients(ModelHelper.vosFromString(AccessClientLocatorVO.class, filters.getAccessClients()));
		// The four status filters all follow one pattern: API enums are mapped to model enums
		// through this class's converters and collected into sets.
		query.setExternalPaymentStatuses(CollectionHelper.orEmpty(filters.getExternalPaymentStatuses()).stream().map(this::toExternalPaymentStatus).collect(Collectors.toSet()));
		query.setRecurringPaymentStatuses(CollectionHelper.orEmpty(filters.getRecurringPaymentStatuses()).stream().map(this::toRecurringPaymentStatus).collect(Collectors.toSet()));
		query.setPaymentRequestStatuses(CollectionHelper.orEmpty(filters.getPaymentRequestStatuses()).stream().map(this::toPaymentRequestStatus).collect(Collectors.toSet()));
		query.setScheduledPaymentStatuses(CollectionHelper.orEmpty(filters.getScheduledPaymentStatuses()).stream().map(this::toScheduledPaymentStatus).collect(Collectors.toSet()));
		// Ticket statuses are the one set whose conversion is delegated to the tickets helper.
		query.setTicketStatuses(CollectionHelper.orEmpty(filters.getTicketStatuses()).stream().map(item -> ticketsApiHelper.toTicketStatus(item)).collect(Collectors.toSet()));

		return query;
	}

	/**
	 * Inverse of toTransactionQuery. Model VOs become strings through stringOrIdFromVO, and model
	 * enums become API enums. Each converted item is added to the list returned by the matching
	 * getter of the new filters object, and orEmpty turns null query sets into no additions.
	 */
	public TransactionQueryFilters toTransactionQueryFilters(
			final TransactionQuery query) {
		final TransactionQueryFilters filters = apiHelper.newQueryFilters(TransactionQueryFilters.class, query);

		CollectionHelper.orEmpty(query.getNatures()).stream()
				.map(this::toTransactionKind)
				.forEach(item -> filters.getKinds().add(item));

		CollectionHelper.orEmpty(query.getTransferTypes()).stream()
				.map(ModelHelper::stringOrIdFromVO)
				.forEach(item -> filters.getTransferTypes().add(item));

		// The date period is converted by apiHelper.toFilter, the counterpart of toDatePeriodDTO
		// used in toTransactionQuery.
		filters.setDatePeriod(apiHelper.toFilter(query.getPeriod()));
		filters.setTransactionNumber(query.getTransactionNumber());
		filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
		filters.setDirection(transfersApiHelper.toTransferDirectionEnum(query.getDirection()));

		CollectionHelper.orEmpty(query.getGroups()).stream()
				.map(ModelHelper::stringOrIdFromVO)
				.forEach(item -> filters.getGroups().add(item));
		filters.setBy(ModelHelper.stringOrIdFromVO(query.getBy()));
		filters.setBroker(ModelHelper.stringOrIdFromVO(query.getBroker()));

		CollectionHelper.orEmpty(query.getChannels()).stream()
				.map(ModelHelper::stringOrIdFromVO)
				.forEach(item -> filters.getChannels().add(item));
		CollectionHelper.orEmpty(query.getAccountTypes()).stream()
				.map(ModelHelper::stringOrIdFromVO)
				.forEach(item -> filters.getAccountTypes().add(item));
		CollectionHelper.orEmpty(query.getAccessClients()).stream()
				.map(ModelHelper::stringOrIdFromVO)
				.forEach(item -> filters.getAccessClients().add(item));
		CollectionHelper.orEmpty(query.getExternalPaymentStatuses()).stream()
				.map(this::toExternalPaymentStatusEnum)
				.forEach(item -> filters.getExternalPaymentStatuses().add(item));
		CollectionHelper.orEmpty(query.getRecurringPaymentStatuses()).stream()
				.map(this::toRecurringPaymentStatusEnum)
				.forEach(item -> filters.getRecurringPaymentStatuses().add(item));
		CollectionHelper.orEmpty(query.getPaymentRequestStatuses()).stream()
				.map(this::toPaymentRequestStatusEnum)
				.forEach(item -> filters.getPaymentRequestStatuses().add(item));
		CollectionHelper.orEmpty(query.getScheduledPaymentStatuses()).stream()
				.map(this::toScheduledPaymentStatusEnum)
				.forEach(item -> filters.getScheduledPaymentStatuses().add(item));

		CollectionHelper.orEmpty(query.getTicketStatuses()).stream()
				.map(item -> ticketsApiHelper.toTicketStatusEnum(item))
				.forEach(item -> filters.getTicketStatuses().add(item));

		return filters;
	}

	/**
	 * One row of a search result. The related owner always yields a kind, but it yields a user
	 * only when it is a BasicUserVO; for any other owner relatedUser stays unset.
	 */
	public TransactionResult toTransactionResult(final TransactionEntryVO vo) {
		if (vo == null) {
			return null;
		}
		final TransactionResult result = apiHelper.newEntity(TransactionResult.class, vo);

		result.setKind(toTransactionKind(vo.getNature()));
		result.setDate(vo.getDate());
		result.setAmount(vo.getAmount());
		final AccountOwner relatedOwner = vo.getRelatedOwner();
		result.setRelatedKind(accountsApiHelper.toAccountKind(relatedOwner));
		if (relatedOwner instanceof BasicUserVO) {
			result.setRelatedUser(usersApiHelper.toUser((BasicUserVO) relatedOwner));
		}
		result.setType(accountsApiHelper.toTransferType(vo.getType()));
		result.setDescription(vo.getDescription());
		result.setTransactionNumber(vo.getTransactionNumber());
		// The currency is taken from the transfer type, not from the amount, so vo.getType() must
		// be non-null.
		result.setCurrency(ModelHelper.internalNameOrId(vo.getType().getCurrency()));
		result.setAuthorizationStatus(toAuthorizationStatusEnum(vo.getAuthorizationStatus()));

		return result;
	}

	public TransactionSubjectsEnum toTransactionSubjectsEnum(
			final TransactionSubjects transactionSubjects) {
		if (transactionSubjects != null) {
			switch (transactionSubjects) {
				case NONE:
					return TransactionSubjectsEnum.NONE;
				case FROM:
					return TransactionSubjectsEnum.FROM;
				case TO:
					return TransactionSubjectsEnum.TO;
				case BOTH:
					return TransactionSubjectsEnum.BOTH;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Builds the type data in layers. First come the fields common to all payment type data, then
	 * the installment and recurrence fields of BasePaymentTypeData. Last come either the
	 * perform-specific rate and maturity fields or the request-specific expiration fields. Null
	 * input yields null.
	 */
	public TransactionTypeData toTransactionTypeData(
			final AbstractPaymentTypeData data) {
		if (data == null) {
			return null;
		}
		final TransactionTypeData result = apiHelper.newEntity(TransactionTypeData.class, data);
		result.setCurrency(accountsApiHelper.toCurrency(data.getCurrency()));
		result.setFixedAmount(data.getFixedAmount());
		result.setRequiresDescription(data.isRequiresDescription());
		CollectionHelper.orEmpty(data.getCustomFields()).stream()
				.map(item -> apiHelper.toCustomFieldDetailed(item))
				.forEach(item -> result.getCustomFields().add(item));
		if (data instanceof BasePaymentTypeData) {
			final BasePaymentTypeData bData = (BasePaymentTypeData) data;
			result.setMaxInstallments(bData.getMaxInstallments());
			result.setAllowsRecurringPayments(bData.isAllowsRecurringPayments());
			// Perform and request type data are alternatives here. An object matching both would
			// only receive the perform fields, because of the else-if.
			if (data instanceof PerformPaymentTypeData) {
				final PerformPaymentTypeData pData = (PerformPaymentTypeData) data;
				result.setARate(pData.getARate());
				result.setDRate(pData.getDRate());
				result.setDRateCreationValue(pData.getDRateCreationValue());
				result.setLimitedAwaitingAuthorization(pData.isLimitedAwaitingAuthorization());
				result.setMaturityPolicy(toMaturityPolicyEnum(pData.getMaturityPolicy()));
				result.setMaturityTableWinnerId(ApiHelper.toId(pData.getMaturityTableWinnerId()));
				// The maximum amount allowed by the maturity policy is converted with the same
				// getAmount helper used for other amounts in this class.
				result.setMaxAmountByMaturityPolicy(apiHelper.getAmount(pData.getMaxAmountByMaturityPolicy()));
				result.setNoNegativesMaturityPolicy(pData.isNoNegativesMaturityPolicy());
			} else if (data instanceof RequestPaymentTypeData) {
				final RequestPaymentTypeData rpData = (RequestPaymentTypeData) data;
				result.setDefaultExpirationDate(rpData.getDefaultExpirationDate());
				result.setHideExpirationDate(rpData.isHideExpirationDate());
			}
		}
		return result;
	}

	/**
	 * Full detail view. It starts from the view of the contained VO, then adds parts chosen by
	 * which data subclasses the argument is an instance of. Lists that do not apply are set to
	 * null: authorizations for non-payment data, occurrences for non-recurring data.
	 */
	public TransactionView toTransactionView(final TransactionData data) {
		if (data == null) {
			return null;
		}
		final TransactionDetailedVO vo = data.getTransaction();
		// data must carry a transaction, because the view built from it is used directly by the
		// setters below.
		final TransactionView view = toTransactionView(vo);

		view.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
		view.setUsersWhichCanAddToContacts(toTransactionSubjectsEnum(data.getUsersWhichCanAddToContacts()));
		view.setUsersWhichCanViewProfile(toTransactionSubjectsEnum(data.getUsersWhichCanViewProfile()));

		if (data instanceof BasePaymentData) {
			final BasePaymentData pmtData = (BasePaymentData) data;
			final PaymentAuthorizationLevelData pmtAuthData = pmtData.getAuthorizationLevelData();
			// Authorization level data is added only when the payment has it; otherwise the view
			// field stays unset.
			if (pmtAuthData != null) {
				final AuthorizationLevelData authData = new AuthorizationLevelData();
				authData.setAllowBroker(pmtAuthData.isAllowBroker());
				authData.setAllowPayer(pmtAuthData.isAllowPayer());
				authData.setAllowReceiver(pmtAuthData.isAllowReceiver());
				authData.setAllowAdmin(pmtAuthData.isAllowAdmin());
				CollectionHelper.orEmpty(pmtData.getAuthorizingBrokers()).stream()
						.map(item -> usersApiHelper.toUser(item))
						.forEach(item -> authData.getBrokers().add(item));
				view.setAuthorizationLevelData(authData);
			}

			// Authorization permissions are set for all payment data, even when there is no
			// authorization level data.
			final AuthorizationPermissions permissions = new AuthorizationPermissions();
			permissions.setAuthorize(pmtData.isCanAuthorize());
			permissions.setDeny(pmtData.isCanDeny());
			permissions.setCancel(pmtData.isCanCancelAuthorization());
			view.setAuthorizationPermissions(permissions);
			CollectionHelper.orEmpty(pmtData.getAuthorizations()).stream()
					.map(this::toAuthorization)
					.forEach(item -> view.getAuthorizations().add(item));
		} else {
			view.setAuthorizations(null);
		}
		if (data instanceof PaymentRequestData) {
			final PaymentRequestData paymentRequestData = (PaymentRequestData) data;
			// The model and API names differ here: accept maps to authorize, and deny maps to
			// reject.
			final PaymentRequestPermissions paymentRequestPermissions = new PaymentRequestPermissions();
			paymentRequestPermissions.setAuthorize(paymentRequestData.isCanAccept());
			paymentRequestPermissions.setCancel(paymentRequestData.isCanCancel());
			paymentRequestPermissions.setReject(paymentRequestData.isCanDeny());
			paymentRequestPermissions.setReschedule(paymentRequestData.isCanReschedule());
			paymentRequestPermissions.setChangeExpiration(paymentRequestData.isCanChangeExpirationDate());
			view.setPaymentRequestPermissions(paymentRequestPermissions);
		}
		// Only plain payment data exposes its underlying transfer view.
		if (data instanceof PaymentData) {
			final PaymentData pmtData = (PaymentData) data;
			view.setTransfer(transfersApiHelper.toTransferView(pmtData.getTransfer()));
		}
		// Occurrences are listed only for recurring payment data. Every other data type gets null
		// rather than an empty list.
		if (data instanceof RecurringPaymentData) {
			final RecurringPaymentData rpData = (RecurringPaymentData) data;
			CollectionHelper.orEmpty(rpData.getOccurrences()).stream()
					.map(this::toRecurringPaymentOccurrence)
					.forEach(item -> view.getOccurrences().add(item));
		} else {
			view.setOccurrences(null);
		}
		// Ticket views embed a payment preview, built with a null second argument, and its
		// currency is cleared before it is attached. Without a preview the view field stays unset.
		if (data instanceof TicketData) {
			final TicketData ticketData = (TicketData) data;
			final PaymentPreviewVO previewVO = ticketData.getPaymentPreview();

			if (previewVO != null) {
				final PaymentPreview preview = paymentsApiHelper.toPaymentPreview(previewVO, null);
				preview.setCurrency(null);
				view.setPreview(preview);
			}
		}

		return view;
	}

	/**
	 * Builds the detailed view. Shared fields come from newTransaction, plus by, channel, access
	 * client and custom values. The BasePaymentVO block is independent of the subtype branches.
	 * The branches after it are exclusive, checked in the order scheduled, recurring, chargeback,
	 * payment request, external payment, ticket.
	 */
	public TransactionView toTransactionView(final TransactionDetailedVO vo) {
		if (vo == null) {
			return null;
		}
		final TransactionView view = newTransaction(TransactionView.class, vo);
		view.setBy(usersApiHelper.toUser(vo.getBy()));
		view.setChannel(apiHelper.toReference(vo.getChannel()));
		view.setAccessClient(apiHelper.toReference(vo.getAccessClient()));
		view.setCustomValues(apiHelper.toCustomFieldValuesList(vo.getCustomValues()));
		if (vo instanceof BasePaymentVO) {
			final BasePaymentVO basePaymentVO = (BasePaymentVO) vo;
			view.setReceivedBy(usersApiHelper.toUser(basePaymentVO.getReceivedBy()));
			view.setReceived(basePaymentVO.isReceived());
		}
		if (vo instanceof ScheduledPaymentVO) {
			final ScheduledPaymentVO spVO = (ScheduledPaymentVO) vo;
			view.setScheduledPaymentStatus(toScheduledPaymentStatusEnum(spVO.getStatus()));
			view.setDueAmount(apiHelper.getAmount(spVO.getDueAmount()));
			// Each installment is converted by toScheduledPaymentInstallment, which returns null
			// for a null entry.
			spVO.getInstallments().stream()
					.map(this::toScheduledPaymentInstallment)
					.forEach(item -> view.getInstallments().add(item));
		} else if (vo instanceof RecurringPaymentVO) {
			final RecurringPaymentVO rpVO = (RecurringPaymentVO) vo;
			view.setRecurringPaymentStatus(toRecurringPaymentStatusEnum(rpVO.getStatus()));
			view.setNextOccurrenceDate(rpVO.getNextOccurrenceDate());
			view.setOccurrenceInterval(apiHelper.toTimeInterval(rpVO.getOccurrenceInterval()));
			view.setOccurrencesCount(rpVO.getOccurrencesCount());
		} else if (vo instanceof ChargebackVO) {
			final ChargebackVO cbVO = (ChargebackVO) vo;
			// A chargeback view shows both the original transfer and the transfer that reversed
			// it.
			view.setOriginalTransfer(transfersApiHelper.toTransfer(cbVO.getOriginal()));
			view.setChargebackTransfer(transfersApiHelper.toTransfer(cbVO.getChargeback()));
		} else if (vo instanceof PaymentRequestVO) {
			final PaymentRequestVO prVO = (PaymentRequestVO) vo;
			view.setComments(prVO.getComments());
			view.setExpirationDate(prVO.getExpirationDate());
			view.setChangeExpirationDateComments(prVO.getExpirationDateComments());
			view.setPaymentRequestStatus(toPaymentRequestStatusEnum(prVO.getStatus()));
			view.setProcessDate(prVO.getProcessDate());
			// The linked transaction is converted with toTransaction, which yields null when none
			// is set.
			view.setTransaction(toTransaction(prVO.getTransaction()));
			view.setSmsCode(prVO.getSmsCode());
			view.setScheduled(prVO.isScheduled());
			view.setInstallmentsCount(prVO.getInstallmentsCount());
			view.setFirstInstallmentIsImmediate(prVO.isFirstInstallmentIsImmediate());
		} else if (vo instanceof ExternalPaymentVO) {
			final ExternalPaymentVO epVO = (ExternalPaymentVO) vo;
			view.setExternalPaymentStatus(toExternalPaymentStatusEnum(epVO.getStatus()));
			view.setExpirationDate(epVO.getExpirationDate());
			view.setComments(epVO.getComments());
			view.setToPrincipalType(apiHelper.toReference(epVO.getToPrincipalType()));
			view.setToPrincipalValue(epVO.getToPrincipalValue());
			// External payments expose the payment they produced through the same summary
			// conversion.
			view.setTransaction(toTransaction(epVO.getPayment()));
			view.setProcessDate(epVO.getProcessDate());
		} else if (vo instanceof TicketVO) {
			final TicketVO tVO = (TicketVO) vo;
			// The ticket status is mapped by the tickets helper, like the ticket status filters.
			view.setTicketStatus(ticketsApiHelper.toTicketStatusEnum(((TicketVO) vo).getStatus()));
			view.setExpirationDate(tVO.getExpirationDate());
			view.setProcessDate(tVO.getProcessDate());
			view.setTransaction(toTransaction(tVO.getPayment()));
			view.setCancelUrl(tVO.getCancelUrl());
			view.setSuccessUrl(tVO.getSuccessUrl());
			view.setPayerPrincipal(tVO.getPayerPrincipal());
		}

		// Only scheduled payments have installments, so every other view gets null here instead of
		// an empty list.
		if (!(vo instanceof ScheduledPaymentVO)) {
			view.setInstallments(null);
		}

		return view;
	}

	/**
	 * Shared body of the two response builders. The key is taken from the VO and the result
	 * converted, then applyFields is applied to the result with the requested fields. The URI is
	 * built from the segment transactions and the key. returnAsCreated chooses 201 Created with
	 * that URI as Location, otherwise 200 OK with the same Location header.
	 */
	private ResponseEntity<Transaction> doToResponseTransaction(
			final List<String> fields, final TransactionVO vo,
			final boolean returnAsCreated) {
		final String key = getKey(vo);
		final Transaction result = toTransaction(vo);
		apiHelper.applyFields(fields, result);
		if (returnAsCreated) {
			return ResponseEntity
					.created(apiHelper.uriFromApi("transactions", key))
					.body(result);
		} else {
			return ResponseEntity
					.ok()
					.location(apiHelper.uriFromApi("transactions", key))
					.body(result);
		}
	}

	/**
	 * Fills the fields shared by every transaction representation for toTransaction and
	 * toTransactionView. Kinds of both parties are always set. Amount and currency are set only
	 * when a currency amount exists, and from and to users only when the owner is a BasicUserVO.
	 */
	private <T extends Transaction> T newTransaction(final Class<T> type,
			final TransactionVO vo) {
		final T tx = apiHelper.newEntity(type, vo);

		tx.setDisplay(vo.getDisplay());
		tx.setTransactionNumber(vo.getTransactionNumber());
		// Only tickets have a ticket number, so other transactions leave the field unset.
		if (vo instanceof TicketVO) {
			tx.setTicketNumber(((TicketVO) vo).getTicketNumber());
		}
		tx.setKind(toTransactionKind(vo.getNature()));
		// Only base payments carry an authorization status; for other VOs the field is not set.
		if (vo instanceof BasePaymentVO) {
			tx.setAuthorizationStatus(toAuthorizationStatusEnum(((BasePaymentVO) vo).getAuthorizationStatus()));
		}

		tx.setDate(vo.getDate());
		if (vo.getCurrencyAmount() != null) {
			tx.setAmount(apiHelper.getAmount(vo.getCurrencyAmount()));
			tx.setCurrency(accountsApiHelper.toCurrency(vo.getCurrencyAmount().getCurrency()));
		}
		tx.setType(accountsApiHelper.toTransferType(vo.getType()));
		tx.setFromKind(accountsApiHelper.toAccountKind(vo.getFromOwner()));
		if (vo.getFromOwner() instanceof BasicUserVO) {
			tx.setFromUser(usersApiHelper.toUser((BasicUserVO) vo.getFromOwner()));
		}
		tx.setToKind(accountsApiHelper.toAccountKind(vo.getToOwner()));
		if (vo.getToOwner() instanceof BasicUserVO) {
			tx.setToUser(usersApiHelper.toUser((BasicUserVO) vo.getToOwner()));
		}

		tx.setDescription(vo.getDescription());

		return tx;
	}

	/**
	 * Converts one recurring occurrence. Null yields null, and the processedBy user becomes the
	 * API by field.
	 */
	private RecurringPaymentOccurrence toRecurringPaymentOccurrence(
			final RecurringPaymentOccurrenceVO vo) {
		if (vo == null) {
			return null;
		}
		final RecurringPaymentOccurrence occurrence = apiHelper.newEntity(RecurringPaymentOccurrence.class, vo);
		occurrence.setNumber(vo.getNumber());
		occurrence.setAmount(apiHelper.getAmount(vo.getCurrencyAmount()));
		occurrence.setBy(usersApiHelper.toUser(vo.getProcessedBy()));
		occurrence.setDate(vo.getDate());
		occurrence.setStatus(toRecurringPaymentOccurrenceStatusEnum(vo.getStatus()));
		// The transfer id is converted with the same ApiHelper.toId used for transaction ids.
		occurrence.setTransferId(ApiHelper.toId(vo.getTransferId()));
		occurrence.setTransferDate(vo.getTransferDate());
		return occurrence;
	}

	/**
	 * Converts one scheduled installment, with its status mapped by
	 * toScheduledPaymentInstallmentStatusEnum.
	 */
	private ScheduledPaymentInstallment toScheduledPaymentInstallment(
			final ScheduledPaymentInstallmentVO vo) {
		if (vo == null) {
			return null;
		}
		final ScheduledPaymentInstallment installment = apiHelper.newEntity(ScheduledPaymentInstallment.class, vo);
		installment.setNumber(vo.getNumber());
		installment.setAmount(apiHelper.getAmount(vo.getCurrencyAmount()));
		installment.setBy(usersApiHelper.toUser(vo.getBy()));
		installment.setDueDate(vo.getDueDate());
		installment.setStatus(toScheduledPaymentInstallmentStatusEnum(vo.getStatus()));
		installment.setTransferId(ApiHelper.toId(vo.getTransferId()));
		return installment;
	}

	/**
	 * Create a new instance of a PerformTransaction subclass of a certain type
	 */
	<P extends PerformTransaction> P newPerformTransaction(final Class<P> type,
			final PerformTransactionDTO dto) {
		// Reverse of newPerformTransactionDTO. The given API class is instantiated, and currency
		// and type are written as internal name or id strings, the form that
		// newPerformTransactionDTO reads back with voFromString.
		final P perform = ClassHelper.instantiate(type);
		perform.setAmount(dto.getAmount());
		perform.setDescription(dto.getDescription());
		perform.setCurrency(ModelHelper.internalNameOrId(dto.getCurrency()));
		perform.setType(ModelHelper.internalNameOrId(dto.getType()));
		perform.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));

		// Internal fields are copied only when both the API class and the DTO are internal. The
		// destination owner becomes the subject identifier string.
		if (perform instanceof PerformInternalTransaction && dto instanceof PerformInternalTransactionDTO) {
			final PerformInternalTransaction iPerform = (PerformInternalTransaction) perform;
			final PerformInternalTransactionDTO iDTO = (PerformInternalTransactionDTO) dto;
			iPerform.setFromName(iDTO.getFromName());
			iPerform.setSubject(accountsApiHelper.identifier(iDTO.getTo()));
			iPerform.setToName(iDTO.getToName());
		}

		return perform;
	}

	/**
	 * Create a new instance of a PerformTransactionDTO subclass of a certain type
	 */
	<DTO extends PerformTransactionDTO> DTO newPerformTransactionDTO(
			final Class<DTO> type, final String fromOwner,
			final String confirmationPassword, final PerformTransaction perform) {
		// Builds a model DTO of the given class from an API perform request. The from owner string
		// becomes an AccountOwner through ModelHelper, and the confirmation password is stored as
		// given.
		final DTO dto = ClassHelper.instantiate(type);
		dto.setFrom(ModelHelper.accountOwner(fromOwner));
		dto.setAmount(apiHelper.toBigDecimal(perform.getAmount()));
		// A null currency or type string is passed straight to voFromString.
		dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, perform.getCurrency()));
		dto.setType(ModelHelper.voFromString(TransferTypeVO.class, perform.getType()));
		dto.setDescription(perform.getDescription());
		dto.setConfirmationPassword(confirmationPassword);
		dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(perform.getCustomValues()));

		// Mirrors newPerformTransaction: the subject string becomes the destination AccountOwner
		// only when both sides are internal.
		if (dto instanceof PerformInternalTransactionDTO && perform instanceof PerformInternalTransaction) {
			final PerformInternalTransactionDTO iDTO = (PerformInternalTransactionDTO) dto;
			final PerformInternalTransaction iPerform = (PerformInternalTransaction) perform;
			iDTO.setFromName(iPerform.getFromName());
			iDTO.setTo(ModelHelper.accountOwner(iPerform.getSubject()));
			iDTO.setToName(iPerform.getToName());
		}

		return dto;
	}

	/**
	 * Create a new instance of a transaction preview subclass of a certain type
	 */
	<P extends TransactionPreview> P newPreview(final Class<P> type,
			final BasePaymentPreviewVO vo) {
		// Builds a preview of the given class. It first copies the common fields of
		// BasePaymentPreviewVO, then the internal account fields when both sides are internal.
		// Last, it copies the payment type and custom values from the DTO embedded in the preview.
		final P preview = ClassHelper.instantiate(type);

		preview.setConfirmationMessage(vo.getConfirmationMessage());
		preview.setConfirmationPasswordInput(authApiHelper.toPasswordInput(vo.getConfirmationPasswordInput()));
		preview.setFromAccount(accountsApiHelper.toAccountWithOwner(vo.getFromAccount()));
		preview.setTotalAmount(apiHelper.getAmount(vo.getTotalAmount()));
		// The currency is taken from the total amount, so vo.getTotalAmount() must be non-null.
		preview.setCurrency(accountsApiHelper.toCurrency(vo.getTotalAmount().getCurrency()));

		if (preview instanceof InternalTransactionPreview && vo instanceof BaseInternalPaymentPreviewVO) {
			final InternalTransactionPreview internal = (InternalTransactionPreview) preview;
			final BaseInternalPaymentPreviewVO iVO = (BaseInternalPaymentPreviewVO) vo;
			internal.setToAccount(accountsApiHelper.toAccountWithOwner(iVO.getToAccount()));
			internal.setPendingAuthorization(iVO.isPendingAuthorization());
		}

		// The embedded DTO is found by testing four preview classes in turn. Any other class
		// throws IllegalArgumentException naming that class.
		PerformTransactionDTO perform = null;
		if (vo instanceof PaymentPreviewVO) {
			perform = ((PaymentPreviewVO) vo).getPayment();
		} else if (vo instanceof ScheduledPaymentPreviewVO) {
			perform = ((ScheduledPaymentPreviewVO) vo).getScheduledPayment();
		} else if (vo instanceof RecurringPaymentPreviewVO) {
			perform = ((RecurringPaymentPreviewVO) vo).getRecurringPayment();
		} else if (vo instanceof ExternalPaymentPreviewVO) {
			perform = ((ExternalPaymentPreviewVO) vo).getPayment();
		} else {
			throw new IllegalArgumentException("Can't get perform dto from preview. Unknown payment preview class: " + vo.getClass().getName());
		}
		// A listed preview class whose DTO is null leaves the payment type and custom values unset
		// instead of failing.
		if (perform != null) {
			preview.setPaymentType(accountsApiHelper.toTransferType(perform.getType()));
			preview.setCustomValues(apiHelper.toCustomFieldValuesList(perform.getCustomValues()));
		}

		return preview;
	}

}
