/*
 * Fills a PosError with a code picked from the throwable's exact class. It is also used by
 * PaymentErrorHandler to build the nested POS error of a payment failure.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.PosPayerNotInChannelException;
import org.alnovel.model.banking.PosPayerNotOperativeException;
import org.alnovel.server.rest.model.PosError;
import org.alnovel.server.rest.model.PosErrorCode;
import org.springframework.stereotype.Component;

@Component
public class PosErrorHandler extends BaseErrorHandler<PosError> {

	public PosErrorHandler() {
		super(PosError.class);
	}

	@Override
	protected void fill(final PosError error, final Throwable th) {
		// Any class other than the two below, including their subclasses, keeps UNEXPECTED.
		PosErrorCode code = PosErrorCode.UNEXPECTED;
		@SuppressWarnings("unchecked")
		final Class<? extends Throwable> type = (Class<? extends Throwable>) th.getClass();
		// An exact class match with ==, not instanceof.
		if (type == PosPayerNotInChannelException.class) {
			code = PosErrorCode.PAYER_NOT_IN_CHANNEL;
		} else if (type == PosPayerNotOperativeException.class) {
			code = PosErrorCode.PAYER_NOT_OPERATIVE;
		}
		error.setCode(code);
	}

}
