/*
 * Fills the NFC authorization error body. Any PosPayerException subtype becomes POS, with a nested
 * POS error built by PosErrorHandler from the same throwable, and everything else becomes
 * UNEXPECTED.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.PosPayerException;
import org.alnovel.server.rest.model.NfcAuthError;
import org.alnovel.server.rest.model.NfcAuthErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NfcAuthErrorHandler extends BaseErrorHandler<NfcAuthError> {

	@Autowired
	private PosErrorHandler posErrorHandler;

	public NfcAuthErrorHandler() {
		super(NfcAuthError.class);
	}

	@Override
	protected void fill(final NfcAuthError error, final Throwable th) {
		if (PosPayerException.class.isAssignableFrom(th.getClass())) {
			error.setCode(NfcAuthErrorCode.POS);
			error.setPosError(posErrorHandler.getError(th));
		} else {
			error.setCode(NfcAuthErrorCode.UNEXPECTED);
		}
	}

}
