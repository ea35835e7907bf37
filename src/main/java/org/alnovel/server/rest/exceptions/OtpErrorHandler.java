/*
 * Fills an OtpError, reporting SMS sending failures as ERROR_SENDING_SMS together with the
 * outbound SMS status, and every other throwable as UNEXPECTED.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.server.rest.helpers.AuthApiHelper;
import org.alnovel.server.rest.model.OtpError;
import org.alnovel.server.rest.model.OtpErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OtpErrorHandler extends BaseErrorHandler<OtpError> {

	@Autowired
	private AuthApiHelper authApiHelper;

	public OtpErrorHandler() {
		super(OtpError.class);
	}

	@Override
	protected void fill(final OtpError error, final Throwable th) {
		if (th instanceof SmsSendingException) {
			error.setCode(OtpErrorCode.ERROR_SENDING_SMS);
			// The status from the exception is mapped by AuthApiHelper to the REST enum. The code
			// alone would not say why sending failed.
			error.setSmsStatus(authApiHelper.toOutboundSmsStatusEnum(((SmsSendingException) th).getStatus()));
		} else {
			error.setCode(OtpErrorCode.UNEXPECTED);
		}
	}
}
