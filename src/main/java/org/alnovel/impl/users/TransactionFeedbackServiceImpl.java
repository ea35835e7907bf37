/*
 * Manages the feedback a paying user gives on a user-to-user payment and the payee's reply to it.
 * comment and reply validate the payment, then call getData, whose setCanComment and setCanReply
 * compare the current time against day limits taken from the payment transfer type, before they
 * store the text and send notifications. createExpiredFeedback and cancelAll close feedback that
 * was never given by writing a default or canceled entry whose date and expiration date are both
 * now. doRemove rewrites an entry as canceled. The payer's ignoreFeedback collection both
 * suppresses notifications for optional feedback and is updated from a saved entity's
 * notSendNotification flag.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.entities.users.User;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceDTO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.users.references.TransactionFeedbackStatus;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link TransactionFeedbackService}
 */
@Service
public class TransactionFeedbackServiceImpl extends BaseReferenceServiceImpl<TransactionFeedback, QTransactionFeedback, TransactionFeedbackDTO, TransactionFeedbackVO, TransactionFeedbackQuery, TransactionFeedbackData, Long> implements TransactionFeedbackServiceLocal {

	/**
	 * Used by getData to load both accounts of the payment and decide whether the transaction
	 * itself may be shown.
	 */
	@Autowired
	private AccountServiceLocal accountService;
	/**
	 * Used only to wake the feedback reminder polling task.
	 */
	@Autowired
	private PollingTaskHandler pollingTaskHandler;

	/**
	 * Hands the entity class, its query root and the DTO and VO classes to the shared reference
	 * service base.
	 */
	public TransactionFeedbackServiceImpl() {
		super(TransactionFeedback.class, QTransactionFeedback.transactionFeedback, TransactionFeedbackDTO.class, TransactionFeedbackVO.class);
	}

	@Override
	public void cancelAll(final UserAccount account) throws FrameworkException {
		// Matches payments that have no feedback, have a transfer type that requires feedback, and
		// use this account's type on the paying or receiving side.
		final CloseableIterator<BasePayment> pendingFeedback = iterateTransactionsAwaitingFeedback(account);
		processBatch(pendingFeedback, transaction -> {
			TransactionFeedbackStatus status = TransactionFeedbackStatus.CANCELED;
			ReferenceLevel level = ReferenceLevel.NA;
			String comments = message(UsersKeys.References.CANCELED_COMMENT);
			Date now = DateHelper.now();
			TransactionFeedback feedback = new TransactionFeedback();
			feedback.setDate(now);
			feedback.setExpirationDate(now);
			feedback.setFrom(transaction.getFromUser());
			feedback.setTo(transaction.getToUser());
			feedback.setTransaction(transaction);
			feedback.setLevel(level);
			feedback.setStatus(status);
			feedback.setComments(comments);
			persist(feedback);
			// Linking the feedback back to the payment is what stops it from matching the
			// feedback-is-null filter of the awaiting-feedback queries.
			transaction.setFeedback(feedback);
		});
	}

	@Override
	public Long comment(Long transactionId, ReferenceLevel level, String comment) throws FrameworkException, IllegalActionException {
		// Only checks that the payment is user-to-user with a payment transfer type; getData
		// enforces the requires-feedback rule below.
		BasePayment transaction = findAndValidateTransaction(transactionId);
		TransactionFeedback feedback = transaction.getFeedback();
		Date now = DateHelper.now();
		if (feedback == null) {
			feedback = new TransactionFeedback();
			feedback.setTransaction(transaction);
			feedback.setStatus(TransactionFeedbackStatus.GIVEN);
			// The initial date is set only when the entry is created, so edits cannot extend the
			// change window, which setCanComment measures from this date.
			feedback.setInitialDate(now);
			feedback.setFrom(transaction.getFromUser());
			feedback.setTo(transaction.getToUser());
		}
		// This also runs for a new, unsaved entry, so the same time limits apply to the first
		// comment as to later edits.
		if (!getData(feedback).isCanComment())
			throw new IllegalActionException("Feedback cannot receive comments");
		feedback.setLevel(level);
		feedback.setDate(now);
		feedback.setComments(comment);

		Validator validator = new Validator();
		validator.property(ReferenceDTO.COMMENTS, UsersKeys.References.COMMENTS).required();
		// The level must be one of the configured reference levels, and the comments must be
		// present.
		validator.property(ReferenceDTO.LEVEL, UsersKeys.References.LEVEL).required().anyOf(getReferenceLevels());
		validate(validator, feedback);

		// The transient state is read before persisting because persist changes it; it decides
		// between the created and the changed notification.
		boolean isTransient = feedback.isTransient();
		if (isTransient) {
			persist(feedback);
			transaction.setFeedback(feedback);
		}
		sendFeedbackGivenNotification(feedback, isTransient);
		return feedback.getId();
	}

