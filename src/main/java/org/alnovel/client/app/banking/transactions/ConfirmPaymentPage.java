/*
 * Shows a confirmation step for a payment whose sender, receiver and preview sit in static fields
 * set before this page is shown, then sends the confirmed payment to the matching RPC service.
 * initializeComponents checks that all three values are present, and initialize builds the warning
 * message, the form and the optional confirm button. confirmPayment picks a service by the
 * preview's runtime type and attaches the typed confirmation password. Each success callback sets
 * the static confirmed flag, shows a sticky notification and navigates to a details page. Each
 * failure goes through handlePaymentException. The page anchor decides whether the payment is sent
 * or received.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionPreviewVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.rpc.banking.ExternalPaymentRpcService;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.rpc.banking.PaymentRpcService;
import org.alnovel.rpc.banking.RecurringPaymentRpcService;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

public class ConfirmPaymentPage extends AbstractMutableFormPage {

	/**
	 * Package-level static state read by this page; when any of the three is missing,
	 * initializeComponents shows an error instead of building the form.
	 */
	static InternalAccountOwner from;
	static AccountOwner to;
	static TransactionPreviewVO preview;
	/**
	 * Set to true in each success path of this class; clearState leaves it untouched.
	 */
	static boolean confirmed;

	/**
	 * Resetting these makes a later visit without fresh state hit the no-payment error in
	 * initializeComponents.
	 */
	static void clearState() {
		from = null;
		to = null;
		preview = null;
	}

	private PaymentRpcService paymentService = PaymentRpcService.get();
	private RecurringPaymentRpcService recurringPaymentService = RecurringPaymentRpcService.get();
	private ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();
	private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();
	private ExternalPaymentRpcService externalPaymentService = ExternalPaymentRpcService.get();
	private ConfirmPaymentForm form;
	private ActionButton confirmButton;

	@Override
	public void onDisplay() {
		// form stays null when initializeComponents found missing state, so there is nothing to
		// focus.
		if (form != null) {
			form.focusFirstField();
		}
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.TRANSFERS, BankingSubmodule.RATES,
				BankingSubmodule.TRANSACTIONS, AccessSubmodule.PASSWORD_TYPES);
	}

	@Override
	protected void initializeComponents() {
		if (from == null || to == null || preview == null) {
			Notification.errorFull(message(BankingKeys.Transfers.ERROR_NO_PAYMENT));
		} else {
			initialize();
		}
	}

	@Override
	protected void initializeHeading() {
		// Assumes the page was opened through a TransactionsPageAnchor; any other anchor type
		// fails this cast.
		TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
		setHeading(message(anchor.getHeadingKey()));
	}

	@Override
	protected void initializeMenuToken() {
		// Without both parties no menu token is set.
		if (from == null || to == null) {
			return;
		}
		// Checks run in order: receive, external, system sender, sender other than the logged
		// user, then the logged user's own payments. Example: the logged user paying a system
		// account reaches the last branch and gets PAYMENT_USER_TO_SYSTEM.
		PageAnchor<?> menuTokenAnchor;
		if (isReceivePayment()) {
			menuTokenAnchor = TransactionsPageAnchor.RECEIVE_PAYMENT;
		} else if (isExternalPayment()) {
			menuTokenAnchor = resolveExternalPaymentMenuTokenAnchor();
		} else if (from instanceof SystemAccountOwner) {
			if (to instanceof SystemAccountOwner) {
				menuTokenAnchor = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM;
			} else {
				menuTokenAnchor = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER;
			}
		} else if (to != null && !from.equals(LoggedUser.getUser())) {
			menuTokenAnchor = UsersPageAnchor.PROFILE;
		} else {
			if (to instanceof SystemAccountOwner) {
				menuTokenAnchor = TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM;
			} else if (LoggedUser.getUser().equals(to)) {
				menuTokenAnchor = TransactionsPageAnchor.PAYMENT_USER_TO_SELF;
			} else {
				menuTokenAnchor = TransactionsPageAnchor.PAYMENT_USER_TO_USER;
			}
		}
		setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());
	}

	private void confirmPayment() {
		// Disabled while the RPC is pending so the payment is not submitted twice;
		// handlePaymentException enables it again on failure.
		confirmButton.setEnabled(false);
		String password = form.getConfirmationPassword();
		// Each preview type carries its own DTO; the password is written onto that DTO before the
		// call, and the anchor picks receive or perform.
		if (preview instanceof PaymentPreviewVO) {
			PerformPaymentDTO payment = ((PaymentPreviewVO) preview).getPayment();
			payment.setConfirmationPassword(password);
			if (isReceivePayment()) {
				paymentService.receive(payment, paymentCallback());
			} else {
				paymentService.perform(payment, paymentCallback());
			}
		} else if (preview instanceof RecurringPaymentPreviewVO) {
			PerformRecurringPaymentDTO recurringPayment = ((RecurringPaymentPreviewVO) preview).getRecurringPayment();
			recurringPayment.setConfirmationPassword(password);
			if (isReceivePayment()) {
				recurringPaymentService.receive(recurringPayment, recurringPaymentCallback());
			} else {
				recurringPaymentService.perform(recurringPayment, recurringPaymentCallback());
			}
		} else if (preview instanceof ScheduledPaymentPreviewVO) {
			PerformScheduledPaymentDTO scheduledPayment = ((ScheduledPaymentPreviewVO) preview).getScheduledPayment();
			scheduledPayment.setConfirmationPassword(password);
			if (isReceivePayment()) {
				scheduledPaymentService.receive(scheduledPayment, scheduledPaymentCallback());
			} else {
				scheduledPaymentService.perform(scheduledPayment, scheduledPaymentCallback());
			}
		} else if (preview instanceof AcceptPaymentRequestPreviewVO) {
			// Unlike the other branches, a new DTO is built here from the request plus the process
			// date and comments typed into the form.
			AcceptPaymentRequestPreviewVO acceptPreview = (AcceptPaymentRequestPreviewVO) preview;
			AcceptPaymentRequestDTO acceptDTO = new AcceptPaymentRequestDTO();
			acceptDTO.setPaymentRequest(acceptPreview.getPaymentRequest());
			acceptDTO.setConfirmationPassword(password);
			acceptDTO.setProcessDate(form.getProcessDate());
			acceptDTO.setComments(form.getComments());
			paymentRequestService.accept(acceptDTO, new RpcCallback<PaymentRequestVO>() {
				@Override
				public void onFailure(Throwable caught) {
					handlePaymentException(caught);
				}

				@Override
				public void onSuccess(PaymentRequestVO vo) {
					confirmed = true;
					TransactionVO transaction = vo.getTransaction();
					// A null transaction means acceptance was scheduled rather than processed, so
					// the notification shows the process date and the page returns to the request
					// details.
					if (transaction == null) {
						Notification.information(message(BankingKeys.Transactions.ACTION_ACCEPT_SCHEDULED,
								ClientFormatter.getInstance().formatAsDate(vo.getProcessDate()))).incrementStickiness();
						Navigation.backOrGo(TransactionsPageAnchor.PAYMENT_REQUEST_DETAILS, "id", vo.getId());
					} else if (transaction instanceof PaymentVO) {
						paymentCallback().onSuccess((PaymentVO) transaction);
					} else if (transaction instanceof ScheduledPaymentVO) {
						scheduledPaymentCallback().onSuccess((ScheduledPaymentVO) transaction);
					} else {
						// Only PaymentVO and ScheduledPaymentVO results are routed; any other
						// transaction type throws.
						throw new IllegalStateException("Unhandled payment result: " + vo);
					}
				}

			});
		} else if (preview instanceof ExternalPaymentPreviewVO) {
			PerformExternalPaymentDTO payment = ((ExternalPaymentPreviewVO) preview).getPayment();
			payment.setConfirmationPassword(password);
			externalPaymentService.perform(payment, externalPaymentCallback());
		} else {
			// Reached for any preview type outside the five handled above.
			throw new IllegalStateException();
		}
	}

	private RpcCallback<ExternalPaymentVO> externalPaymentCallback() {
		return new RpcCallback<ExternalPaymentVO>() {
			@Override
			public void onFailure(Throwable caught) {
				handlePaymentException(caught);
			}

			@Override
			public void onSuccess(ExternalPaymentVO result) {
				confirmed = true;

				// Build the success message
				String expires = "";
				// expires stays empty when there is no expiration date, so the success message
				// receives an empty argument.
				if (result.getExpirationDate() != null) {
					expires = message(BankingKeys.Transactions.EXTERNAL_PAYMENT_EXPIRES,
							ClientFormatter.getInstance().format(result.getExpirationDate()));
				}
				String message = message(BankingKeys.Transactions.EXTERNAL_PAYMENT_SUCCESS, expires);
				NotificationDisplay notificationDisplay = Notification.information(message);
				notificationDisplay.incrementStickiness();

				// Go to the external payment's details page
				Parameters parameters = new Parameters();
				// The new payment's id is passed so the details page can load it.
				parameters.setLong("id", result.getId());
				Navigation.replace(TransactionsPageAnchor.EXTERNAL_PAYMENT_DETAILS, parameters);
			}
		};
	}

	private void handlePaymentException(Throwable caught) {
		// confirmButton is null when initialize did not add the button.
		if (confirmButton != null) {
			confirmButton.setEnabled(true);
		}
		try {
			// Rethrowing lets the catch clauses below dispatch on the exception's type.
			throw caught;
		} catch (PasswordException e) {
			// A wrong password clears the field so the user can retype it; the button stays
			// enabled for another try.
			form.clearConfirmationPassword();
			ErrorHandler.handle(e);
		} catch (TransferException te) {
			if (confirmButton != null) {
				// On a transfer error the button, just enabled above, is hidden, so this page
				// cannot submit the same payment again.
				confirmButton.setVisible(false);
			}
			TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(te);
			Notification.error(message(translation.getKey(), translation.getArguments()));
		} catch (Throwable e) {
			// caught and e are the same object here.
			ErrorHandler.handle(caught);
		}
	}

	private void initialize() {
		// Gather the payment / transfer preview and the payment request, if any
		BasePaymentPreviewVO directPreview;
		// These defaults apply to a plain payment preview; only the branches below change them.
		PaymentRequestVO paymentRequest = null;
		boolean isPendingAuthorization = false;
		boolean canSetProcessDate = false;
		if (preview instanceof AcceptPaymentRequestPreviewVO) {
			AcceptPaymentRequestPreviewVO prPreview = (AcceptPaymentRequestPreviewVO) preview;
			paymentRequest = prPreview.getPaymentRequest();
			canSetProcessDate = prPreview.isCanSetProcessDate();
			// The nested payment preview supplies the confirmation message and the password input
			// used further down.
			directPreview = prPreview.getPaymentPreview();
		} else if (preview instanceof BasePaymentPreviewVO) {
			directPreview = (BasePaymentPreviewVO) preview;
			// Only internal previews carry the pending-authorization flag; external previews keep
			// it false.
			if(preview instanceof BaseInternalPaymentPreviewVO) {
				isPendingAuthorization = ((BaseInternalPaymentPreviewVO) preview).isPendingAuthorization();
			}
		} else {
			throw new IllegalStateException();
		}

		MessageKey key;
		if (isPendingAuthorization) {
			key = BankingKeys.Transactions.PAYMENT_CONFIRMATION_MESSAGE_AUTHORIZED;
		} else {
			key = BankingKeys.Transactions.PAYMENT_CONFIRMATION_MESSAGE;
		}
		String message = message(key);

		// Check if there's a custom confirmation message to display
		String confirmationMessage = directPreview.getConfirmationMessage();
		// A non-blank custom message is appended after two line breaks, with its own newlines
		// turned into br tags.
		if (StringHelper.isNotBlank(confirmationMessage)) {
			message += "<br><br>" + EncodeHelper.newLinesToBr(confirmationMessage);
		}

		Notification.warningFixed(message);
		form = new ConfirmPaymentForm(isReceivePayment(), directPreview, paymentRequest, canSetProcessDate);
		setCurrentForm(form);
		// The form's confirm handler is set even when the confirm button below is not added.
		form.setConfirmHandler(param -> confirmPayment());

		// Don't display the confirm button if user can't confirm the action, even with confirmation password
		if (directPreview.getConfirmationPasswordInput() == null
				|| ActionConfirmationHelper.isCanConfirm(directPreview.getConfirmationPasswordInput())) {
			confirmButton = form.addAction(message(GeneralKeys.Ui.CONFIRM), param -> confirmPayment(),
					ActionPanel.Position.RIGHT);
		}
		add(form);
		form.focusFirstField();
	}

	private boolean isExternalPayment() {
		return to instanceof ExternalAccountOwner;
	}

	/**
	 * Managed means sending on another user's behalf: the sender is a UserVO other than the logged
	 * user. A received payment is never managed.
	 */
	private boolean isManagedPayment() {
		if (isReceivePayment()) {
			return false;
		}
		if (from instanceof UserVO && !from.equals(LoggedUser.getUser())) {
			return true;
		}
		return false;
	}

	/**
	 * Only the CONFIRM_RECEIVE_PAYMENT anchor marks a received payment; every other anchor counts
	 * as sending.
	 */
	private boolean isReceivePayment() {
		if (getPageAnchor() == TransactionsPageAnchor.CONFIRM_RECEIVE_PAYMENT) {
			return true;
		}
		return false;
	}

	private RpcCallback<PaymentVO> paymentCallback() {
		return new RpcCallback<PaymentVO>() {
			@Override
			public void onFailure(Throwable caught) {
				handlePaymentException(caught);
			}

			@Override
			public void onSuccess(PaymentVO vo) {
				confirmed = true;
				showSuccessNotification(vo);
				Parameters parameters = new Parameters();
				parameters.setLong("id", vo.getId());
				// Forwards this page's "payment" parameter to the details page.
				parameters.setString("payment", getParameters().getString("payment"));
				Navigation.replace(TransactionsPageAnchor.PAYMENT_DETAILS, parameters);
			}

		};
	}

	private RpcCallback<RecurringPaymentVO> recurringPaymentCallback() {
		return new RpcCallback<RecurringPaymentVO>() {
			@Override
			public void onFailure(Throwable caught) {
				handlePaymentException(caught);
			}

			@Override
			public void onSuccess(RecurringPaymentVO vo) {
				confirmed = true;
				showSuccessNotification(vo);
				boolean hasPermission;
				// The view permission depends on the nature of the source account type: user
				// accounts use the managed or own permission, and other natures use the system
				// permission. Without it, navigation goes to the "payment" parameter instead of
				// the details page.
				if (vo.getType().getFrom().getNature() == AccountTypeNature.USER) {
					if (isManagedPayment()) {
						hasPermission = LoggedUser.hasPermission(Permission.USER_RECURRING_PAYMENTS_VIEW);
					} else {
						hasPermission = LoggedUser.hasPermission(Permission.MY_RECURRING_PAYMENTS_VIEW);
					}
				} else {
					hasPermission = LoggedUser.hasPermission(Permission.SYSTEM_RECURRING_PAYMENTS_VIEW);
				}
				if (!hasPermission) {
					Navigation.go(getParameters().getString("payment"));
				} else {
					Parameters parameters = new Parameters();
					parameters.setLong("id", vo.getId());
					parameters.setString("payment", getParameters().getString("payment"));
					Navigation.replace(TransactionsPageAnchor.RECURRING_PAYMENT_DETAILS, parameters);
				}
			}

		};
	}

	private PageAnchor<?> resolveExternalPaymentMenuTokenAnchor() {
		// Mirrors the external-payment branches: a system sender, the logged user themself, or the
		// logged user acting as another user.
		if (from instanceof SystemAccountOwner) {
			return TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER;
		} else if (from.equals(LoggedUser.getUser())) {
			return TransactionsPageAnchor.EXTERNAL_PAYMENT_USER_TO_USER;
		} else {
			return TransactionsPageAnchor.EXTERNAL_PAYMENT_AS_USER_TO_USER;
		}
	}

	private RpcCallback<ScheduledPaymentVO> scheduledPaymentCallback() {
		return new RpcCallback<ScheduledPaymentVO>() {
			@Override
			public void onFailure(Throwable caught) {
				handlePaymentException(caught);
			}

			@Override
			public void onSuccess(ScheduledPaymentVO vo) {
				confirmed = true;
				showSuccessNotification(vo);
				boolean hasPermission;
				// Same permission rule as the recurring callback, using the scheduled-payment
				// permissions.
				if (vo.getType().getFrom().getNature() == AccountTypeNature.USER) {
					if (isManagedPayment()) {
						hasPermission = LoggedUser.hasPermission(Permission.USER_SCHEDULED_PAYMENTS_VIEW);
					} else {
						hasPermission = LoggedUser.hasPermission(Permission.MY_SCHEDULED_PAYMENTS_VIEW);
					}
				} else {
					hasPermission = LoggedUser.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW);
				}
				if (!hasPermission) {
					Navigation.go(getParameters().getString("payment"));
				} else {
					Parameters parameters = new Parameters();
					parameters.setLong("id", vo.getId());
					parameters.setString("payment", getParameters().getString("payment"));
					Navigation.replace(TransactionsPageAnchor.SCHEDULED_PAYMENT_DETAILS, parameters);
				}
			}

		};
	}

	private void showSuccessNotification(BasePaymentVO vo) {
		MessageKey key;
		// Only PENDING_AUTHORIZATION gets the pending message; any other status is reported as
		// processed.
		if (vo.getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
			key = BankingKeys.Transactions.PAYMENT_SUCCESSFUL_PAYMENT_PENDING;
		} else {
			key = BankingKeys.Transactions.PAYMENT_SUCCESSFUL_PAYMENT_PROCESSED;
		}
		// The notification's stickiness is raised here as in the other success paths, which then
		// navigate away.
		NotificationDisplay notificationDisplay = Notification.information(message(key));
		notificationDisplay.incrementStickiness();
	}
}
