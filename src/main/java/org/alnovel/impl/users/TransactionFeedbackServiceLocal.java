/*
 * Extends the public feedback service for callers inside the application with CRUD access to
 * feedback entities and four entity-level operations that TransactionFeedbackServiceImpl provides.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.services.users.TransactionFeedbackService;

/**
 * Local service interface for {@link TransactionFeedback} entities
 */
public interface TransactionFeedbackServiceLocal extends TransactionFeedbackService, CRUDServiceLocal<TransactionFeedback, TransactionFeedbackDTO, TransactionFeedbackData, Long> {

	/**
	 * Writes a canceled entry for each payment that is still awaiting feedback on the account's
	 * side.
	 */
	void cancelAll(UserAccount account);

	/**
	 * Writes a default or canceled entry for the payment, links it to the payment and returns it.
	 */
	TransactionFeedback createExpiredFeedback(BasePayment transaction);

	boolean hasTransactionFeedbacks(User user);

	void notifyTransactionFeedback(PaymentTransferType paymentTransferType);
}