	@Override
	public TransactionFeedback createExpiredFeedback(BasePayment transaction) throws FrameworkException {
		// The cast fails with a ClassCastException for any other transfer type.
		PaymentTransferType type = (PaymentTransferType) transaction.getType();
		User from = transaction.getFromUser();
		User to = transaction.getToUser();
		ProductsAccessor fromProducts = productsHandler.getAccessor(from);

		TransactionFeedbackStatus status;
		ReferenceLevel level;
		String comments;

		// A default entry is written only when feedback is not optional for the type, the payer's
		// products grant permission to give feedback, and the payer does not ignore the payee;
		// otherwise the entry is canceled.
		if (type.getFeedbackSetting() != TransactionFeedbackSetting.OPTIONAL && fromProducts.product().hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE) && !from
				.getIgnoreFeedback().contains(to)) {
			// Create a default, expired entry
			status = TransactionFeedbackStatus.DEFAULT;
			level = type.getDefaultFeedbackLevel();
			comments = getTranslatedValue(type, QPaymentTransferType.paymentTransferType.defaultFeedbackComments);
		} else {
			// Create a canceled entry
			status = TransactionFeedbackStatus.CANCELED;
			level = ReferenceLevel.NA;
			comments = message(UsersKeys.References.CANCELED_COMMENT);
		}
		Date now = DateHelper.now();
		TransactionFeedback feedback = new TransactionFeedback();
		feedback.setDate(now);
		// Setting the expiration date marks the entry as expired: setCanComment stops prefilling
		// default values, and setCanReply measures the reply window from this date because no
		// initial date is set.
		feedback.setExpirationDate(now);
		feedback.setFrom(from);
		feedback.setTo(to);
		feedback.setTransaction(transaction);
		feedback.setLevel(level);
		feedback.setStatus(status);
		feedback.setComments(comments);
		persist(feedback);
		transaction.setFeedback(feedback);
		return feedback;
	}

	@Override
	public TransactionFeedbackSearchData getSearchData(UserLocatorVO locator) throws FrameworkException {
		User user = conversionHandler.convert(User.class, locator);
		if (user == null) {
			throw new EntityNotFoundException(User.class);
		}
		TransactionFeedbackSearchData data = new TransactionFeedbackSearchData();
		data.setReferenceLevels(getReferenceLevels());
		TransactionFeedbackQuery query = QueryHelper.newQuery(TransactionFeedbackQuery.class);
		query.setOwner(new UserVO(user.getId()));
		query.setReferenceType(ReferenceType.RECEIVED);
		query.setActive(true);
		data.setQuery(query);
		return data;
	}

	@Override
	public TransactionFeedbackVO getTransactionFeedback(Long transactionId) throws FrameworkException {
		BasePayment transaction = find(BasePayment.class, transactionId);
		return conversionHandler.convert(TransactionFeedbackVO.class, transaction.getFeedback());
	}

	@Override
	public boolean hasTransactionFeedbacks(User user) {
		TransactionFeedbackQuery query = new TransactionFeedbackQuery();
		query.setUnlimited();
		query.setOwner(new UserVO(user.getId()));

		if (createSearchQuery(query).count() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public List<UserVO> listIgnoredUsers() throws FrameworkException {
		User loggedUser = getLoggedUser();
		if (loggedUser == null) {
			return Collections.emptyList();
		}
		QUser o = new QUser("o");
		QUser u = new QUser("u");

		return from(o).innerJoin(o.ignoreFeedback, u)
				.where(o.id.eq(loggedUser.getId()))
				.orderBy(u.name.asc())
				.list(UserVO.class, u);
	}

	@Override
	public boolean markAsIgnored(UserLocatorVO locator, boolean ignored) throws FrameworkException {
		User loggedUser = getLoggedUser();
		User user = userLocatorHandler.locate(locator).getUser();
		if (user.equals(loggedUser)) {
			throw new IllegalArgumentException();
		}
		if (ignored) {
			return loggedUser.getIgnoreFeedback().add(user);
		} else {
			return loggedUser.getIgnoreFeedback().remove(user);
		}
	}

	@Override
	public TransactionFeedback newEntity(Long transactionId) {
		BasePayment transaction = find(BasePayment.class, transactionId);
		if (transaction.getFeedback() != null || !(transaction.getFromOwner().equals(getLoggedUser())) || !transaction.isToUser()) {
			throw new IllegalActionException();
		}
		TransactionFeedback feedback = new TransactionFeedback();
		feedback.setTransaction(transaction);
		feedback.setFrom(getLoggedUser());
		feedback.setTo(transaction.getToUser());
		feedback.setLevel(ReferenceLevel.NEUTRAL);
		return feedback;
	}

	@Override
	public void notifyTransactionFeedback(PaymentTransferType paymentTransferType) {
		// The reminder task is woken at once only for types that require feedback and have zero
		// reminder days.
		if (paymentTransferType.isRequiresFeedback() && paymentTransferType.getFeedbackReminderDays() == 0) {
			pollingTaskHandler.scheduleAwake(TransactionFeedbackReminderPollingTask.class);
		}
	}

	@Override
	public Long reply(Long transactionId, String replyComments) throws FrameworkException, IllegalActionException {
		BasePayment transaction = findAndValidateTransaction(transactionId);
		TransactionFeedback feedback = transaction.getFeedback();
		if (feedback == null) {
			throw new IllegalActionException("No feedback to reply");
		}
		if (!getData(feedback).isCanReply()) {
			throw new IllegalActionException("Feedback cannot be replied");
		}
		Date now = DateHelper.now();
		feedback.setInitialReplyDate(now);
		feedback.setReplyCommentsDate(now);
		feedback.setReplyComments(replyComments);
		// The giver of the feedback is notified, with its receiver as the one who replied.
		notificationHandler.user(feedback.getFrom()).feedbackAndReference().feedbackReplyCreated(feedback, feedback.getTo());
		return feedback.getId();
	}

	@Override
	public Page<TransactionVO> searchTransactionsAwaitingFeedback(TransactionsAwaitingFeedbackQuery query) {
		User from = conversionHandler.convert(User.class, query.getFrom());
		if (from == null) {
			from = getLoggedUser();
		}
		query.setFrom(new UserVO(from.getId()));
		QBasePayment tr = QBasePayment.basePayment;
		QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
		// The inner join to the payment transfer type's root keeps only payments of that type;
		// pending or denied authorizations are excluded, and the newest payments come first.
		return from(tr).innerJoin(tr.type(), tt._super._super)
				.where(tr.feedback().isNull(), tr.fromUser().eq(from), tt.requiresFeedback.isTrue(), tr.authorizationStatus.isNull().or(tr.authorizationStatus.eq(TransactionAuthorizationStatus.AUTHORIZED)))
				.orderBy(tr.date.desc())
				.page(TransactionVO.class, query, tr);
	}

	@Override
	public TransactionFeedbackDTO toDTO(TransactionFeedback feedback) {
		// notSendNotification is true when the giver's ignoreFeedback collection contains the
		// receiver, and false when either side is missing.
		TransactionFeedbackDTO dto = super.toDTO(feedback);
		if (feedback.getFrom() != null && feedback.getTo() != null) {
			QUser u = QUser.user;
			DBQuery<?> query = from(u).where(u.id.eq(feedback.getFrom().getId()).and(u.ignoreFeedback.contains(feedback.getTo())));
			dto.setNotSendNotification(query.hasResults());
		} else {
			dto.setNotSendNotification(false);
		}
		return dto;
	}

	@Override
	protected void doRemove(TransactionFeedback feedback, boolean flush) {
		feedback.setLevel(ReferenceLevel.NA);
		feedback.setComments(message(UsersKeys.References.CANCELED_COMMENT));
		feedback.setStatus(TransactionFeedbackStatus.CANCELED);
		if (flush) {
			flush();
		}
	}

	@Override
	protected TransactionFeedbackData getData(TransactionFeedback feedback) {
		TransactionFeedbackData data = new TransactionFeedbackData();
		// Both setCanComment and setCanReply run checkFeedback, so a payment that does not qualify
		// for feedback throws here.
		data.setDto(toDTO(feedback));
		BasePayment transaction = feedback.getTransaction();

		// setCanComment must run first: setCanReply returns early when commenting is allowed, and
		// each of them may overwrite the date limit.
		setCanComment(feedback, data);
		setCanReply(feedback, data);

		Account fromAccount = accountService.load(transaction.getFromUser(), transaction.getType().getFrom());
		Account toAccount = accountService.load(transaction.getToUser(), transaction.getType().getTo());
		// The transaction is attached only when the logged user can access either the paying or
		// the receiving account.
		boolean showTransaction = accountService.hasAccess(fromAccount) || accountService.hasAccess(toAccount);
		if (showTransaction) {
			data.setTransaction(conversionHandler.convert(TransactionVO.class, transaction));
		}
		data.setReferenceLevels(getReferenceLevels());
		return data;
	}

	@Override
	protected void onAfterSave(TransactionFeedback feedback, TransactionFeedback currentCopy, Object dataFromOnBeforeSave) {
		// Update the ignore status
		boolean fromLoggedUser = feedback.getFrom().equals(getLoggedUser());
		if (fromLoggedUser) {
			markAsIgnored(new UserLocatorVO(feedback.getTo().getId()), feedback.isNotSendNotification());
		}

		sendFeedbackGivenNotification(feedback, currentCopy == null);
	}

	@Override
	protected Validator resolveValidator(TransactionFeedbackDTO dto) {
		Validator validator = new Validator();
		validator.property(TransactionFeedbackDTO.COMMENTS, UsersKeys.References.COMMENTS).required();
		validator.property(TransactionFeedbackDTO.LEVEL, UsersKeys.References.LEVEL).required().anyOf(getReferenceLevels());
		validator.property(TransactionFeedbackDTO.FROM, UsersKeys.References.FROM).required();
		validator.property(TransactionFeedbackDTO.TO, UsersKeys.References.TO).required();
		return validator;
	}

	/**
	 * Returns the payment transfer type, or throws IllegalActionException unless both sides are
	 * users and the type is a payment transfer type that requires feedback.
	 */
	private PaymentTransferType checkFeedback(TransactionFeedback feedback) {
		BasePayment transaction = feedback.getTransaction();
		if (transaction.isFromUser() && transaction.isToUser()) {
			TransferType transferType = transaction.getType();
			if (!(transferType instanceof PaymentTransferType)) {
				throw new IllegalActionException("Cannot create a feedback for a payment which type is not a payment transfer type");
			}
			PaymentTransferType paymentType = (PaymentTransferType) transferType;
			if (!paymentType.isRequiresFeedback()) {
				throw new IllegalActionException("Payment type does not allow feedbacks");
			}
			return paymentType;
		} else {
			throw new IllegalActionException("Only user to user payments can receive feedbacks");
		}
	}

	private BasePayment findAndValidateTransaction(Long transactionId) {
		BasePayment transaction = find(BasePayment.class, transactionId);
		TransferType transferType = transaction.getType();
		if (!(transferType instanceof PaymentTransferType) || !transaction.isFromUser() || !transaction.isToUser()) {
			throw new IllegalActionException();
		}
		return transaction;
	}

	/**
	 * The where arguments are combined with AND, and the last one matches either the account type
	 * as the sending side with the user as payer, or the account type as the receiving side with
	 * the user as payee; only direct, order and scheduled payments are included.
	 */
	private CloseableIterator<BasePayment> iterateTransactionsAwaitingFeedback(UserAccount account) {
		QBasePayment tr = QBasePayment.basePayment;
		QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
		AccountType accountType = account.getType();
		User user = account.getUser();
		return from(tt, tr).where(tr.feedback().isNull(),
				tr.nature.in(TransactionNature.PAYMENT, TransactionNature.ORDER_PAYMENT, TransactionNature.SCHEDULED_PAYMENT),
				tt.requiresFeedback.isTrue(), tr.type().id.eq(tt.id),
				tr.type().from().eq(accountType).and(tr.fromUser().eq(user)).or(tr.type().to().eq(accountType).and(tr.toUser().eq(user))))
				.iterate(tr);
	}

	private void sendFeedbackGivenNotification(TransactionFeedback feedback, boolean isNew) {
		BasePayment transaction = feedback.getTransaction();

		if (transaction != null && transaction.getType() instanceof PaymentTransferType) {
			PaymentTransferType transferType = (PaymentTransferType) transaction.getType();

			// Notifications are suppressed only when feedback is optional for the type and the
			// giver ignores the receiver.
			boolean ignoreFeedback = transferType.getFeedbackSetting() == TransactionFeedbackSetting.OPTIONAL && feedback.getFrom().getIgnoreFeedback().contains(feedback.getTo());

			if (!ignoreFeedback) {
				if (isNew) {
					notificationHandler.user(feedback.getTo()).feedbackAndReference().feedbackCreated(feedback, feedback.getFrom());
				} else {
					notificationHandler.user(feedback.getTo()).feedbackAndReference().feedbackChanged(feedback, feedback.getFrom());
				}
			}
		}
	}

	/**
	 * Only the giver may comment, and only while the payment has no authorization status or is
	 * authorized; otherwise canComment keeps its default.
	 */
	private void setCanComment(TransactionFeedback feedback, TransactionFeedbackData data) {
		PaymentTransferType paymentType = checkFeedback(feedback);
		Date now = DateHelper.now();
		BasePayment transaction = feedback.getTransaction();
		if (transaction.getAuthorizationStatus() != null && transaction.getAuthorizationStatus() != TransactionAuthorizationStatus.AUTHORIZED) {
			return;
		}
		if (feedback.getFrom().equals(getLoggedUser())) {
			if (StringHelper.isBlank(feedback.getComments())) {
				// First-time window: for example, a payment processed on the 1st with 10
				// expiration days can be commented on until the 11th.
				Date processDate = transaction.getProcessDate();
				Date giveFeedbackLimit = DateHelper.add(processDate, TimeField.DAYS, paymentType.getFeedbackExpirationDays());
				data.setDateLimit(toDateTime(giveFeedbackLimit));
				boolean isNotExpired = now.before(giveFeedbackLimit);
				data.setCanComment(isNotExpired);
				// When the window has passed and no expired entry has been stored yet, the DTO is
				// prefilled with the default values that an expired entry takes from the type,
				// dated at the limit.
				if (!isNotExpired && feedback.getExpirationDate() == null) {
					// Prepare the DTO for the expired feedback
					TransactionFeedbackDTO dto = data.getDto();
					dto.setDate(data.getDateLimit());
					dto.setComments(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.defaultFeedbackComments));
					dto.setLevel(paymentType.getDefaultFeedbackLevel());
				}
			} else if (StringHelper.isBlank(feedback.getReplyComments()) && feedback.getInitialDate() != null) {
				Date changeFeedbackLimit = DateHelper.add(feedback.getInitialDate(), TimeField.DAYS, paymentType.getMaxDaysToChangeFeedback());
				data.setDateLimit(toDateTime(changeFeedbackLimit));
				data.setCanComment(now.before(changeFeedbackLimit));
			}
		}
	}

	private void setCanReply(TransactionFeedback feedback, TransactionFeedbackData data) {
		PaymentTransferType paymentType = checkFeedback(feedback);
		Date now = DateHelper.now();
		// The receiver can reply only when commenting is not currently allowed.
		if (data.isCanComment()) {
			return;
		}
		if (feedback.getTo().equals(getLoggedUser())) {
			if (StringHelper.isNotBlank(feedback.getComments()) && StringHelper.isBlank(feedback.getReplyComments())) {
				// The reply window counts from the initial date, or from the expiration date for
				// entries written as expired; for example, an initial date of the 5th with 7 reply
				// days allows replies until the 12th.
				Date date = feedback.getInitialDate() == null ? feedback.getExpirationDate() : feedback.getInitialDate();
				Date replyFeedbackLimit = DateHelper.add(date, TimeField.DAYS, paymentType.getFeedbackReplyExpirationDays());
				data.setDateLimit(toDateTime(replyFeedbackLimit));
				data.setCanReply(now.before(replyFeedbackLimit));
			}
		}
	}

}
