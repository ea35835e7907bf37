/*
 * Internal voucher operations beyond the public service: expiring a voucher, lookup by token,
 * about-to-expire notices, a payment consumer per authorization action, and an own-redeems check.
 */
package org.alnovel.impl.banking;

import java.util.function.Consumer;

import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.services.banking.VoucherService;

public interface VoucherServiceLocal extends VoucherService {

	void expire(Voucher voucher);

	Voucher findByToken(String token);

	Consumer<Payment> getTransactionAuthorizationHandler(AuthorizationAction authorizationAction);

	boolean isOnlyOwnRedeems();

	/**
	 * Notify the user that the given voucher will expire
	 */
	void notifyAboutToExpire(Voucher voucher);

}
