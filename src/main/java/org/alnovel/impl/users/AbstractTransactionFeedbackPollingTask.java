package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.Collection;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionAuthorization;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.queryextensions.DateQueryExtensions;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Selects payments needing feedback whose waiting period, read from the days path, has elapsed and
 * that the alreadyNotifiedControl flag marks as not yet handled.
 */
public abstract class AbstractTransactionFeedbackPollingTask extends EntityBatchPollingTask<BasePayment> {

	protected final NumberPath<Integer> days;
	protected final BooleanPath alreadyNotifiedControl;
	protected final boolean useIgnoreListAndPermission;

	@Autowired
	private ProductServiceLocal productService;

	public AbstractTransactionFeedbackPollingTask(final NumberPath<Integer> days, final BooleanPath alreadyNotifiedControl, final boolean useIgnoreListAndPermission) {
		super(BasePayment.class);
		this.days = days;
		this.alreadyNotifiedControl = alreadyNotifiedControl;
		this.useIgnoreListAndPermission = useIgnoreListAndPermission;
	}

	@Override
	protected final Collection<Long> nextIds() throws Throwable {
		final QBasePayment tr = QBasePayment.basePayment;
		final QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
		final QTransactionAuthorization ta = QTransactionAuthorization.transactionAuthorization;
		// The join on the id is needed to reach the payment transfer type columns, since the
		// payment's type is typed as the generic transfer type.
		final DBQuery<?> query = from(tr).join(tt).on(tr.type().id.eq(tt.id))
				// .. where notified is false
				.where(alreadyNotifiedControl.isFalse())
				// .. and the transfer type requires feedback
				.where(tt.requiresFeedback.isTrue())
				// ... and the transaction has not yet a feedback set
				.where(tr.feedback().isNull())
				// .. and conditions are met
				.where(
						// .. last authorization is null and the transaction is older than specified days
						tr.authorizationStatus.isNull().and(tr.date.addDays(days).loe(DateTimeExpression.currentTimestamp()))
								// .. or last authorization is AUTHORIZED and the transaction is older than specified days since last authorization
								.or(tr.authorizationStatus.eq(TransactionAuthorizationStatus.AUTHORIZED).and(
										DateQueryExtensions.addDays(subQuery(ta).select(ta.date.max()).where(ta.transaction().eq(tr._super)), days).loe(DateTimeExpression.currentTimestamp()))));

		// When enabled, payments are skipped if the payer put the receiver on the ignore list or
		// lacks permission to give feedback.
		if (useIgnoreListAndPermission) {
			final QUser u1 = QUser.user;
			query.where(
					// .. and the user has not ignored the notification
					subQuery(u1).where(u1.in(tr.fromUser().ignoreFeedback).and(u1.eq(tr.toUser()))).notExists(),
					// .. and the user has permission to give feedback
					productService.permissionQuery(Permission.MY_TRANSACTION_FEEDBACKS_GIVE).apply(tr.fromUser()));
		}

		// At most 200 ids per poll keep each batch bounded.
		return query.limit(BATCH_SIZE).list(tr.id);
	}

}
