/*
 * Guards payment request operations by checking the logged user's permissions before handing the
 * unchanged parameters to the local payment request service. Accept, deny, reschedule and preview
 * of acceptance go through canAcceptOrDeny, which judges the payer side (the request's destination
 * user or system and the type's source account). Cancel and expiration changes go through
 * isGrantedAsPayee, which judges the requester side (the request's source and the type's
 * destination account). Sending and the request-data lookups go through check, which validates the
 * payee's send permission and the payer's receivable types. getData never rejects: it narrows the
 * service's action flags with the same predicates.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.banking.PaymentRequestServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestEntryVO;
import org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery;
import org.alnovel.model.banking.transactions.PaymentRequestQuery;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.PaymentRequestService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class PaymentRequestServiceSecurity extends BaseServiceSecurity
		implements PaymentRequestService {

	/**
	 * Does the actual work; every public method that runs a check reaches this service only after
	 * the check has passed without throwing.
	 */
	@Autowired
	private PaymentRequestServiceLocal paymentRequestService;
	@Autowired
	private TransactionServiceSecurity transactionServiceSecurity;
	@Autowired
	private AccountServiceSecurity accountServiceSecurity;
	/**
	 * Used only by check, to resolve the payer into a user or a system owner.
	 */
	@Autowired
	private TransactionServiceLocal transactionService;

	@Override
	public PaymentRequestVO accept(AcceptPaymentRequestDTO params)
			throws FrameworkException {
		// Throws PermissionDeniedException before the accept is attempted, so a denied user causes
		// no state change.
		checkAcceptOrDeny(params);
		return paymentRequestService.accept(params);
	}

	@Override
	public void cancel(PaymentRequestActionDTO params) throws FrameworkException {
		// The converted entity serves only the permission decision; the service still receives the
		// original DTO.
		final PaymentRequest paymentRequest = conversionHandler.convert(
				PaymentRequest.class, params.getPaymentRequest());
		if (!canCancel(paymentRequest)) {
			throw new PermissionDeniedException();
		}
		paymentRequestService.cancel(params);
	}

	@Override
	public void changeExpirationDate(ChangePaymentRequestExpirationDateDTO params)
			throws FrameworkException {
		final PaymentRequest paymentRequest = conversionHandler.convert(
				PaymentRequest.class, params.getPaymentRequest());
		if (!canChangeExpirationDate(paymentRequest)) {
			throw new PermissionDeniedException();
		}
		paymentRequestService.changeExpirationDate(params);
	}

	@Override
	public void deny(PaymentRequestActionDTO params) throws FrameworkException {
		checkAcceptOrDeny(params);
		paymentRequestService.deny(params);
	}

	@Override
	public SerializableInputStream exportPaymentRequestsToCSV(
			PaymentRequestOverviewQuery query) {
		checkView(query);
		return paymentRequestService.exportPaymentRequestsToCSV(query);
	}

	@Override
	public PaymentRequestData getData(Long id) throws FrameworkException {
		PaymentRequest paymentRequest = find(PaymentRequest.class, id);
		PaymentRequestData data = paymentRequestService.getData(id);
		// Flags are ANDed: the service says whether the request's state allows an action, and this
		// layer clears those the user may not perform. For example, service canAccept true with
		// canAcceptOrDeny false gives false, and a service false stays false. Accept, deny and
		// reschedule share the one result computed here.
		boolean canAccept = canAcceptOrDeny(paymentRequest);
		data.setCanAccept(data.isCanAccept() && canAccept);
		data.setCanDeny(data.isCanDeny() && canAccept);
		data.setCanReschedule(data.isCanReschedule() && canAccept);
		data.setCanCancel(data.isCanCancel() && canCancel(paymentRequest));
		data.setCanChangeExpirationDate(data.isCanChangeExpirationDate() && canChangeExpirationDate(paymentRequest));
		return data;
	}

	@Override
	public RequestPaymentData getRequestData(InternalAccountOwner payee,
			InternalAccountOwner payer, TransferTypeVO paymentType)
			throws FrameworkException {
		// The type is converted to an entity so check can match it against the payer's receivable
		// payment request types.
		check(payee, payer, conversionHandler.convert(PaymentTransferType.class, paymentType));
		return paymentRequestService.getRequestData(payee, payer, paymentType);
	}

	@Override
	public RequestPaymentPayerData getRequestPaymentPayerData(
			InternalAccountOwner payee, InternalAccountOwner payer)
			throws FrameworkException {
		// A null transfer type skips the payer's receivable-type check, so only the payee/payer
		// pair and the send permission are checked.
		check(payee, payer, null);
		return paymentRequestService.getRequestPaymentPayerData(payee, payer);
	}

	@Override
	public RequestPaymentTypeData getRequestPaymentTypeData(
			InternalAccountOwner payee, InternalAccountOwner payer,
			TransferTypeVO transferTypeVO) throws FrameworkException {
		PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
		check(payee, payer, tt);
		return paymentRequestService.getRequestPaymentTypeData(payee, payer, transferTypeVO);
	}

	@Override
	public PaymentRequestSearchOverviewData getSearchOverviewData()
			throws FrameworkException {
		checkPermission(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW,
				Permission.USER_PAYMENT_REQUESTS_VIEW);
		return paymentRequestService.getSearchOverviewData();
	}

	/**
	 * A system owner needs the system view permission; a user owner is checked through the
	 * permission builder with the own-requests and other-users permissions. Any other owner,
	 * including null, yields false.
	 */
	public boolean hasViewPermission(InternalAccountOwner owner) {
		boolean hasPermission = false;
		if (owner instanceof SystemAccountOwner) {
			hasPermission = hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW);
		} else if (owner instanceof User) {
			hasPermission = permission((BasicUser) owner)
					.my(Permission.MY_PAYMENT_REQUESTS_VIEW)
					.user(Permission.USER_PAYMENT_REQUESTS_VIEW).granted();
		}
		return hasPermission;
	}

	@Override
	public AcceptPaymentRequestPreviewVO previewAccept(
			PaymentRequestVO paymentRequestVO) throws FrameworkException {
		PaymentRequest paymentRequest = conversionHandler.convert(
				PaymentRequest.class, paymentRequestVO);
		// Check the accept permission as well
		if (!canAcceptOrDeny(paymentRequest)) {
			throw new PermissionDeniedException();
		}
		return paymentRequestService.previewAccept(paymentRequestVO);
	}

	@Override
	public PaymentRequestVO reschedule(AcceptPaymentRequestDTO params)
			throws FrameworkException {
		// Rescheduling is allowed to exactly those who may accept or deny the request.
		checkAcceptOrDeny(params);
		return paymentRequestService.reschedule(params);
	}

	@Override
	public Page<PaymentRequestEntryVO> search(PaymentRequestQuery query)
			throws FrameworkException {
		checkQuery(query);
		return paymentRequestService.search(query);
	}

	@Override
	public Page<PaymentRequestVO> searchOverview(
			PaymentRequestOverviewQuery params) throws FrameworkException {
		checkView(params);
		return paymentRequestService.searchOverview(params);
	}

	@Override
	public PaymentRequestVO send(SendPaymentRequestDTO params)
			throws FrameworkException {
		final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, params.getType());
		// From is resolved before check, so an empty from becomes the logged owner and both the
		// check and the service see the resolved payee.
		params.setFrom(accountHandler.locateOrCurrent(params.getFrom()).getInternalAccountOwner());
		check(params.getFrom(), params.getTo(), paymentType);
		return paymentRequestService.send(params);
	}

	protected void checkQuery(PaymentRequestQuery query) {
		// The generic transaction query checks run first, then this owner's view permission, then
		// account visibility for the owner, then the user filter.
		transactionServiceSecurity.checkQuery(query);
		if (!hasViewPermission(query.getOwner())) {
			throw new PermissionDeniedException();
		}
		accountServiceSecurity.checkViewAccounts(query.getOwner());
		checkVO(User.class, query.getUser());
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return null;
	}

	/**
	 * For a request to the system, the type's source account must be one of the admin's system
	 * accounts before the system accept permission counts. For a request to a user, that account
	 * restriction is waived only when the payer is the logged user.
	 */
	private boolean canAcceptOrDeny(PaymentRequest paymentRequest) {
		if (paymentRequest.isToSystem()) {
			if (!getProducts().admin().getSystemAccounts().contains(paymentRequest.getType().getFrom())) {
				return false;
			}
			return hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_ACCEPT);
		} else {
			// This is a payment request to a user
			boolean paymentRequestToMe = paymentRequest.getToUser().equals(getLoggedUser());
			// Example: a broker acting for a member passes only if the type's source account is in
			// the user accounts access set; the member acting alone skips that set.
			if (!paymentRequestToMe && !getProducts().userManagement().getUserAccountsAccess().contains(paymentRequest.getType().getFrom())) {
				return false;
			}
			return permission(paymentRequest.getToUser())
					.my(Permission.MY_PAYMENT_REQUESTS_ACCEPT)
					.user(Permission.USER_PAYMENT_REQUESTS_ACCEPT).granted();
		}
	}

	/**
	 * Uses the cancel permissions for own, other users' and system requests.
	 */
	private boolean canCancel(PaymentRequest paymentRequest) {
		return isGrantedAsPayee(Permission.MY_PAYMENT_REQUESTS_CANCEL, Permission.USER_PAYMENT_REQUESTS_CANCEL, Permission.SYSTEM_PAYMENT_REQUESTS_CANCEL, paymentRequest);
	}

	/**
	 * Same decision as canCancel, with the expiration-date permissions.
	 */
	private boolean canChangeExpirationDate(PaymentRequest paymentRequest) {
		return isGrantedAsPayee(Permission.MY_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE, Permission.USER_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE, Permission.SYSTEM_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE, paymentRequest);
	}

	/**
	 * Validates that payee may ask payer for a payment, optionally of the given type; throws
	 * instead of returning a result.
	 */
	private void check(InternalAccountOwner payee,
			InternalAccountOwner payer, PaymentTransferType transferType) {
		if (transferType != null && !(transferType instanceof PaymentTransferType)) {
			throw new ValidationException();
		}
		PaymentTransferType paymentType = transferType;
		// A null payee means the request comes from the logged account owner.
		if (payee == null) {
			// Default to the current logged account owner
			payee = accountHandler.getAccountOwner();
		}
		// Asking oneself for payment is denied; the comparison only runs when both sides are
		// known.
		if (payer != null && payee != null && payer.equals(payee)) {
			throw new PermissionDeniedException();
		}

		// Check send permissions
		if (payee instanceof SystemAccountOwner) {
			// A system payee needs the system send permission, checked against the given type.
			permissionOptionalValue(Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER)
					.value(paymentType).check();
		} else if (payee != null) {
			User payeeUser = conversionHandler.convert(User.class, payee);
			// For a user payee the permission depends on the payer: sending to the system and
			// sending to a user are separate permissions.
			permissionOptionalValue(payeeUser)
					.my(payer instanceof SystemAccountOwner ? Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM
							: Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER)
					.user(payer instanceof SystemAccountOwner ? Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM
							: Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER)
					.value(paymentType).check();
		}
		LocateAccountOwnerResult payerResult = transactionService.locateForPayment(payer);
		// Only a user payer is checked further; the payer must relate to the logged user and, when
		// a type is given, accept that type for received requests.
		if (payerResult.isUser()) {
			User payerUser = payerResult.getUser();
			checkRelatesToUser(payerUser);
			if (transferType != null) {
				List<PaymentTransferType> receivePaymentRequestTypes = productsHandler.getAccessor(payerUser)
						.member().getReceivePaymentRequestTypes();
				PermissionHelper.checkContains(receivePaymentRequestTypes,
						transferType);
			}
		}
	}

	private void checkAcceptOrDeny(PaymentRequestActionDTO params) {
		PaymentRequest paymentRequest = conversionHandler.convert(PaymentRequest.class, params.getPaymentRequest());
		// The check runs only when the DTO's request converts to a non-null entity.
		if (paymentRequest != null && !canAcceptOrDeny(paymentRequest)) {
			throw new PermissionDeniedException();
		}
	}

	private void checkView(PaymentRequestOverviewQuery params) {
		checkPermission(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW,
				Permission.USER_PAYMENT_REQUESTS_VIEW);
		// After the view permission, the shared transaction query checks run, then each optional
		// filter VO is checked.
		transactionServiceSecurity.checkBaseTransactionQuery(params);
		checkVO(AccountType.class, params.getFromAccount());
		checkVO(AccountType.class, params.getToAccount());
		checkVO(Currency.class, params.getCurrency());
		checkVO(User.class, params.getBroker());
		if (isBroker()) {
			// Even if the user informed some other broker, set the logged one
			params.setBroker(conversionHandler.convert(UserVO.class, getLoggedUser()));
		}
	}

	/**
	 * Mirrors canAcceptOrDeny on the requester side: the request's source (system or user) and the
	 * type's destination account.
	 */
	private boolean isGrantedAsPayee(Permission myPermission, Permission userPermission,
			Permission systemPermission, PaymentRequest paymentRequest) {
		if (paymentRequest.isFromSystem()) {
			if (!getProducts().admin().getSystemAccounts().contains(paymentRequest.getType().getTo())) {
				return false;
			}
			return hasPermission(systemPermission);
		} else {
			// This is a payment request from a user
			boolean paymentRequestFromMe = paymentRequest.getFromUser().equals(getLoggedUser());
			// When the logged user made the request, the destination account need not be in the
			// user accounts access set.
			if (!paymentRequestFromMe && !getProducts().userManagement().getUserAccountsAccess().contains(paymentRequest.getType().getTo())) {
				return false;
			}
			return permission(paymentRequest.getFromUser())
					.my(myPermission)
					.user(userPermission).granted();
		}
	}
}
