/*
 * Maps point-of-sale payer exceptions onto PosErrorCode values in a PosError. The match is by
 * exact runtime class, so only the three listed exception classes get a specific code.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.banking.PosPayerInaccessiblePrincipalException;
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
    protected void fill(final PosError error, final Throwable exception) {
        // UNEXPECTED is the default and stays when no branch matches.
        PosErrorCode code = PosErrorCode.UNEXPECTED;
        // Comparing classes with == does not match subclasses; a subclass of any of these
        // exceptions keeps UNEXPECTED.
        final Class<? extends Throwable> type = exception.getClass();
        if (type == PosPayerNotInChannelException.class) {
            code = PosErrorCode.PAYER_NOT_IN_CHANNEL;
        } else if (type == PosPayerNotOperativeException.class) {
            code = PosErrorCode.PAYER_NOT_OPERATIVE;
        } else if (type == PosPayerInaccessiblePrincipalException.class) {
            code = PosErrorCode.PAYER_INACCESSIBLE_PRINCIPAL;
        }
        error.setCode(code);
    }
}
